// Stand-in for the maker's library com.taldevia.applicationmetamodel (no registry serves it): the values this program names.
package com.taldevia.applicationmetamodel.model.entity.system.userrole;

public enum UserRole {
	ADMIN, DESIGNER, USER
}
