/*
 * Base Spring Data CRUD repository shared by backend entity services, keyed by Integer ids.
 */
package com.taldevia.applicationbackend.service;

import com.taldevia.applicationbackend.domain.BackendEntity;

import org.springframework.data.repository.CrudRepository;

public interface BackendService<ENTITY extends BackendEntity>  extends CrudRepository<ENTITY, Integer> {
}
