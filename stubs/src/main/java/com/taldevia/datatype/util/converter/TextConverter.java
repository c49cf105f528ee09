// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.util.converter;

import com.taldevia.datatype.text.Text;

public class TextConverter extends AbstractTextConverter<Text> {

	private static final TextConverter INSTANCE = new TextConverter();

	public static TextConverter getInstance() {
		return INSTANCE;
	}

	@Override
	protected Text createText(final String aValue) {
		return new Text(aValue);
	}
}
