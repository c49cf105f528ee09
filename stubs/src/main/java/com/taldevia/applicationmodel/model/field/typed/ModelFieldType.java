// Stand-in for the maker's library com.taldevia.applicationmodel (no registry serves it): the model read from model.json, with only the members this program calls.
package com.taldevia.applicationmodel.model.field.typed;

import com.taldevia.datatype.email.Email;
import com.taldevia.datatype.util.checker.DataTypeChecker;
import com.taldevia.datatype.util.checker.EmailChecker;
import com.taldevia.datatype.util.checker.IntegerChecker;
import com.taldevia.datatype.util.checker.TextChecker;
import com.taldevia.datatype.util.converter.DataTypeConverter;
import com.taldevia.datatype.util.converter.EmailConverter;
import com.taldevia.datatype.util.converter.IntegerConverter;
import com.taldevia.datatype.util.converter.StringConverter;

/**
 * The types of typed fields: their Java class, converter and checker
 */
public enum ModelFieldType {

	INTEGER(Integer.class, IntegerConverter.getInstance(), IntegerChecker.getInstance()),
	STRING(String.class, StringConverter.getInstance(), TextChecker.getInstance()),
	EMAIL(Email.class, EmailConverter.getInstance(), EmailChecker.getInstance());

	private final Class<?> type;
	private final DataTypeConverter<?> converter;
	private final DataTypeChecker<?> checker;

	private ModelFieldType(final Class<?> aType, final DataTypeConverter<?> aConverter, final DataTypeChecker<?> aChecker) {
		type = aType;
		converter = aConverter;
		checker = aChecker;
	}

	public Class<?> getType() {
		return type;
	}

	public DataTypeConverter<?> getConverter() {
		return converter;
	}

	public DataTypeChecker<?> getChecker() {
		return checker;
	}
}
