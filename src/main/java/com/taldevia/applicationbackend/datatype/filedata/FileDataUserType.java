/*
 * Maps a FileData value to three consecutive string columns holding the name, the extension and a
 * text form of the byte data, and rebuilds it when reading. nullSafeGet reads all three columns
 * and returns a FileData only when at least one of them is non-null. nullSafeSet binds the fields
 * at index, index+1 and index+2, or three nulls for a null value. The column order in sqlTypes,
 * nullSafeGet and nullSafeSet must therefore stay the same.
 */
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

    public FileDataUserType() {
        super(FileData.class);
    }

    /**
     * One string column type for each field, in the order name, extension, data that the get and
     * set methods rely on.
     */
    public int[] sqlTypes() {
        return new int[] { StringType.INSTANCE.sqlType(), StringType.INSTANCE.sqlType(), StringType.INSTANCE.sqlType() };
    }

    @Override
    public Object nullSafeGet(ResultSet aResultSet, String[] aNameList, SharedSessionContractImplementor aSession, Object anOwner) throws HibernateException,
            SQLException {

        String aName = (String) StringType.INSTANCE.nullSafeGet(aResultSet, aNameList[0], aSession);
        String anExtension = (String) StringType.INSTANCE.nullSafeGet(aResultSet, aNameList[1], aSession);
        // The data column holds formatted text, which is parsed back here into a ByteArray.
        ByteArray aData = StringToDataTypeUtil.parseByteArray((String) StringType.INSTANCE.nullSafeGet(aResultSet, aNameList[2], aSession));

        // All three columns null means the whole value was stored as null, so no empty FileData is
        // built.
        if (aName == null && anExtension == null && aData == null) {
            return null;
        }

        return new FileData(aName, anExtension, aData);
    }

    public void nullSafeSet(PreparedStatement aStatement, Object aValue, int index, SharedSessionContractImplementor aSession) throws HibernateException,
            SQLException {

        if (aValue != null) {
            FileData aData = (FileData) aValue;
            StringType.INSTANCE.nullSafeSet(aStatement, aData.getName(), index, aSession);
            StringType.INSTANCE.nullSafeSet(aStatement, aData.getExtension(), index + 1, aSession);
            // Null byte data is written as SQL null instead of being formatted.
            StringType.INSTANCE.nullSafeSet(aStatement, aData.getData() != null ? DataTypeToStringUtil.formatByteArray(aData.getData()) : null, index + 2, aSession);
        } else {
            StringType.INSTANCE.nullSafeSet(aStatement, null, index, aSession);
            StringType.INSTANCE.nullSafeSet(aStatement, null, index + 1, aSession);
            StringType.INSTANCE.nullSafeSet(aStatement, null, index + 2, aSession);
        }
    }
}
