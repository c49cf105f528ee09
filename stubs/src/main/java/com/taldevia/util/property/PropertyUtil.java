// Stand-in for the maker's library com.taldevia.util (no registry serves it): only the members this program calls.
package com.taldevia.util.property;

public class PropertyUtil {

	/**
	 * The field name as it stands in a class member name: "firstName" gives "FirstName"
	 */
	public static String buildClassFieldName(final String aFieldName) {
		return Character.toUpperCase(aFieldName.charAt(0)) + aFieldName.substring(1);
	}
}
