// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.util.checker;

import com.taldevia.datatype.email.Email;

public class EmailChecker extends DataTypeChecker<Email> {

	private static final EmailChecker INSTANCE = new EmailChecker();

	public static EmailChecker getInstance() {
		return INSTANCE;
	}
}
