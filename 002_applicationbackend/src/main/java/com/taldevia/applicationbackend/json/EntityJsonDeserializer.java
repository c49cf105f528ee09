package com.taldevia.applicationbackend.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.taldevia.applicationbackend.domain.BackendEntity;
import com.taldevia.applicationbackend.model.BackEndModel;
import com.taldevia.applicationbackend.model.entity.BackEndModelEntity;

import java.io.IOException;

public class EntityJsonDeserializer extends JsonDeserializer<BackendEntity> {
	@Override
	public BackendEntity deserialize(JsonParser aParser, DeserializationContext aContext) throws IOException {
		try {
			// Lecture du JSON dans le JsonParser
			JsonNode aNode = aParser.getCodec().readTree(aParser);
			// Le JSON doit contenir entity(type) et data
			JsonNode anEntityNode = aNode.get("entity");
			if (anEntityNode == null) {
				throw new Exception("Missing node(type)");
			}
			JsonNode aDataNode = aNode.get("data");
			if (aDataNode == null) {
				throw new Exception("Missing node(data)");
			}
			// Le type doit correspondre a une entite du model
			String anEntityName = anEntityNode.asText();
			BackEndModelEntity aDescriptorEntity = BackEndModel.getInstance().getEntity(anEntityName);
			if (aDescriptorEntity == null) {
				throw new Exception("Unknown type(" + anEntityName + ")");
			}
			// Création de l'entité
			BackendEntity anEntity = aDescriptorEntity.createDomainInstance();
			// Remplissage de l'entité par data
			anEntity.getModelEntity().importFromJSON(anEntity, aDataNode);
			return anEntity;
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(e);
		}
	}
}
