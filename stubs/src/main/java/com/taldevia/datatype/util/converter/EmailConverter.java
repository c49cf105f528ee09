// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.util.converter;

import com.taldevia.datatype.email.Email;

public class EmailConverter extends AbstractTextConverter<Email> {

	private static final EmailConverter INSTANCE = new EmailConverter();

	public static EmailConverter getInstance() {
		return INSTANCE;
	}

	@Override
	protected Email createText(final String aValue) {
		return new Email(aValue);
	}
}
