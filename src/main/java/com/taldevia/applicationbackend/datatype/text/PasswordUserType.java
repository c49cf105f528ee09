/*
 * Stores Password values in one string column, using the PasswordConverter instance for parsing
 * and formatting.
 */
package com.taldevia.applicationbackend.datatype.text;

import com.taldevia.datatype.password.Password;
import com.taldevia.datatype.util.converter.PasswordConverter;

public class PasswordUserType extends AbstractTextUserType<Password>
{
	public PasswordUserType()
	{
		super(Password.class);
	}

	@Override
	protected PasswordConverter createConverter()
	{
		return PasswordConverter.getInstance();
	}

}
