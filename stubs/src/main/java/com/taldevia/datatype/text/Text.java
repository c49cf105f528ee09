// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.text;

import java.io.Serializable;

/**
 * A string value
 */
public class Text implements Serializable, Comparable<Text> {

	private static final long serialVersionUID = 1L;

	private final String value;

	public Text(final String aValue) {
		value = aValue;
	}

	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(final Object anObject) {
		return anObject != null && anObject.getClass() == getClass() && value.equals(((Text) anObject).value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public int compareTo(final Text aText) {
		return value.compareTo(aText.value);
	}

	@Override
	public String toString() {
		return value;
	}
}
