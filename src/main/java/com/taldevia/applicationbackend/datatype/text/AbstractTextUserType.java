/*
 * Maps a Text subtype to a single string column for Hibernate. Reads fetch the column as a string
 * and parse it with the converter from getConverter(). Writes format the value back to a string
 * with the same converter. Subclasses only pass their Java class and supply the converter through
 * createConverter.
 */
package com.taldevia.applicationbackend.datatype.text;

import com.taldevia.applicationbackend.datatype.DataTypeUserType;
import com.taldevia.datatype.text.Text;
import com.taldevia.util.Util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.type.StringType;

public abstract class AbstractTextUserType<T extends Text> extends DataTypeUserType<T>
{
	protected AbstractTextUserType(Class<T> aReturnedClass)
	{
		super(aReturnedClass);
	}

	public final int[] sqlTypes()
	{
		return new int[] {StringType.INSTANCE.sqlType()};
	}

	public final T nullSafeGet(ResultSet aResultSet, String[] aNameList, SharedSessionContractImplementor aSession, Object anOwner) throws HibernateException, SQLException
	{
		// A null or empty column value returns null without calling the converter.
		String aValue = (String) StringType.INSTANCE.get(aResultSet, aNameList[0], aSession);
		if (!Util.isEmptyOrNullString(aValue))
		{
			try
			{
				return getConverter().parseFromString(aValue);
			}
			catch (Exception e)
			{
				// Any parse failure is wrapped in HibernateException, so callers see a single
				// exception type.
				throw new HibernateException(e);
			}
		}
		return null;
	}

	public final void nullSafeSet(PreparedStatement aStatement, Object aValue, int index, SharedSessionContractImplementor aSession) throws HibernateException, SQLException
	{
		try
		{
			// Only the given index is bound, which matches the single column declared in sqlTypes.
			StringType.INSTANCE.set(aStatement, getConverter().genericFormatAsString(aValue), index, aSession);
		}
		catch (Exception e)
		{
			throw new HibernateException(e);
		}
	}

}
