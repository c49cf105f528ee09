/*
 * REST controller for language entities under /api/language, using the generic admin endpoints.
 */
package com.taldevia.applicationbackend.server.controller;

import com.taldevia.applicationbackend.server.domain.LanguageEntity;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controller of entity "language"
 */
@RestController
@RequestMapping("/api/language")
public class LanguageController extends EntityController<LanguageEntity> {

	/**
	 * Must match the model's entity name "language" used by BackEndModel.
	 */
	public LanguageController() {
		super("language");
	}
}
