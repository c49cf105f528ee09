/*
 * REST controller for userConnection entities under /api/userconnection, using the generic admin
 * endpoints.
 */
package com.taldevia.applicationbackend.server.controller;

import com.taldevia.applicationbackend.server.domain.UserConnectionEntity;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controller of entity "userConnection"
 */
@RestController
@RequestMapping("/api/userconnection")
public class UserConnectionController extends EntityController<UserConnectionEntity> {

	/**
	 * Must match the model's entity name "userConnection"; the path's lower case differs from it.
	 */
	public UserConnectionController() {
		super("userConnection");
	}
}
