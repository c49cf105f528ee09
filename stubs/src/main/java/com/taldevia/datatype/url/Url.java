// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.url;

import com.taldevia.datatype.text.Text;

public class Url extends Text {

	private static final long serialVersionUID = 1L;

	private Url() {
	}

	public Url(final String aValue) {
		super(aValue);
	}
}
