/*
 * Stores Url values in one string column, using the UrlConverter instance for conversion.
 */
package com.taldevia.applicationbackend.datatype.text;

import com.taldevia.datatype.url.Url;
import com.taldevia.datatype.util.converter.UrlConverter;

public class UrlUserType extends AbstractTextUserType<Url>
{
	public UrlUserType()
	{
		super(Url.class);
	}

	@Override
	protected UrlConverter createConverter()
	{
		return UrlConverter.getInstance();
	}

}
