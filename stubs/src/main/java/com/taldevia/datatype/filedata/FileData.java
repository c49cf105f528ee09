// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.filedata;

import com.taldevia.datatype.bytearray.ByteArray;

import java.io.Serializable;
import java.util.Objects;

/**
 * A file: its name, its extension and its content
 */
public class FileData implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final String extension;
	private final ByteArray data;

	public FileData(final String aName, final String anExtension, final ByteArray aData) {
		name = aName;
		extension = anExtension;
		data = aData;
	}

	public String getName() {
		return name;
	}

	public String getExtension() {
		return extension;
	}

	public ByteArray getData() {
		return data;
	}

	@Override
	public boolean equals(final Object anObject) {
		if (anObject instanceof FileData) {
			final FileData aFileData = (FileData) anObject;
			return Objects.equals(name, aFileData.name) && Objects.equals(extension, aFileData.extension) && Objects.equals(data, aFileData.data);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, extension, data);
	}
}
