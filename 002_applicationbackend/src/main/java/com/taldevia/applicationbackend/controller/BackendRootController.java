package com.taldevia.applicationbackend.controller;

import com.taldevia.applicationbackend.domain.BackendEntity;
import com.taldevia.applicationbackend.json.EntityList;

import java.io.Serializable;

/**
 * Controller for root entities
 *
 * @param <ENTITY> Application supertype for all entity
 * @param <KEY>    Class of key fields
 */
public abstract class BackendRootController<ENTITY extends BackendEntity, KEY extends Serializable> extends BackendController<ENTITY, KEY>{

    public abstract EntityList<ENTITY> getAll() throws Exception;
}
