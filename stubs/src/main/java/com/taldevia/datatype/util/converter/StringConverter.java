// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.util.converter;

public class StringConverter extends DataTypeConverter<String> {

	private static final StringConverter INSTANCE = new StringConverter();

	public static StringConverter getInstance() {
		return INSTANCE;
	}

	@Override
	public String parseFromString(final String aValue) {
		return aValue;
	}
}
