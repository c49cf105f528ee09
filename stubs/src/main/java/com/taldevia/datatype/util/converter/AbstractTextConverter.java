// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.util.converter;

import com.taldevia.datatype.text.Text;

/**
 * Text values by their string value, which is also their string form
 */
public abstract class AbstractTextConverter<T extends Text> extends DataTypeConverter<T> {

	protected abstract T createText(String aValue);

	@Override
	public T parseFromString(final String aValue) {
		return aValue != null ? createText(aValue) : null;
	}
}
