/*
 * Declares the abstract accessors a concrete connection entity must implement on top of
 * BackendEntity: a token string, the user as an Email and an address string.
 */
package com.taldevia.applicationbackend.domain;

import com.taldevia.datatype.email.Email;

public abstract class BackendUserConnectionEntity extends BackendEntity {

    // --[ Type definition ]--    
    private static final long serialVersionUID = 1L;

    // <--------[ CONSTUCTORS ]----------------------------------------------->
    protected BackendUserConnectionEntity() throws Exception {
        super();
    }

    public abstract String getToken();

    public abstract void setToken(String aToken);

    public abstract Email getUser();

    public abstract void setUser(Email aUser);

    public abstract String getAddress();

    public abstract void setAddress(String aAddress);
}
