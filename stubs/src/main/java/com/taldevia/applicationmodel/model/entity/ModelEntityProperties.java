// Stand-in for the maker's library com.taldevia.applicationmodel (no registry serves it): the model read from model.json, with only the members this program calls.
package com.taldevia.applicationmodel.model.entity;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

public class ModelEntityProperties {

	private final ModelProperties modelProperties;
	private final DatabaseProperties databaseProperties;

	public ModelEntityProperties(final JsonNode aNode) {
		modelProperties = new ModelProperties(aNode);
		databaseProperties = new DatabaseProperties(aNode);
	}

	public ModelProperties getModelProperties() {
		return modelProperties;
	}

	public DatabaseProperties getDatabaseProperties() {
		return databaseProperties;
	}

	/**
	 * The classes that implement the entity, and whether a user owns its data
	 */
	public static class ModelProperties {

		private final String domainName;
		private final String serviceName;
		private final String controllerName;
		private final String definitionName;
		private final boolean owned;

		private ModelProperties(final JsonNode aNode) {
			domainName = aNode.path("domain").asText();
			serviceName = aNode.path("service").asText();
			controllerName = aNode.path("controller").asText();
			definitionName = aNode.path("definition").asText();
			owned = aNode.path("owned").asBoolean(false);
		}

		public String getDomainName() {
			return domainName;
		}

		public String getServiceName() {
			return serviceName;
		}

		public String getControllerName() {
			return controllerName;
		}

		public String getDefinitionName() {
			return definitionName;
		}

		public boolean isOwned() {
			return owned;
		}
	}

	/**
	 * The unicity constraints: each one a list of field names whose values together are unique
	 */
	public static class DatabaseProperties {

		private final String[][] unicity;

		private DatabaseProperties(final JsonNode aNode) {
			final List<String[]> aUnicity = new ArrayList<String[]>();
			for (JsonNode aFieldNames : aNode.path("unicity")) {
				final List<String> aNames = new ArrayList<String>();
				aFieldNames.forEach(aName -> aNames.add(aName.asText()));
				aUnicity.add(aNames.toArray(new String[0]));
			}
			unicity = aUnicity.toArray(new String[0][]);
		}

		public String[][] getUnicity() {
			return unicity;
		}
	}
}
