package com.taldevia.applicationbackend.server.service;

import com.taldevia.applicationbackend.server.domain.UserEntity;
import com.taldevia.applicationbackend.service.BackendUserService;
import com.taldevia.datatype.email.Email;

/**
 * Service of entity "user"; it declares the finders of its unique fields, that BackEndModel looks up
 */
public interface UserService extends BackendUserService<UserEntity> {

	/**
	 * Login is the unique field of a user; the tests look users up through it.
	 */
	@Override
	UserEntity findByLogin(Email aLogin);
}
