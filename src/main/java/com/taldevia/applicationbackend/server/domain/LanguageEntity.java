/*
 * JPA entity stored in T_LANGUAGE that holds one language code; users point to it.
 */
package com.taldevia.applicationbackend.server.domain;

import com.taldevia.applicationbackend.domain.BackendLanguageEntity;
import com.taldevia.applicationmetamodel.model.entity.system.language.LanguageCode;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity "language"
 */
@Entity
@Table(name = "\"T_LANGUAGE\"")
@XmlRootElement
public class LanguageEntity extends BackendLanguageEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Unique and stored by constant name, so each LanguageCode has at most one row, found through
	 * LanguageService.findByCode.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "\"C_CODE\"", unique = true)
	private LanguageCode code = null;

	public LanguageEntity() throws Exception {
		super();
	}

	/**
	 * Matches the name LanguageController passes to BackEndModel.
	 */
	@Override
	public String getEntityName() {
		return "language";
	}

	@Override
	public LanguageCode getCode() {
		return code;
	}

	@Override
	public void setCode(final LanguageCode aCode) {
		code = aCode;
	}
}
