// Stand-in for the maker's library com.taldevia.util (no registry serves it): only the members this program calls.
package com.taldevia.util;

import com.taldevia.util.collection.CollectionUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Util {

	public static Logger getLogger(final Class<?> aClass) {
		return getLogger(aClass.getName());
	}

	public static Logger getLogger(final String aName) {
		return Logger.getLogger(aName);
	}

	public static void logError(final Logger aLogger, final Exception anException) {
		aLogger.log(Level.SEVERE, anException.getMessage(), anException);
	}

	public static boolean isEmptyOrNull(final Object[] anArray) {
		return CollectionUtil.isEmptyOrNull(anArray);
	}

	public static boolean isEmptyOrNullCollection(final Collection<?> aCollection) {
		return CollectionUtil.isEmptyOrNull(aCollection);
	}

	public static boolean isEmptyOrNullString(final String aString) {
		return aString == null || aString.isEmpty();
	}

	public static boolean equals(final Object aValue1, final Object aValue2) {
		return Objects.deepEquals(aValue1, aValue2);
	}

	public static boolean equalsGeneric(final Object aValue1, final Object aValue2) {
		return Objects.equals(aValue1, aValue2);
	}

	public static boolean equalsGenericArray(final Object[] anArray1, final Object[] anArray2) {
		return Arrays.equals(anArray1, anArray2);
	}
}
