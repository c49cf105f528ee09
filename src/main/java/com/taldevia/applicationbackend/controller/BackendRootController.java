/*
 * Extends BackendController with the same create, get, add and remove contract, plus abstract
 * getAll returning an EntityList and getAllIds.
 */
package com.taldevia.applicationbackend.controller;

import com.taldevia.applicationbackend.domain.BackendEntity;
import com.taldevia.applicationbackend.json.EntityList;

import java.io.Serializable;
import java.util.List;

public abstract class BackendRootController<ENTITY extends BackendEntity, KEY extends Serializable> extends BackendController<ENTITY, KEY>
	{
	//
	// Methods
	//
	public abstract EntityList<ENTITY> getAll() throws Exception;
	public abstract List<KEY> getAllIds() throws Exception;
	}
