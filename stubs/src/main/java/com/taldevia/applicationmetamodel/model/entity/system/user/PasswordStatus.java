// Stand-in for the maker's library com.taldevia.applicationmetamodel (no registry serves it): the values this program names.
package com.taldevia.applicationmetamodel.model.entity.system.user;

public enum PasswordStatus {
	NEW, RESET
}
