// Stand-in for the maker's library com.taldevia.util (no registry serves it): only the members this program calls.
package com.taldevia.util.collection;

import java.util.Collection;
import java.util.Map;

public class CollectionUtil {

	public static boolean isEmptyOrNull(final Collection<?> aCollection) {
		return aCollection == null || aCollection.isEmpty();
	}

	public static boolean isEmptyOrNull(final Map<?, ?> aMap) {
		return aMap == null || aMap.isEmpty();
	}

	public static boolean isEmptyOrNull(final Object[] anArray) {
		return anArray == null || anArray.length == 0;
	}
}
