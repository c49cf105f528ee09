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
 * This is the special deserializer for lists of BackendEntity. This guy knows
 * how to deserialize multiple entities from a JSON array.
 *
 */
public class EntityListJsonDeserializer extends JsonDeserializer<EntityList<?>> {

    private static final Logger logger = Util.getLogger(EntityListJsonDeserializer.class);

    /**
     * This method gets a list of instances of BackEnd objects from a JSON stream. The type of each instance is
     * decided by its "entity" tag and its content is read from its "data" tag.
     *
     * @param aParser a JSON parser object.
     * @param aContext deserialization context.
     * @return The deserialized list.
     * @throws IOException Any exception wrapped to an IOException.
     */
    @Override
    public EntityList<?> deserialize(final JsonParser aParser, final DeserializationContext aContext)
            throws IOException {
        // One failing element aborts the whole list, so no partial list is returned. The error is
        // logged and rethrown as an IOException.
        try {
            EntityList<BackendEntity> anItemList;

            // First, read the whole array.
            final JsonNode aNode = aParser.getCodec().readTree(aParser);

            anItemList = new EntityList<>();

            // Now let's deserialize each element of the array.
            for (final JsonNode anItemNode : aNode) {
                // A missing "entity" tag or an unknown type name is not checked here and surfaces
                // as an exception caught below.
                final JsonNode anEntityNode = anItemNode.get("entity");
                final String anEntityName = anEntityNode.asText();
                final BackEndModelEntity aDescriptorEntity = BackEndModel.getInstance().getEntity(anEntityName);
                final BackendEntity anEntity = aDescriptorEntity.createDomainInstance();
                final JsonNode aDataNode = anItemNode.get("data");
                anEntity.getModelEntity().importFromJSON(anEntity, aDataNode);
                // Elements keep their array order.
                anItemList.add(anEntity);
            }

            return anItemList;
        } catch (Exception e) {
            Util.logError(logger, e);
            throw new IOException(e);
        }
    }
}
