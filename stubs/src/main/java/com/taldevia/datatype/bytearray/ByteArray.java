// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.bytearray;

import java.io.Serializable;
import java.util.Arrays;

public class ByteArray implements Serializable {

	private static final long serialVersionUID = 1L;

	private final byte[] data;

	public ByteArray(final byte[] aData) {
		data = aData;
	}

	public byte[] getData() {
		return data;
	}

	@Override
	public boolean equals(final Object anObject) {
		return anObject instanceof ByteArray && Arrays.equals(data, ((ByteArray) anObject).data);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(data);
	}
}
