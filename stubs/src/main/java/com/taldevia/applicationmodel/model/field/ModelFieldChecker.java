// Stand-in for the maker's library com.taldevia.applicationmodel (no registry serves it): the model read from model.json, with only the members this program calls.
package com.taldevia.applicationmodel.model.field;

import com.taldevia.applicationmodel.model.field.enums.ModelFieldEnum;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;
import com.taldevia.applicationmodel.model.field.relation.child.ModelFieldRelationChildMultiple;
import com.taldevia.applicationmodel.model.field.relation.child.ModelFieldRelationChildSingle;
import com.taldevia.applicationmodel.model.field.relation.foreign.ModelFieldRelationForeign;
import com.taldevia.applicationmodel.model.field.relation.parent.ModelFieldRelationParent;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;

public class ModelFieldChecker {

	public static boolean isFieldTyped(final ModelField aField) {
		return aField instanceof ModelFieldTyped;
	}

	public static boolean isFieldTypedPrimary(final ModelField aField) {
		return isFieldTyped(aField) && ((ModelFieldTyped) aField).isPrimary();
	}

	public static boolean isFieldEnum(final ModelField aField) {
		return aField instanceof ModelFieldEnum;
	}

	public static boolean isFieldRelation(final ModelField aField) {
		return aField instanceof ModelFieldRelation;
	}

	public static boolean isFieldForeign(final ModelField aField) {
		return aField instanceof ModelFieldRelationForeign;
	}

	public static boolean isFieldParent(final ModelField aField) {
		return aField instanceof ModelFieldRelationParent;
	}

	public static boolean isFieldChildMultiple(final ModelField aField) {
		return aField instanceof ModelFieldRelationChildMultiple;
	}

	public static boolean isFieldChildSingle(final ModelField aField) {
		return aField instanceof ModelFieldRelationChildSingle;
	}
}
