package com.taldevia.applicationbackend.datatype.filedata;

import com.taldevia.applicationbackend.datatype.GenericUserType;
import com.taldevia.datatype.bytearray.ByteArray;
import com.taldevia.datatype.filedata.FileData;
import com.taldevia.datatype.util.string.DataTypeToStringUtil;
import com.taldevia.datatype.util.string.StringToDataTypeUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.type.StringType;

public class FileDataUserType extends GenericUserType<FileData> {
  @SuppressWarnings("nls")
  public FileDataUserType() {
    super(FileData.class);
  }

  public int[] sqlTypes() {
    return new int[] { StringType.INSTANCE.sqlType(), StringType.INSTANCE.sqlType() };
  }

  @Override
  public Object nullSafeGet(ResultSet aResultSet, String[] aNameList, SharedSessionContractImplementor aSession, Object anOwner) throws HibernateException, SQLException {
    String anExtension = (String) StringType.INSTANCE.nullSafeGet(aResultSet, aNameList[0], aSession);
    ByteArray aData = StringToDataTypeUtil.parseByteArray((String) StringType.INSTANCE.nullSafeGet(aResultSet, aNameList[1], aSession));

    return new FileData(anExtension, aData);
  }

  @Override
  public void nullSafeSet(PreparedStatement aStatement, Object aValue, int index, SharedSessionContractImplementor aSession) throws HibernateException, SQLException {
    if (aValue != null) {
      FileData aData = (FileData) aValue;

      StringType.INSTANCE.nullSafeSet(aStatement, aData.getExtension(), index, aSession);
      StringType.INSTANCE.nullSafeSet(aStatement, (aData.getData()!=null)?DataTypeToStringUtil.formatByteArray(aData.getData()):null, index + 1, aSession);
    } else {
      StringType.INSTANCE.nullSafeSet(aStatement, null, index, aSession);
      StringType.INSTANCE.nullSafeSet(aStatement, null, index + 1, aSession);
    }
  }
}
