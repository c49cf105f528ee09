// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.password;

import com.taldevia.datatype.text.Text;

public class Password extends Text {

	private static final long serialVersionUID = 1L;

	private Password() {
	}

	public Password(final String aValue) {
		super(aValue);
	}
}
