/*
 * Adapts a backend user entity to Spring Security's UserDetails. Subclasses supply the stored
 * fields and the role set. This class derives the username from the login Email and the
 * authorities from the roles, and answers admin and user checks by scanning the roles.
 */
package com.taldevia.applicationbackend.domain;

import com.taldevia.applicationmetamodel.model.entity.system.user.PasswordStatus;
import com.taldevia.applicationmetamodel.model.entity.system.user.UserStatus;
import com.taldevia.datatype.email.Email;
import com.taldevia.util.Util;
import com.taldevia.util.collection.CollectionUtil;

import java.util.Collection;
import java.util.Set;
import java.util.logging.Logger;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

public abstract class BackendUserEntity extends BackendEntity implements UserDetails {

    // --[ Type definition ]--    
    private static final long serialVersionUID = 1L;
    /**
     * Used to log exceptions raised while loading roles in getAuthorities.
     */
    private static final Logger logger = Util.getLogger(BackendUserEntity.class);

    // <--------[ CONSTUCTORS ]----------------------------------------------->
    protected BackendUserEntity() throws Exception {
        super();
    }

    public abstract void setFirstName(String aFirstName);

    public abstract String getFirstName();
    
    public abstract BackendLanguageEntity getLanguage() throws Exception;
    
    public abstract void setLanguage(BackendLanguageEntity aLanguage) throws Exception;
    
    public abstract void setLastName(String aLastName);

    public abstract String getLastName();

    public abstract void setLogin(Email aLogin);

    public abstract Email getLogin();

    public abstract void setPassword(String aPassword);

    public abstract String getPassword();

    public abstract PasswordStatus getPasswordStatus();

    public abstract void setPasswordStatus(PasswordStatus aPasswordStatus);

    public abstract UserStatus getUserStatus();

    public abstract void setUserStatus(UserStatus aUserStatus);

    public abstract void setPreference(BackendUserPreferenceEntity aPreference);

    public abstract BackendUserPreferenceEntity getPreference();

    public abstract BackendUserRoleEntity createRolesItem() throws Exception;
    
    public abstract BackendUserPreferenceEntity createPreference() throws Exception;
    
    public abstract Set<? extends BackendUserRoleEntity> getRoles() throws Exception;

    /**
     * Returns true as soon as any role reports admin, and false for a null or empty role set.
     * Exceptions from getRoles propagate to the caller.
     */
    public boolean isAdmin() throws Exception {

        // --[ Load the roles ]--
        Set<? extends BackendUserRoleEntity> aRoles = getRoles();

        // --[ Check the roles ]--
        if (!CollectionUtil.isEmptyOrNull(aRoles)) {

            // --[ Loop the roles ]--
            for (BackendUserRoleEntity aRole : aRoles) {

                // --[ Check the role ]--
                if (aRole.isAdmin()) {
                    return true;
                }
            }
        }

        // --[ Not found ]--
        return false;
    }

    /**
     * Same scan as isAdmin, but for the plain user role, so a user holding only the designer role
     * returns false here.
     */
    public boolean isUser() throws Exception {

        // --[ Load the roles ]--
        Set<? extends BackendUserRoleEntity> aRoles = getRoles();

        // --[ Check the roles ]--
        if (!CollectionUtil.isEmptyOrNull(aRoles)) {

            // --[ Loop the roles ]--
            for (BackendUserRoleEntity aRole : aRoles) {

                // --[ Check the role ]--
                if (aRole.isUser()) {
                    return true;
                }
            }
        }

        // --[ Not found ]--
        return false;
    }

    @Override
    public String getUsername() {
        // The username is whatever the login Email's toString yields.
        return getLogin().toString();
    }

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {

        try {
            // The role set can be returned directly because each BackendUserRoleEntity is a
            // GrantedAuthority.
            return getRoles();
        } catch (Exception e) {
            // getAuthorities cannot declare checked exceptions, so a failure in getRoles is logged
            // and null is returned instead.
            Util.logError(logger, e);
            return null;
        }
    }

    /**
     * This flag and the three after it are constant true, so Spring Security never treats this
     * user as expired, locked, credential-expired or disabled.
     */
    @Override
    public boolean isAccountNonExpired() {
        return true;
    }

    @Override
    public boolean isAccountNonLocked() {
        return true;
    }

    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
