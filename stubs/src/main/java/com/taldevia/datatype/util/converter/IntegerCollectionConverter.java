// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.util.converter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Integer collections read from "1,2,3"; their hash code does not depend on the order
 */
public class IntegerCollectionConverter extends DataTypeConverter<Collection<Integer>> {

	private static final IntegerCollectionConverter INSTANCE = new IntegerCollectionConverter();

	public static IntegerCollectionConverter getInstance() {
		return INSTANCE;
	}

	@Override
	public Collection<Integer> parseFromString(final String aValue) {
		if (aValue == null) {
			return null;
		}
		final List<Integer> aList = new ArrayList<Integer>();
		for (String anItem : aValue.split(",")) {
			if (!anItem.trim().isEmpty()) {
				aList.add(Integer.valueOf(anItem.trim()));
			}
		}
		return aList;
	}

	@Override
	public int hashCode(final Collection<Integer> aValue) {
		int aHashCode = 0;
		if (aValue != null) {
			for (Integer anItem : aValue) {
				aHashCode += IntegerConverter.getInstance().hashCode(anItem);
			}
		}
		return aHashCode;
	}
}
