package com.taldevia.applicationbackend.service;

import com.taldevia.applicationbackend.domain.BackendEntity;
import com.taldevia.applicationbackend.domain.BackendUserEntity;

import java.util.List;

import org.springframework.data.repository.query.Param;

/**
 * The query is derived from "owner", so the entity must map a property with that name.
 */
public interface BackendOwnedService<ENTITY extends BackendEntity, USERENTITY extends BackendUserEntity> extends BackendService<ENTITY> {
  /**
   * Find all data owned by an user.
   * @param owner user for the data owner..
   * @return list of data ssociated with the owner.
   */
  public List<ENTITY> findByOwner(@Param("user") USERENTITY owner);
}
