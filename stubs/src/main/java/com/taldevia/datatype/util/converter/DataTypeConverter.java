// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.util.converter;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Objects;

/**
 * Converts values of a data type to and from a string, a Jackson JSON field, and a hash code
 *
 * @param <T> Class of the values
 */
public abstract class DataTypeConverter<T> {

	public abstract T parseFromString(String aValue) throws Exception;

	public String formatAsString(final T aValue) throws Exception {
		return aValue != null ? aValue.toString() : null;
	}

	public T parseFromJackson(final JsonNode aNode) throws Exception {
		return aNode != null && !aNode.isNull() ? parseFromString(aNode.asText()) : null;
	}

	public void formatAsJackson(final JsonGenerator aGenerator, final String aFieldName, final T aValue) throws Exception {
		aGenerator.writeStringField(aFieldName, formatAsString(aValue));
	}

	public int hashCode(final T aValue) {
		return Objects.hashCode(aValue);
	}

	@SuppressWarnings("unchecked")
	public String genericFormatAsString(final Object aValue) throws Exception {
		return formatAsString((T) aValue);
	}

	@SuppressWarnings("unchecked")
	public void genericFormatAsJackson(final JsonGenerator aGenerator, final String aFieldName, final Object aValue) throws Exception {
		formatAsJackson(aGenerator, aFieldName, (T) aValue);
	}

	@SuppressWarnings("unchecked")
	public int genericHashCode(final Object aValue) {
		return hashCode((T) aValue);
	}
}
