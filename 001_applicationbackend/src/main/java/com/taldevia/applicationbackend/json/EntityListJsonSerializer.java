package com.taldevia.applicationbackend.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.taldevia.applicationbackend.domain.BackendEntity;
import com.taldevia.util.Util;

import java.io.IOException;
import java.util.logging.Logger;

public class EntityListJsonSerializer extends JsonSerializer<EntityList<BackendEntity>> {

    private static final Logger logger = Util.getLogger(EntityListJsonSerializer.class);

    @Override
    public void serialize(final EntityList<BackendEntity> aList, final JsonGenerator aGenerator,
            final SerializerProvider aSerializerProvider) throws IOException {
        try {
            aGenerator.writeStartArray();

            for (final BackendEntity anEntity : aList) {
                aGenerator.writeStartObject();
                aGenerator.writeStringField("entity", anEntity.getEntityName().toLowerCase());
                aGenerator.writeObjectFieldStart("data");
                anEntity.getModelEntity().exportToJSON(anEntity, aGenerator);
                aGenerator.writeEndObject();
                aGenerator.writeEndObject();
            }

            aGenerator.writeEndArray();
        } catch (Exception e) {
            Util.logError(logger, e);
            throw new IOException(e);
        }
    }
}
