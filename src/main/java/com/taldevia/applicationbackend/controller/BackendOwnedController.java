/*
 * Extends BackendController for entities listed per signed-in user. Subclasses add getAll, which
 * returns an EntityList, and getAllIds. getOwner exposes the authenticated user as USERENTITY by
 * delegating to getRequestUser.
 */
package com.taldevia.applicationbackend.controller;

import com.taldevia.applicationbackend.connection.ConnectionManager;
import com.taldevia.applicationbackend.domain.BackendEntity;
import com.taldevia.applicationbackend.domain.BackendUserEntity;
import com.taldevia.applicationbackend.json.EntityList;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Resource;

public abstract class BackendOwnedController<ENTITY extends BackendEntity, KEY extends Serializable, USERENTITY extends BackendUserEntity> extends BackendController<ENTITY, KEY>
	{
	//
	// Members
	//
	@Resource(name = "connectionManager")
	private ConnectionManager<USERENTITY> connectionManager;

	//
	// Methods
	//
	public abstract EntityList<ENTITY> getAll() throws Exception;
	public abstract List<KEY> getAllIds() throws Exception;

	/**
	 * Returns null when the security context holds no authentication.
	 */
	protected USERENTITY getOwner() throws Exception 
		{
		return getRequestUser();
		}
	}
