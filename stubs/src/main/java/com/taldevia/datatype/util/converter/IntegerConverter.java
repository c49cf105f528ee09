// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.util.converter;

import com.fasterxml.jackson.core.JsonGenerator;

public class IntegerConverter extends DataTypeConverter<Integer> {

	private static final IntegerConverter INSTANCE = new IntegerConverter();

	public static IntegerConverter getInstance() {
		return INSTANCE;
	}

	@Override
	public Integer parseFromString(final String aValue) {
		return aValue != null ? Integer.valueOf(aValue.trim()) : null;
	}

	@Override
	public void formatAsJackson(final JsonGenerator aGenerator, final String aFieldName, final Integer aValue) throws Exception {
		if (aValue != null) {
			aGenerator.writeNumberField(aFieldName, aValue);
		} else {
			aGenerator.writeNullField(aFieldName);
		}
	}
}
