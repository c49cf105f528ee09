// Stand-in for the maker's library com.taldevia.applicationmodel (no registry serves it): the model read from model.json, with only the members this program calls.
package com.taldevia.applicationmodel.model.entity;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.taldevia.applicationmodel.model.Model;
import com.taldevia.applicationmodel.model.field.ModelField;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ModelEntity {

	private final String name;
	private final ModelEntityProperties properties;
	private final List<ModelField> fields = new ArrayList<ModelField>();
	private final Set<ModelEntity> reverseForeignRelations = new LinkedHashSet<ModelEntity>();

	public ModelEntity(final JsonNode aNode) throws Exception {
		name = aNode.path("name").asText();
		properties = new ModelEntityProperties(aNode);
		for (JsonNode aFieldNode : aNode.path("fields")) {
			fields.add(ModelField.createField(this, aFieldNode));
		}
	}

	/**
	 * Links the relation fields to their destination, and this entity to the entities its foreign fields name
	 */
	public void link(final Model aModel) throws Exception {
		for (ModelField aField : fields) {
			if (ModelFieldChecker.isFieldRelation(aField)) {
				((ModelFieldRelation) aField).link(aModel);
				if (ModelFieldChecker.isFieldForeign(aField)) {
					((ModelFieldRelation) aField).getDestinationEntity().reverseForeignRelations.add(this);
				}
			}
		}
	}

	public String getName() {
		return name;
	}

	public ModelEntityProperties getProperties() {
		return properties;
	}

	public List<ModelField> getFields() {
		return fields;
	}

	/**
	 * The entities that hold a foreign field to this one
	 */
	public Set<ModelEntity> getReverseForeignRelations() {
		return reverseForeignRelations;
	}

	public void export(final JsonGenerator aGenerator) throws Exception {
		final ModelEntityProperties.ModelProperties aModelProperties = properties.getModelProperties();
		aGenerator.writeStartObject();
		aGenerator.writeStringField("name", name);
		aGenerator.writeStringField("domain", aModelProperties.getDomainName());
		aGenerator.writeStringField("service", aModelProperties.getServiceName());
		aGenerator.writeStringField("controller", aModelProperties.getControllerName());
		aGenerator.writeStringField("definition", aModelProperties.getDefinitionName());
		aGenerator.writeBooleanField("owned", aModelProperties.isOwned());
		aGenerator.writeArrayFieldStart("unicity");
		for (String[] aFieldNames : properties.getDatabaseProperties().getUnicity()) {
			aGenerator.writeArray(aFieldNames, 0, aFieldNames.length);
		}
		aGenerator.writeEndArray();
		aGenerator.writeArrayFieldStart("fields");
		for (ModelField aField : fields) {
			aField.export(aGenerator);
		}
		aGenerator.writeEndArray();
		aGenerator.writeEndObject();
	}
}
