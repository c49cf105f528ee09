// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.util.checker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Integer collections compared as sorted lists: the order of their items does not count
 */
public class IntegerCollectionChecker extends DataTypeChecker<Collection<Integer>> {

	private static final IntegerCollectionChecker INSTANCE = new IntegerCollectionChecker();

	public static IntegerCollectionChecker getInstance() {
		return INSTANCE;
	}

	@Override
	public int compare(final Collection<Integer> aValue1, final Collection<Integer> aValue2) {
		if (aValue1 == null || aValue2 == null) {
			return super.compare(aValue1, aValue2);
		}
		final List<Integer> aList1 = new ArrayList<Integer>(aValue1);
		final List<Integer> aList2 = new ArrayList<Integer>(aValue2);
		Collections.sort(aList1);
		Collections.sort(aList2);
		for (int i = 0; i < Math.min(aList1.size(), aList2.size()); i++) {
			final int aResult = IntegerChecker.getInstance().compare(aList1.get(i), aList2.get(i));
			if (aResult != 0) {
				return aResult;
			}
		}
		return Integer.compare(aList1.size(), aList2.size());
	}
}
