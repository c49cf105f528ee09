// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.util.converter;

import com.taldevia.datatype.textarea.TextArea;

public class TextAreaConverter extends AbstractTextConverter<TextArea> {

	private static final TextAreaConverter INSTANCE = new TextAreaConverter();

	public static TextAreaConverter getInstance() {
		return INSTANCE;
	}

	@Override
	protected TextArea createText(final String aValue) {
		return new TextArea(aValue);
	}
}
