/*
 * Null-tolerant helpers that extract ids from one entity or from a collection of entities.
 */
package com.taldevia.applicationbackend.domain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BackendEntityUtil
{
	public static Integer getEntityId(BackendEntity anEntity)
	{
		if (anEntity != null)
		{
			return anEntity.getId();
		}
		return null;
	}

	/**
	 * A null collection returns null, not an empty list. Unsaved entities contribute null ids in
	 * iteration order, and a null element throws.
	 */
	public static Collection<Integer> getEntityIds(Collection<? extends BackendEntity> anEntities)
	{
		if (anEntities != null)
		{
			List<Integer> anEntityIds = new ArrayList<Integer>();
			for (BackendEntity anEntity : anEntities)
			{
				anEntityIds.add(anEntity.getId());
			}
			return anEntityIds;
		}
		return null;
	}
}
