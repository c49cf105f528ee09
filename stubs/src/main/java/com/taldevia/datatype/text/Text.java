// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.text;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A string value, written in XML as its text
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Text implements Serializable, Comparable<Text> {

	private static final long serialVersionUID = 1L;

	@XmlValue
	private final String value;

	protected Text() {
		this(null);
	}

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
