// Stand-in for the maker's library com.taldevia.datatype (no registry serves it): only the members this program calls.
package com.taldevia.datatype.util.checker;

import com.taldevia.datatype.text.Text;

public class TextChecker extends DataTypeChecker<Text> {

	private static final TextChecker INSTANCE = new TextChecker();

	public static TextChecker getInstance() {
		return INSTANCE;
	}
}
