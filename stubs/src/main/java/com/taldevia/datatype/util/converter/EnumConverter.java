// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.util.converter;

/**
 * Enum values by their name
 */
public class EnumConverter<E extends Enum<E>> extends DataTypeConverter<E> {

	private final Class<E> source;

	public EnumConverter(final Class<E> aSource) {
		source = aSource;
	}

	@Override
	public E parseFromString(final String aValue) {
		return aValue != null ? Enum.valueOf(source, aValue) : null;
	}

	@Override
	public String formatAsString(final E aValue) {
		return aValue != null ? aValue.name() : null;
	}
}
