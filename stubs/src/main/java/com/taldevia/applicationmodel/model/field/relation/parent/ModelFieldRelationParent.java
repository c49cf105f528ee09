// Stand-in for the maker's library com.taldevia.applicationmodel (no registry serves it): the model read from model.json, with only the members this program calls.
package com.taldevia.applicationmodel.model.field.relation.parent;

import com.fasterxml.jackson.databind.JsonNode;
import com.taldevia.applicationmodel.model.Model;
import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.ModelField;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;

/**
 * The parent of the entity; the parent holds it in its child multiple or child single field, derived from the model
 */
public class ModelFieldRelationParent extends ModelFieldRelation {

	private ModelField childMultipleField = null;
	private ModelField childSingleField = null;

	public ModelFieldRelationParent(final ModelEntity anEntity, final JsonNode aNode) {
		super(anEntity, aNode, "parent");
	}

	@Override
	public void link(final Model aModel) throws Exception {
		super.link(aModel);
		for (ModelField aField : getDestinationEntity().getFields()) {
			if (ModelFieldChecker.isFieldRelation(aField) && ((ModelFieldRelation) aField).getDestinationName().equals(getEntity().getName())) {
				if (ModelFieldChecker.isFieldChildMultiple(aField)) {
					childMultipleField = aField;
				} else if (ModelFieldChecker.isFieldChildSingle(aField)) {
					childSingleField = aField;
				}
			}
		}
	}

	public ModelField getChildMultipleField() {
		return childMultipleField;
	}

	public ModelField getChildSingleField() {
		return childSingleField;
	}
}
