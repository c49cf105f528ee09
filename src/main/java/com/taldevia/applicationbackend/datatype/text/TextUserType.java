/*
 * Stores plain Text values in one string column, using the TextConverter instance for parsing and
 * formatting.
 */
package com.taldevia.applicationbackend.datatype.text;

import com.taldevia.datatype.text.Text;
import com.taldevia.datatype.util.converter.TextConverter;

public class TextUserType extends AbstractTextUserType<Text>
{
	public TextUserType()
	{
		super(Text.class);
	}

	@Override
	protected TextConverter createConverter()
	{
		return TextConverter.getInstance();
	}

}
