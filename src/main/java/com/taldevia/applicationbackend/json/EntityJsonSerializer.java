/*
 * Writes a BackendEntity as a JSON object holding a lowercased "entity" name and a "data" object
 * whose fields the entity's model entity exports; any failure is logged and rethrown as an
 * IOException.
 */
package com.taldevia.applicationbackend.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.taldevia.applicationbackend.domain.BackendEntity;
import com.taldevia.util.Util;

import java.io.IOException;
import java.util.logging.Logger;

/**
 * This is the BASE json serializer for BackendEntity objects.
 *
 */
public class EntityJsonSerializer extends JsonSerializer<BackendEntity> {

    private static final Logger logger = Util.getLogger(EntityJsonSerializer.class);

    @Override
    public void serialize(final BackendEntity anEntity, final JsonGenerator aGenerator,
            final SerializerProvider aSerializerProvider) throws IOException {
        try {
            aGenerator.writeStartObject();

            // The matching deserializer passes this lowercased name to BackEndModel.getEntity.
            aGenerator.writeStringField("entity", anEntity.getEntityName().toLowerCase());
            aGenerator.writeObjectFieldStart("data");
            anEntity.getModelEntity().exportToJSON(anEntity, aGenerator);

            // The first call closes "data" and the second closes the outer object, so exportToJSON
            // must leave the generator inside "data".
            aGenerator.writeEndObject();
            aGenerator.writeEndObject();
        } catch (Exception e) {
            Util.logError(logger, e);
            throw new IOException(e);
        }
    }
}
