package com.taldevia.applicationbackend.service;

import com.taldevia.applicationbackend.domain.BackendUserEntity;
import com.taldevia.datatype.email.Email;

/**
 * The query is derived from the "login" property. No match gives null, and more than one raises an
 * exception.
 */
public interface BackendUserService<USERENTITY extends  BackendUserEntity> extends BackendService<USERENTITY> {
  /**
   * Find user based on his email address
   * @param login login to search for
   * @return user found according to the provided login
   */
  public USERENTITY findByLogin(Email login);

}
