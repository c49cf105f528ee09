package com.taldevia.applicationbackend.controller;

import com.taldevia.applicationbackend.connection.ConnectionManager;
import com.taldevia.applicationbackend.domain.BackendEntity;
import com.taldevia.applicationbackend.domain.BackendUserEntity;
import com.taldevia.applicationbackend.json.EntityList;

import java.io.Serializable;

import javax.annotation.Resource;

/**
 * Controller for owned entities, whose owner is the request user
 *
 * @param <ENTITY>     Application supertype for all entity
 * @param <KEY>        Class of key fields
 * @param <USERENTITY> Class of the owner user
 */
public abstract class BackendOwnedController<ENTITY extends BackendEntity, KEY extends Serializable, USERENTITY extends BackendUserEntity> extends BackendController<ENTITY, KEY> {

    @Resource(name = "connectionManager")
    private ConnectionManager<USERENTITY> connectionManager;

    public abstract EntityList<ENTITY> getAll() throws Exception;

    protected USERENTITY getOwner() throws Exception {
        return this.getRequestUser();
    }
}
