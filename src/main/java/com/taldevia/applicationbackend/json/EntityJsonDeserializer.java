package com.taldevia.applicationbackend.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.taldevia.applicationbackend.domain.BackendEntity;
import com.taldevia.applicationbackend.model.BackEndModel;
import com.taldevia.applicationbackend.model.entity.BackEndModelEntity;
import com.taldevia.util.Util;

import java.io.IOException;
import java.util.logging.Logger;

/**
 * This is the BASE deserializer for every one of the BackendEntity objects.
 *
 */
public class EntityJsonDeserializer extends JsonDeserializer<BackendEntity> {

    private static final Logger logger = Util.getLogger(EntityJsonDeserializer.class);

    /**
     * This method gets an instance of a BackEnd object from a JSON stream. The type of the instance is decided by the
     * "entity" tag and its content is read from the "data" tag. An unknown type is reported as an error.
     *
     * @param aParser a JSON parser object.
     * @param aContext deserialization context.
     * @return The deserialized entity
     * @throws IOException Any exception wrapped to an IOException.
     */
    @Override
    public BackendEntity deserialize(final JsonParser aParser, final DeserializationContext aContext)
            throws IOException {
        // Every failure below, including parser errors, is logged and then rethrown wrapped in an
        // IOException, so callers only ever see that one exception type.
        try {
            BackendEntity anEntity;

            // Let's read the JSON tree
            final JsonNode aNode = aParser.getCodec().readTree(aParser);

            // Now let's check whether we have an "entity" node
            final JsonNode anEntityNode = aNode.get("entity");
            // Both the "entity" and "data" tags are required, and either one missing rejects the
            // whole object.
            if (anEntityNode == null) {
                throw new Exception("Missing node(type)");
            }
            final JsonNode aDataNode = aNode.get("data");
            if (aDataNode == null) {
                throw new Exception("Missing node(data)");
            }

            // Let's get the type of entity to create
            final String anEntityName = anEntityNode.asText();

            // The entity name is looked up exactly as the JSON gives it. A name with no entry in
            // the model is treated as an unknown type.
            final BackEndModelEntity aDescriptorEntity = BackEndModel.getInstance().getEntity(anEntityName);
            if (aDescriptorEntity == null) {
                throw new Exception("Unknown type(" + anEntityName + ")");
            }

            anEntity = aDescriptorEntity.createDomainInstance();
            // The content is imported through the new instance's own model entity, so the domain
            // object must exist before its data is read.
            anEntity.getModelEntity().importFromJSON(anEntity, aDataNode);

            return anEntity;
        } catch (Exception e) {
            Util.logError(logger, e);
            throw new IOException(e);
        }
    }
}
