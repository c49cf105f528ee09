/*
 * Service contract for preference entities, adding to the inherited BackendService operations a
 * lookup of one user's preference by that parent user.
 */
package com.taldevia.applicationbackend.service;

import com.taldevia.applicationbackend.domain.BackendUserEntity;
import com.taldevia.applicationbackend.domain.BackendUserPreferenceEntity;

public interface BackendUserPreferenceService<USERENTITY extends BackendUserEntity,USERPREFERENCEENTITY extends BackendUserPreferenceEntity>
extends BackendService<USERPREFERENCEENTITY> {

	USERPREFERENCEENTITY findByParentUser(USERENTITY aUserEntity);
}
