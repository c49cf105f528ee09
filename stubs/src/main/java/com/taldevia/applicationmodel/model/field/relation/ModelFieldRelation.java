// Stand-in for the maker's library com.taldevia.applicationmodel (no registry serves it): the model read from model.json, with only the members this program calls.
package com.taldevia.applicationmodel.model.field.relation;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.taldevia.applicationmodel.model.Model;
import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.ModelField;

/**
 * A field that relates its entity to a destination entity: {"<kind>": destination entity name}
 */
public abstract class ModelFieldRelation extends ModelField {

	private final String kind;
	private final String destinationName;
	private ModelEntity destinationEntity = null;

	protected ModelFieldRelation(final ModelEntity anEntity, final JsonNode aNode, final String aKind) {
		super(anEntity, aNode);
		kind = aKind;
		destinationName = aNode.get(aKind).asText();
	}

	public void link(final Model aModel) throws Exception {
		destinationEntity = aModel.getEntity(destinationName);
	}

	public String getDestinationName() {
		return destinationName;
	}

	public ModelEntity getDestinationEntity() {
		return destinationEntity;
	}

	@Override
	protected void exportKind(final JsonGenerator aGenerator) throws Exception {
		aGenerator.writeStringField(kind, destinationName);
	}
}
