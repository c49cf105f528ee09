// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.util.string;

import com.taldevia.datatype.bytearray.ByteArray;

import java.util.Base64;

public class StringToDataTypeUtil {

	public static ByteArray parseByteArray(final String aValue) {
		if (aValue != null) {
			return new ByteArray(Base64.getDecoder().decode(aValue));
		}
		return null;
	}
}
