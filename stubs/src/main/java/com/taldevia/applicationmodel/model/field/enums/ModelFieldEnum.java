// Stand-in for the maker's library com.taldevia.applicationmodel (no registry serves it): the model read from model.json, with only the members this program calls.
package com.taldevia.applicationmodel.model.field.enums;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.ModelField;

/**
 * A field whose values are those of an enum: {"enum": its class name}
 */
public class ModelFieldEnum extends ModelField {

	@SuppressWarnings("rawtypes")
	private final Class<? extends Enum> source;

	@SuppressWarnings("unchecked")
	public ModelFieldEnum(final ModelEntity anEntity, final JsonNode aNode) throws Exception {
		super(anEntity, aNode);
		source = (Class<? extends Enum<?>>) Class.forName(aNode.get("enum").asText());
	}

	@SuppressWarnings("rawtypes")
	public Class getSource() {
		return source;
	}

	@Override
	protected void exportKind(final JsonGenerator aGenerator) throws Exception {
		aGenerator.writeStringField("enum", source.getName());
	}
}
