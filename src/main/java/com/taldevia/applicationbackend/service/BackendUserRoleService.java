package com.taldevia.applicationbackend.service;

import com.taldevia.applicationbackend.domain.BackendUserEntity;
import com.taldevia.applicationbackend.domain.BackendUserRoleEntity;
import com.taldevia.applicationmetamodel.model.entity.system.userrole.UserRole;

import java.util.List;

/**
 * Queries are derived from the "parentUser" and "role" properties. With a single-entity return
 * type, no match gives null and more than one match raises an exception.
 */
public interface BackendUserRoleService<USERENTITY extends BackendUserEntity, USERROLEENTITY extends BackendUserRoleEntity>
                extends BackendService<USERROLEENTITY> {
  /**
   * Find user role based on user and role.
   *
   * @param user
   *          parent user.
   * @param role
   *          user role.
   *
   * @return user role found according to the provided role and user.
   */
  public USERROLEENTITY findByParentUserAndRole(USERENTITY user, UserRole role);

  /**
   * Find user roles based on user.
   *
   * @param user
   *          parent user.
   *
   * @return user roles found according to the provided user.
   */
  public List<USERROLEENTITY> findByParentUser(USERENTITY user);

}
