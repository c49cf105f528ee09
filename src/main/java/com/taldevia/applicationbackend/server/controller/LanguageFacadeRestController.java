package com.taldevia.applicationbackend.server.controller;

import com.taldevia.applicationbackend.controller.LanguageFacadeController;
import com.taldevia.applicationbackend.server.domain.LanguageEntity;

import org.springframework.web.bind.annotation.RestController;

/**
 * Exposes the generic language facade endpoints as a REST controller bound to LanguageEntity.
 */
@RestController
public class LanguageFacadeRestController extends LanguageFacadeController<LanguageEntity> {
}
