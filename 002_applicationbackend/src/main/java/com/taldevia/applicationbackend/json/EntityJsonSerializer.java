package com.taldevia.applicationbackend.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.taldevia.applicationbackend.domain.BackendEntity;

import java.io.IOException;

public class EntityJsonSerializer extends JsonSerializer<BackendEntity> {
	@Override
	public void serialize(BackendEntity anEntity, JsonGenerator aGenerator, SerializerProvider aSerializerProvider) throws IOException {
		try {
			aGenerator.writeStartObject();
			aGenerator.writeStringField("entity", anEntity.getEntityName().toLowerCase());
			aGenerator.writeObjectFieldStart("data");
			anEntity.getModelEntity().exportToJSON(anEntity, aGenerator);
			aGenerator.writeEndObject();
			aGenerator.writeEndObject();
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(e);
		}
	}
}
