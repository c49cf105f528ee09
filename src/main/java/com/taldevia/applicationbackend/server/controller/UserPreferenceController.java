/*
 * REST controller for userPreference entities under /api/userpreference, using the generic admin
 * endpoints.
 */
package com.taldevia.applicationbackend.server.controller;

import com.taldevia.applicationbackend.server.domain.UserPreferenceEntity;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controller of entity "userPreference"
 */
@RestController
@RequestMapping("/api/userpreference")
public class UserPreferenceController extends EntityController<UserPreferenceEntity> {

	/**
	 * Must match the model's entity name "userPreference"; the path's lower case differs from it.
	 */
	public UserPreferenceController() {
		super("userPreference");
	}
}
