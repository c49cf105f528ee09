package com.taldevia.applicationbackend.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.taldevia.applicationbackend.domain.BackendEntity;
import com.taldevia.applicationbackend.model.BackEndModel;
import com.taldevia.applicationbackend.model.entity.BackEndModelEntity;

import java.io.IOException;

public class EntityListJsonDeserializer extends JsonDeserializer<EntityList<?>> {
	@Override
	public EntityList<?> deserialize(JsonParser aParser, DeserializationContext aContext) throws IOException {
		try {
			// Lecture du JSON dans le JsonParser
			JsonNode aNode = aParser.getCodec().readTree(aParser);
			EntityList<BackendEntity> anItemList = new EntityList<BackendEntity>();
			// Iteration sur les elements du tableau
			for (JsonNode anItemNode : aNode) {
				// Le JSON doit contenir entity(type)
				JsonNode anEntityNode = anItemNode.get("entity");
				// Recherche de l'entite du model correspondant au type
				String anEntityName = anEntityNode.asText();
				BackEndModelEntity aDescriptorEntity = BackEndModel.getInstance().getEntity(anEntityName);
				// Création d'une instance en tenant compte du type exact
				BackendEntity anEntity = aDescriptorEntity.createDomainInstance();
				// Le JSON doit contenir data
				JsonNode aDataNode = anItemNode.get("data");
				// Remplissage de l'entité par data
				anEntity.getModelEntity().importFromJSON(anEntity, aDataNode);
				anItemList.add(anEntity);
			}
			// Résultat
			return anItemList;
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(e);
		}
	}
}
