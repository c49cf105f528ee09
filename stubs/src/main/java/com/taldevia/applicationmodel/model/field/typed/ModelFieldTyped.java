// Stand-in for the maker's library com.taldevia.applicationmodel (no registry serves it): the model read from model.json, with only the members this program calls.
package com.taldevia.applicationmodel.model.field.typed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.ModelField;

/**
 * A field of a data type: {"type": "integer", "string" or "email", "primary": true for the id}
 */
public class ModelFieldTyped extends ModelField {

	private final ModelFieldType type;
	private final boolean primary;

	public ModelFieldTyped(final ModelEntity anEntity, final JsonNode aNode) {
		super(anEntity, aNode);
		type = ModelFieldType.valueOf(aNode.get("type").asText().toUpperCase());
		primary = aNode.path("primary").asBoolean(false);
	}

	public ModelFieldType getType() {
		return type;
	}

	public boolean isPrimary() {
		return primary;
	}

	@Override
	protected void exportKind(final JsonGenerator aGenerator) throws Exception {
		aGenerator.writeStringField("type", type.name().toLowerCase());
		if (primary) {
			aGenerator.writeBooleanField("primary", true);
		}
	}
}
