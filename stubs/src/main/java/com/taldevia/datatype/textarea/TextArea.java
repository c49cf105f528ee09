// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.textarea;

import com.taldevia.datatype.text.Text;

public class TextArea extends Text {

	private static final long serialVersionUID = 1L;

	private TextArea() {
	}

	public TextArea(final String aValue) {
		super(aValue);
	}
}
