/*
 * List of backend entities that Jackson reads and writes through the serializer and deserializer
 * named in its annotations, not as a plain array.
 */
package com.taldevia.applicationbackend.json;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.taldevia.applicationbackend.domain.BackendEntity;

import java.util.ArrayList;
import java.util.Collection;

@JsonSerialize(using = EntityListJsonSerializer.class)
@JsonDeserialize(using = EntityListJsonDeserializer.class)
public class EntityList<DATATYPE extends BackendEntity> extends //
		ArrayList<DATATYPE> {
	private static final long serialVersionUID = 1L;

	public EntityList() {
	}

	public EntityList(Collection<? extends DATATYPE> aCollection) {
		super(aCollection);
	}

	/**
	 * Accepts any Iterable, not just a Collection, and adds its elements one at a time in
	 * iteration order.
	 */
	public EntityList(Iterable<? extends DATATYPE> anIterable) {
		for (DATATYPE aData : anIterable) {
			add(aData);
		}
	}
}
