package com.taldevia.applicationbackend.server.service;

import com.taldevia.applicationbackend.server.domain.UserConnectionEntity;
import com.taldevia.applicationbackend.service.BackendUserConnectionService;
import com.taldevia.datatype.email.Email;

/**
 * Service of entity "userConnection"; it declares the finders of its unique fields and unicity, that BackEndModel looks up
 */
public interface UserConnectionService extends BackendUserConnectionService<UserConnectionEntity> {

	/**
	 * Narrows the return to UserConnectionEntity; a token matches one connection or none.
	 */
	@Override
	UserConnectionEntity findByToken(String aToken);

	/**
	 * User and address are the unicity: logging in again from one address replaces its token,
	 * while other addresses keep theirs.
	 */
	@Override
	UserConnectionEntity findByUserAndAddress(Email aUser, String anAddress);
}
