// Stand-in for the maker's library com.taldevia.applicationmodel (no registry serves it): the model read from model.json, with only the members this program calls.
package com.taldevia.applicationmodel.model.field.relation.foreign;

import com.fasterxml.jackson.databind.JsonNode;
import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;

/**
 * A reference to an entity of another tree
 */
public class ModelFieldRelationForeign extends ModelFieldRelation {

	public ModelFieldRelationForeign(final ModelEntity anEntity, final JsonNode aNode) {
		super(anEntity, aNode, "foreign");
	}
}
