// Stand-in for the maker's library com.taldevia.applicationmodel (no registry serves it): the model read from model.json, with only the members this program calls.
package com.taldevia.applicationmodel.model.field;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.enums.ModelFieldEnum;
import com.taldevia.applicationmodel.model.field.relation.child.ModelFieldRelationChildMultiple;
import com.taldevia.applicationmodel.model.field.relation.child.ModelFieldRelationChildSingle;
import com.taldevia.applicationmodel.model.field.relation.foreign.ModelFieldRelationForeign;
import com.taldevia.applicationmodel.model.field.relation.parent.ModelFieldRelationParent;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;

/**
 * A field of an entity: {"name": ..., "unique": ...} with its kind, one of
 * "type" (and "primary"), "enum", "foreign", "parent", "children" or "child"
 */
public abstract class ModelField {

	private final ModelEntity entity;
	private final String name;
	private final ModelFieldProperties properties;

	protected ModelField(final ModelEntity anEntity, final JsonNode aNode) {
		entity = anEntity;
		name = aNode.path("name").asText();
		properties = new ModelFieldProperties(aNode);
	}

	public static ModelField createField(final ModelEntity anEntity, final JsonNode aNode) throws Exception {
		if (aNode.has("type")) {
			return new ModelFieldTyped(anEntity, aNode);
		} else if (aNode.has("enum")) {
			return new ModelFieldEnum(anEntity, aNode);
		} else if (aNode.has("foreign")) {
			return new ModelFieldRelationForeign(anEntity, aNode);
		} else if (aNode.has("parent")) {
			return new ModelFieldRelationParent(anEntity, aNode);
		} else if (aNode.has("children")) {
			return new ModelFieldRelationChildMultiple(anEntity, aNode);
		} else if (aNode.has("child")) {
			return new ModelFieldRelationChildSingle(anEntity, aNode);
		}
		throw new Exception("Unknown kind of field(" + anEntity.getName() + "." + aNode.path("name").asText() + ")");
	}

	public ModelEntity getEntity() {
		return entity;
	}

	public String getName() {
		return name;
	}

	public String getFullName() {
		return entity.getName() + "." + name;
	}

	public ModelFieldProperties getProperties() {
		return properties;
	}

	/**
	 * Writes the kind of the field
	 */
	protected abstract void exportKind(JsonGenerator aGenerator) throws Exception;

	public void export(final JsonGenerator aGenerator) throws Exception {
		aGenerator.writeStartObject();
		aGenerator.writeStringField("name", name);
		exportKind(aGenerator);
		if (properties.getDatabaseProperties().isUnique()) {
			aGenerator.writeBooleanField("unique", true);
		}
		aGenerator.writeEndObject();
	}
}
