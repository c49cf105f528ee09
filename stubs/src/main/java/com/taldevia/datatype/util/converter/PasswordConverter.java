// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.util.converter;

import com.taldevia.datatype.password.Password;

public class PasswordConverter extends AbstractTextConverter<Password> {

	private static final PasswordConverter INSTANCE = new PasswordConverter();

	public static PasswordConverter getInstance() {
		return INSTANCE;
	}

	@Override
	protected Password createText(final String aValue) {
		return new Password(aValue);
	}
}
