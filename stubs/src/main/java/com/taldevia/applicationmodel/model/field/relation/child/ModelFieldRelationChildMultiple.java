// Stand-in for the maker's library com.taldevia.applicationmodel (no registry serves it): the model read from model.json, with only the members this program calls.
package com.taldevia.applicationmodel.model.field.relation.child;

import com.fasterxml.jackson.databind.JsonNode;
import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;

/**
 * The children of the entity: a set of entities whose parent field names this one
 */
public class ModelFieldRelationChildMultiple extends ModelFieldRelation {

	public ModelFieldRelationChildMultiple(final ModelEntity anEntity, final JsonNode aNode) {
		super(anEntity, aNode, "children");
	}
}
