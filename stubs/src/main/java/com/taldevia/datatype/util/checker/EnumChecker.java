// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.util.checker;

public class EnumChecker<E extends Enum<E>> extends DataTypeChecker<E> {

	public EnumChecker(final Class<E> aSource) {
	}
}
