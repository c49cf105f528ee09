// Stand-in for the maker's library com.taldevia.applicationmetamodel (no registry serves it): the values this program names.
package com.taldevia.applicationmetamodel.model.entity.system.language;

/**
 * ISO 639-1 language codes
 */
public enum LanguageCode {
	EN, FR, DE, ES, IT
}
