/*
 * Contract for the user store behind ConnectionManager: users are keyed by email, sessions are
 * tokens issued for a user and an address, and the lifecycle operations (create, register, update,
 * unregister, activate, reset password) take or return the generic user type.
 */
package com.taldevia.applicationbackend.connection;

import com.taldevia.applicationbackend.domain.BackendUserEntity;
import com.taldevia.datatype.email.Email;

public interface IConnectionUserService<USERENTITY extends BackendUserEntity> {

    String getPassword(USERENTITY aUser) throws Exception;

    Email getKey(USERENTITY aUser) throws Exception;

    String login(USERENTITY aUser, String anAddress) throws Exception;

    void logout(USERENTITY aUser, String anAddress) throws Exception;

    USERENTITY getFromToken(String aToken) throws Exception;

    USERENTITY getFromId(Integer anId) throws Exception;

    USERENTITY getFromKey(Email aKey) throws Exception;

    USERENTITY createUser() throws Exception;

    USERENTITY registerUser(USERENTITY aUser) throws Exception;

    /**
     * The original key picks out the stored user that receives the update.
     */
    USERENTITY updateUser(Email anOriginalUserKey, USERENTITY aUser) throws Exception;

    void unregisterUser(Email aKey) throws Exception;

    void activateUser(Email aKey) throws Exception;

    void resetPassword(Email aKey) throws Exception;
}
