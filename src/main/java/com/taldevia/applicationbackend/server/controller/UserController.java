/*
 * REST controller for user entities under /api/user, using the generic admin endpoints.
 */
package com.taldevia.applicationbackend.server.controller;

import com.taldevia.applicationbackend.server.domain.UserEntity;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controller of entity "user"
 */
@RestController
@RequestMapping("/api/user")
public class UserController extends EntityController<UserEntity> {

	/**
	 * Must match the model's entity name "user" used by BackEndModel.
	 */
	public UserController() {
		super("user");
	}
}
