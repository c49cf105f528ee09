// Stand-in for the maker's library com.taldevia.util (no registry serves it): only the members this program calls.
package com.taldevia.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static String formatDate(final Date aDate, final String aPattern) {
		return new SimpleDateFormat(aPattern).format(aDate);
	}
}
