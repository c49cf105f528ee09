// Stand-in for the maker's library com.taldevia.applicationmodel (no registry serves it): the model read from model.json, with only the members this program calls.
package com.taldevia.applicationmodel.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taldevia.applicationmodel.model.entity.ModelEntity;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The application model: its entities, read from a JSON resource
 * {"entities": [{"name": ..., "domain": ..., "service": ..., "controller": ..., "definition": ..., "owned": ..., "unicity": [[...]], "fields": [...]}]}
 */
public class Model {

	private static Model INSTANCE = null;

	private final Map<String, ModelEntity> entities = new LinkedHashMap<String, ModelEntity>();

	private Model(final JsonNode aNode) throws Exception {
		for (JsonNode anEntityNode : aNode.get("entities")) {
			final ModelEntity anEntity = new ModelEntity(anEntityNode);
			entities.put(anEntity.getName(), anEntity);
		}
		// Relations name their destination: link them once every entity is known
		for (ModelEntity anEntity : entities.values()) {
			anEntity.link(this);
		}
	}

	public static void initialize(final URL aResource) throws Exception {
		if (INSTANCE == null) {
			reload(aResource);
		}
	}

	public static void reload(final URL aResource) throws Exception {
		INSTANCE = new Model(new ObjectMapper().readTree(aResource));
	}

	public static Model getInstance() {
		return INSTANCE;
	}

	public Map<String, ModelEntity> getEntities() {
		return entities;
	}

	public ModelEntity getEntity(final String anEntityName) throws Exception {
		if (!entities.containsKey(anEntityName)) {
			throw new Exception("Unknown entity(" + anEntityName + ")");
		}
		return entities.get(anEntityName);
	}

	public void export(final JsonGenerator aGenerator) throws Exception {
		aGenerator.writeArrayFieldStart("entities");
		for (ModelEntity anEntity : entities.values()) {
			anEntity.export(aGenerator);
		}
		aGenerator.writeEndArray();
	}
}
