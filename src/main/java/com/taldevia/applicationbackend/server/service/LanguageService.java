package com.taldevia.applicationbackend.server.service;

import com.taldevia.applicationbackend.server.domain.LanguageEntity;
import com.taldevia.applicationbackend.service.BackendLanguageService;
import com.taldevia.applicationmetamodel.model.entity.system.language.LanguageCode;

import org.springframework.stereotype.Repository;

/**
 * Service of entity "language"; it declares the finders of its unique fields, that BackEndModel looks up
 */
@Repository("LanguageService")
public interface LanguageService extends BackendLanguageService<LanguageEntity> {

	/**
	 * Redeclared with the concrete LanguageEntity return; after start exactly one language is
	 * stored per LanguageCode.
	 */
	@Override
	LanguageEntity findByCode(LanguageCode aCode);
}
