/*
 * Stores Email values in one string column, using the EmailConverter instance for parsing and
 * formatting.
 */
package com.taldevia.applicationbackend.datatype.text;

import com.taldevia.datatype.email.Email;
import com.taldevia.datatype.util.converter.EmailConverter;

public class EmailUserType extends AbstractTextUserType<Email>
{
	public EmailUserType()
	{
		super(Email.class);
	}

	@Override
	protected EmailConverter createConverter()
	{
		return EmailConverter.getInstance();
	}

}
