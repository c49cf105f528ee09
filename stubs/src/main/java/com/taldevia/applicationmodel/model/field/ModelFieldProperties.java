// Stand-in for the maker's library com.taldevia.applicationmodel (no registry serves it): the model read from model.json, with only the members this program calls.
package com.taldevia.applicationmodel.model.field;

import com.fasterxml.jackson.databind.JsonNode;

public class ModelFieldProperties {

	private final DatabaseProperties databaseProperties;

	public ModelFieldProperties(final JsonNode aNode) {
		databaseProperties = new DatabaseProperties(aNode.path("unique").asBoolean(false));
	}

	public DatabaseProperties getDatabaseProperties() {
		return databaseProperties;
	}

	public static class DatabaseProperties {

		private final boolean unique;

		private DatabaseProperties(final boolean isUnique) {
			unique = isUnique;
		}

		public boolean isUnique() {
			return unique;
		}
	}
}
