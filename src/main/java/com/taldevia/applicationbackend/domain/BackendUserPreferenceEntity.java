/*
 * Abstract base for an entity that holds a user's preferences as one string, attached to a user
 * through BackendUserEntity's getPreference and setPreference.
 */
package com.taldevia.applicationbackend.domain;

public abstract class BackendUserPreferenceEntity extends BackendEntity {

    // --[ Type definition ]--    
    private static final long serialVersionUID = 1L;

    // <--------[ CONSTUCTORS ]----------------------------------------------->
    protected BackendUserPreferenceEntity() throws Exception {
        super();
    }

    public abstract String getPreference();

    public abstract void setPreference(String aPreference);
}
