// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.util.string;

import com.taldevia.datatype.bytearray.ByteArray;

import java.util.Base64;

public class DataTypeToStringUtil {

	public static String formatByteArray(final ByteArray aByteArray) {
		return Base64.getEncoder().encodeToString(aByteArray.getData());
	}
}
