/*
 * Abstract facade over a user-connection service that each subclass supplies through
 * getUserService, with every public method forwarding to that service. Login first verifies the
 * password through check, then looks the user up again by key and asks the service to issue a
 * token for that user and client address. Token validity is decided by whether the token resolves
 * to a user. Credential failures surface as UserUnknownException or UserIncorrectPasswordException
 * before any token is created.
 */
package com.taldevia.applicationbackend.connection;

import com.taldevia.applicationbackend.domain.BackendUserEntity;
import com.taldevia.applicationbackend.exception.UserIncorrectPasswordException;
import com.taldevia.applicationbackend.exception.UserUnknownException;
import com.taldevia.datatype.email.Email;

public abstract class ConnectionManager<USERENTITY extends BackendUserEntity> {

    /**
     * Every method calls this afresh instead of caching the service, so a subclass controls which
     * instance is used on each call.
     */
    protected abstract IConnectionUserService<USERENTITY> getUserService();

    public USERENTITY createUser() throws Exception {
        return this.getUserService().createUser();
    }

    public USERENTITY registerUser(USERENTITY aUser) throws Exception {
        return this.getUserService().registerUser(aUser);
    }

    public void updateUser(Email anOriginalUserKey, USERENTITY aUser) throws Exception {
        this.getUserService().updateUser(anOriginalUserKey, aUser);
    }

    public void unregisterUser(Email aKey) throws Exception {
        this.getUserService().unregisterUser(aKey);
    }

    public void activateUser(Email aKey) throws Exception {
        this.getUserService().activateUser(aKey);
    }

    public void resetPassword(Email aKey) throws Exception {
        this.getUserService().resetPassword(aKey);
    }

    public USERENTITY getUser(Email aKey) throws Exception {
        return this.getUserService().getFromKey(aKey);
    }

    public USERENTITY getUser(String aToken) throws Exception {
        return this.getUserService().getFromToken(aToken);
    }

    /**
     * Order matters: check throws for an unknown key or a wrong password before the service's
     * login runs, so no token is issued on failed credentials. The method returns whatever token
     * the service produces for this user and address.
     */
    public String login(Email aKey, String aPassword, String anAddress) throws Exception {
        this.check(aKey, aPassword);
        USERENTITY aUser = this.getUser(aKey);
        String anAuthenticationToken = this.getUserService().login(aUser, anAddress);
        System.out.println("User(" + aUser.getLogin() + ") login");
        return anAuthenticationToken;
    }

    public void logout(USERENTITY aUser, String anAddress) throws Exception {
        this.getUserService().logout(aUser, anAddress);
        System.out.println("User(" + aUser.getLogin() + ") logout");
    }

    /**
     * A null user from the token lookup gives false; any non-null user gives true.
     */
    public boolean isTokenValid(String aToken) throws Exception {
        return this.getUser(aToken) != null;
    }

    /**
     * Returns normally only when a user exists for the key and its stored password equals the
     * given one under String.equals, which is exact and case-sensitive. Otherwise it throws, using
     * the key's string form as the message.
     */
    public void check(Email aKey, String aPassword) throws Exception {
        USERENTITY aUser = this.getUserService().getFromKey(aKey);
        if (aUser != null) {
            String aUserPassword = this.getUserService().getPassword(aUser);
            if (aUserPassword.equals(aPassword)) {
                return;
            } else {
                throw new UserIncorrectPasswordException(aKey.toString());
            }
        } else {
            throw new UserUnknownException(aKey.toString());
        }
    }
}
