// Stand-in for the maker's library com.taldevia.applicationworkflow (no registry serves it): the workflow read from workflow.json, with only the members this program calls.
package com.taldevia.applicationworkflow;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * The application workflow, read from a JSON resource and written back as it was read
 */
public class Workflow {

	private static Workflow INSTANCE = null;

	private final JsonNode definition;

	private Workflow(final JsonNode aDefinition) {
		definition = aDefinition;
	}

	public static void initialize(final URL aResource) throws Exception {
		if (INSTANCE == null) {
			reload(aResource);
		}
	}

	public static void reload(final URL aResource) throws Exception {
		INSTANCE = new Workflow(new ObjectMapper().readTree(aResource));
	}

	public static Workflow getInstance() {
		return INSTANCE;
	}

	/**
	 * Writes the fields of the workflow into the current JSON object
	 */
	public void export(final JsonGenerator aGenerator) throws Exception {
		final ObjectMapper aMapper = new ObjectMapper();
		for (Iterator<Map.Entry<String, JsonNode>> anIterator = definition.fields(); anIterator.hasNext();) {
			final Map.Entry<String, JsonNode> aField = anIterator.next();
			aGenerator.writeFieldName(aField.getKey());
			aMapper.writeTree(aGenerator, aField.getValue());
		}
	}
}
