package com.taldevia.applicationbackend.server.service;

import com.taldevia.applicationbackend.server.domain.UserEntity;
import com.taldevia.applicationbackend.server.domain.UserRoleEntity;
import com.taldevia.applicationbackend.service.BackendUserRoleService;
import com.taldevia.applicationmetamodel.model.entity.system.userrole.UserRole;

/**
 * Service of entity "userRole"; it declares the finder of its unicity, that BackEndModel looks up
 */
public interface UserRoleService extends BackendUserRoleService<UserEntity, UserRoleEntity> {

	/**
	 * The parent user and role pair is the unicity; adding an existing pair answers the stored
	 * role instead of a new one.
	 */
	@Override
	UserRoleEntity findByParentUserAndRole(UserEntity aUser, UserRole aRole);
}
