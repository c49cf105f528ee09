/*
 * Stores TextArea values in one string column, using the TextAreaConverter instance for parsing
 * and formatting.
 */
package com.taldevia.applicationbackend.datatype.text;

import com.taldevia.datatype.textarea.TextArea;
import com.taldevia.datatype.util.converter.TextAreaConverter;

public class TextAreaUserType extends AbstractTextUserType<TextArea>
{
	public TextAreaUserType()
	{
		super(TextArea.class);
	}

	@Override
	protected TextAreaConverter createConverter()
	{
		return TextAreaConverter.getInstance();
	}

}
