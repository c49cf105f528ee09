package com.taldevia.applicationbackend.server.controller;

import com.taldevia.applicationbackend.controller.UserManagementController;
import com.taldevia.applicationbackend.server.domain.UserEntity;
import com.taldevia.applicationbackend.server.domain.UserPreferenceEntity;
import com.taldevia.applicationbackend.server.domain.UserRoleEntity;

import org.springframework.web.bind.annotation.RestController;

/**
 * Exposes the generic user management endpoints as a REST controller bound to the user, role and
 * preference entity classes.
 */
@RestController
public class UserManagementRestController extends UserManagementController<UserEntity, UserRoleEntity, UserPreferenceEntity> {
}
