package com.taldevia.applicationbackend.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.taldevia.applicationbackend.domain.BackendEntity;

import java.io.IOException;

public class EntityListJsonSerializer extends JsonSerializer<EntityList<BackendEntity>> {
	/**
	 * Serialization JSON de tous les éléments de la liste
	 * 
	 * @param aList Liste d'éléments
	 * @param aGenerator Generateur de JSON
	 * @param aSerializerProvider Provider de Serialiseur
	 */
	@Override
	public void serialize(EntityList<BackendEntity> aList, JsonGenerator aGenerator, SerializerProvider aSerializerProvider) throws IOException {
		// Each element becomes {"entity": name, "data": {...}}. exportToJSON must write fields
		// only, because the object is opened and closed here.
		try {
			// Démarrage du tableau
			aGenerator.writeStartArray();

			for (BackendEntity anEntity : aList) {
				// Démarrage objet (entity)
				aGenerator.writeStartObject();
				// The type name is lowercased. A null entity or null name fails here and is
				// rethrown.
				aGenerator.writeStringField("entity", anEntity.getEntityName().toLowerCase());
				// Debut data
				aGenerator.writeObjectFieldStart("data");
				// Ecriture de l'entity
				anEntity.getModelEntity().exportToJSON(anEntity, aGenerator);
				// Fin data
				aGenerator.writeEndObject();
				// Fin objet (entity)
				aGenerator.writeEndObject();
			}

			// Fin du tableau
			aGenerator.writeEndArray();
		} catch (Exception e) {
			// Any failure, including a runtime one, is printed and then wrapped, so Jackson sees
			// only IOException. Output may already be partly written.
			e.printStackTrace();
			throw new IOException(e);
		}
	}
}
