/*
 * Abstract role entity that holds one UserRole and its owning user. It acts as a Spring Security
 * GrantedAuthority whose authority string is the enum constant's name.
 */
package com.taldevia.applicationbackend.domain;

import com.taldevia.applicationmetamodel.model.entity.system.userrole.UserRole;

import org.springframework.security.core.GrantedAuthority;

public abstract class BackendUserRoleEntity extends BackendEntity implements GrantedAuthority {

    // --[ Type definition ]--    
    private static final long serialVersionUID = 1L;

    // <--------[ CONSTUCTORS ]----------------------------------------------->
    protected BackendUserRoleEntity() throws Exception {
        super();
    }

    public abstract UserRole getRole();

    public abstract void setRole(UserRole aRole);

    public abstract BackendUserEntity getParentUser();

    public abstract void setParentUser(BackendUserEntity aParentUser);

    /**
     * Enum constants are compared with ==; a null role makes isAdmin, isDesigner and isUser all
     * return false.
     */
    public boolean isAdmin() {

        if (getRole() == UserRole.ADMIN) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isDesigner() {

        if (getRole() == UserRole.DESIGNER) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isUser() {

        if (getRole() == UserRole.USER) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getAuthority() {

        // --[ Load the role ]--
        UserRole aRole = getRole();

        // --[ Check the role ]--
        if (aRole != null) {
            return aRole.name();
        } else {
            return null;
        }
    }
}
