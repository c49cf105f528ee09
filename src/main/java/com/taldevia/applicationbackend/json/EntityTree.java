package com.taldevia.applicationbackend.json;

import com.taldevia.applicationbackend.domain.BackendEntity;
import com.taldevia.applicationbackend.model.entity.BackEndModelEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Representation d'une entité et ses descendants
 * 
 */
public class EntityTree implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Entité proprément dite
	 */
	private final BackendEntity entity;

	/**
	 * Map(BackEndModelEntity, Map (id, EntityTree))
	 */
	final private Map<BackEndModelEntity, Map<Long, EntityTree>> treeMap = new HashMap<BackEndModelEntity, Map<Long, EntityTree>>();

	/**
	 * Liste des entités descendantes à plat
	 */
	final private List<BackendEntity> childList = new ArrayList<BackendEntity>();

	public EntityTree(BackendEntity anEntity) {
		super();
		entity = anEntity;
	}

	/**
	 * Only the type key is registered, with an empty id map. The entity itself goes to the flat
	 * list, duplicates included.
	 */
	public void addObject(BackendEntity anEntity) throws Exception {
		// Recuperation du type
		BackEndModelEntity aType = anEntity.getModelEntity();
		// Est-ce un type deja rencontre ?
		if (!treeMap.containsKey(aType)) {
			// TreeMap keeps the child trees ordered by id.
			treeMap.put(aType, new TreeMap<Long, EntityTree>());
		}
		// Ajout de l'entité à la liste
		childList.add(anEntity);
	}

	public BackendEntity getEntity() {
		return entity;
	}

	/**
	 * Returns a copy. HashMap key order is unspecified.
	 */
	public List<BackEndModelEntity> getTypeList() {
		return new ArrayList<BackEndModelEntity>(treeMap.keySet());
	}

	/**
	 * Returns the live map, so callers change this tree's state.
	 */
	public Map<BackEndModelEntity, Map<Long, EntityTree>> getTreeMap() {
		return treeMap;
	}
	
	/**
	 * The live list, not a copy.
	 */
	public List<BackendEntity> getChildList() {
		return childList;
	}
}
