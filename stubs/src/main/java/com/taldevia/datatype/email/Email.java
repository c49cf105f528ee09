// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.email;

import com.taldevia.datatype.text.Text;

public class Email extends Text {

	private static final long serialVersionUID = 1L;

	private Email() {
	}

	public Email(final String aValue) {
		super(aValue);
	}
}
