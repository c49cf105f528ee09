// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.util.checker;

public class IntegerChecker extends DataTypeChecker<Integer> {

	private static final IntegerChecker INSTANCE = new IntegerChecker();

	public static IntegerChecker getInstance() {
		return INSTANCE;
	}
}
