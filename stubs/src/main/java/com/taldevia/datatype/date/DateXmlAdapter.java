// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.date;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Dates in XML as "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
 */
public class DateXmlAdapter extends XmlAdapter<String, Date> {

	private static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

	@Override
	public Date unmarshal(final String aValue) throws Exception {
		return aValue != null ? new SimpleDateFormat(PATTERN).parse(aValue) : null;
	}

	@Override
	public String marshal(final Date aDate) throws Exception {
		return aDate != null ? new SimpleDateFormat(PATTERN).format(aDate) : null;
	}
}
