// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.util.checker;

/**
 * Equality and order of the values of a data type: null first, then their natural order
 *
 * @param <T> Class of the values
 */
public abstract class DataTypeChecker<T> {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public int compare(final T aValue1, final T aValue2) {
		if (aValue1 == aValue2) {
			return 0;
		}
		if (aValue1 == null || aValue2 == null) {
			return aValue1 == null ? -1 : 1;
		}
		return ((Comparable) aValue1).compareTo(aValue2);
	}

	public boolean isEquals(final T aValue1, final T aValue2) {
		return compare(aValue1, aValue2) == 0;
	}

	@SuppressWarnings("unchecked")
	public int genericCompare(final Object aValue1, final Object aValue2) {
		return compare((T) aValue1, (T) aValue2);
	}

	@SuppressWarnings("unchecked")
	public boolean genericEquals(final Object aValue1, final Object aValue2) {
		return isEquals((T) aValue1, (T) aValue2);
	}
}
