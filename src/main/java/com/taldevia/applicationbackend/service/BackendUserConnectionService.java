package com.taldevia.applicationbackend.service;

import com.taldevia.applicationbackend.domain.BackendUserConnectionEntity;
import com.taldevia.datatype.email.Email;

/**
 * Base finders of user connections, generic over the concrete connection entity each application
 * declares.
 */
public interface BackendUserConnectionService<USERCONNECTIONENTITY extends BackendUserConnectionEntity>
                extends BackendService<USERCONNECTIONENTITY> {
	
	/**
	 * One connection per user and client address; a user may hold several, one for each address.
	 */
	USERCONNECTIONENTITY findByUserAndAddress(Email aUserEmail, String aAddress);
	
  /**
   * Find user connection based on his user address.
   *
   * @param login
   *          login to search for.
   *
   * @return user connection found according to the provided login/user.
   */
  public USERCONNECTIONENTITY findByUser(Email login);

  /**
   * Find user connection thanks to connection token (if still available).
   *
   * @param connectionToken
   *          token to find.
   *
   * @return correspond user connection if any, null if not.
   */
  public USERCONNECTIONENTITY findByToken(String connectionToken);
}
