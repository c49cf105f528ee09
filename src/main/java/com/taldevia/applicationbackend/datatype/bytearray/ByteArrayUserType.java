/*
 * Stores a ByteArray in one string column: reading parses the column text with
 * StringToDataTypeUtil, writing formats it with DataTypeToStringUtil, and both go through
 * Hibernate's StringType.
 */
package com.taldevia.applicationbackend.datatype.bytearray;

import com.taldevia.applicationbackend.datatype.GenericUserType;
import com.taldevia.datatype.bytearray.ByteArray;
import com.taldevia.datatype.util.string.DataTypeToStringUtil;
import com.taldevia.datatype.util.string.StringToDataTypeUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.type.StringType;

public class ByteArrayUserType extends GenericUserType<ByteArray> {
  @SuppressWarnings("nls")
  public ByteArrayUserType() {
    super(ByteArray.class);
  }

  public int[] sqlTypes() {
    // One column, using the JDBC type that Hibernate's StringType maps to.
    return new int[] { StringType.INSTANCE.sqlType() };
  }

  @Override
  public Object nullSafeGet(ResultSet aResultSet, String[] aNameList, SharedSessionContractImplementor aSession, Object anOwner) throws HibernateException, SQLException {
    // Only the first column name is read, matching the single entry in sqlTypes.
    String aValue = (String) StringType.INSTANCE.nullSafeGet(aResultSet, aNameList[0], aSession);

    if (aValue != null) {
      return StringToDataTypeUtil.parseByteArray(aValue);
    } else {
      // A SQL NULL column yields a null value, never a ByteArray with null data.
      return null;
    }
  }

  @Override
  public void nullSafeSet(PreparedStatement aStatement, Object aValue, int index, SharedSessionContractImplementor aSession) throws HibernateException, SQLException {
    if (aValue != null) {
      ByteArray aData = (ByteArray) aValue;

      // A ByteArray without data is stored as NULL, so it reads back as a null value rather than
      // as a ByteArray.
      if (aData.getData() != null) {
        StringType.INSTANCE.nullSafeSet(aStatement, DataTypeToStringUtil.formatByteArray(aData), index, aSession);
      } else {
        StringType.INSTANCE.nullSafeSet(aStatement, null, index, aSession);
      }
    } else {
      StringType.INSTANCE.nullSafeSet(aStatement, null, index, aSession);
    }
  }
}
