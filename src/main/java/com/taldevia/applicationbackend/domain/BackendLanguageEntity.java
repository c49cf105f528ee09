/*
 * Abstract base for language entities. Subclasses store a language code, while the id, dates and
 * identity come from BackendEntity.
 */
package com.taldevia.applicationbackend.domain;

import com.taldevia.applicationmetamodel.model.entity.system.language.LanguageCode;

public abstract class BackendLanguageEntity extends BackendEntity
{

	private static final long serialVersionUID = 1L;

	protected BackendLanguageEntity() throws Exception
	{
		super();
	}

	public abstract LanguageCode getCode();

	public abstract void setCode(LanguageCode aCode);
}
