package com.taldevia.applicationbackend.server.service;

import com.taldevia.applicationbackend.server.domain.UserEntity;
import com.taldevia.applicationbackend.server.domain.UserPreferenceEntity;
import com.taldevia.applicationbackend.service.BackendUserPreferenceService;

/**
 * Service of entity "userPreference"; it declares the finders of its unique fields, that BackEndModel looks up
 */
public interface UserPreferenceService extends BackendUserPreferenceService<UserEntity, UserPreferenceEntity> {

	/**
	 * Answers a single entity, because the parent user is a unique field of a preference.
	 */
	@Override
	UserPreferenceEntity findByParentUser(UserEntity aUser);
}
