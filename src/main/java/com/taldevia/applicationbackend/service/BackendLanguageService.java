package com.taldevia.applicationbackend.service;

import com.taldevia.applicationbackend.domain.BackendLanguageEntity;
import com.taldevia.applicationmetamodel.model.entity.system.language.LanguageCode;

/**
 * Spring Data derives the query from the method name, so the entity needs a "code" property.
 */
public interface BackendLanguageService<LANGUAGEENTITY extends  BackendLanguageEntity> extends BackendService<LANGUAGEENTITY> {
  /**
   * Find language based on its code
   * @param code language code to search for
   * @return language found according to the provided code
   */
  public LANGUAGEENTITY findByCode(LanguageCode code);

}
