/*
 * REST controller for userRole entities under /api/userrole, using the generic admin endpoints.
 */
package com.taldevia.applicationbackend.server.controller;

import com.taldevia.applicationbackend.server.domain.UserRoleEntity;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controller of entity "userRole"
 */
@RestController
@RequestMapping("/api/userrole")
public class UserRoleController extends EntityController<UserRoleEntity> {

	/**
	 * Must match the model's entity name "userRole"; the path's lower case differs from it.
	 */
	public UserRoleController() {
		super("userRole");
	}
}
