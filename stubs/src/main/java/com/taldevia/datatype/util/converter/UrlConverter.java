// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.util.converter;

import com.taldevia.datatype.url.Url;

public class UrlConverter extends AbstractTextConverter<Url> {

	private static final UrlConverter INSTANCE = new UrlConverter();

	public static UrlConverter getInstance() {
		return INSTANCE;
	}

	@Override
	protected Url createText(final String aValue) {
		return new Url(aValue);
	}
}
