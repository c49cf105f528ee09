/*
 * Default IConnectionUserService backed by the shared BackEndModel singleton: users are the "user"
 * entity, looked up by their login email, and each session is a "userConnection" entity that pairs
 * a login, a client address and a random token. Login saves a new connection and returns its
 * token, logout deletes the connection for that login and address, and a token is resolved by
 * going from the connection to its stored login and then to the user. Registration, update,
 * removal with owned records, activation and password reset each load the user by key first and
 * throw when it is absent.
 */
package com.taldevia.applicationbackend.connection;

import com.taldevia.applicationbackend.domain.BackendEntity;
import com.taldevia.applicationbackend.domain.BackendUserConnectionEntity;
import com.taldevia.applicationbackend.domain.BackendUserEntity;
import com.taldevia.applicationbackend.model.BackEndModel;
import com.taldevia.applicationbackend.model.entity.BackEndModelEntity;
import com.taldevia.applicationbackend.model.field.BackEndModelField;
import com.taldevia.applicationbackend.service.BackendOwnedService;
import com.taldevia.applicationbackend.service.BackendUserConnectionService;
import com.taldevia.applicationbackend.service.BackendUserService;
import com.taldevia.applicationmetamodel.model.entity.system.user.PasswordStatus;
import com.taldevia.applicationmetamodel.model.entity.system.user.UserStatus;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;
import com.taldevia.datatype.email.Email;
import com.taldevia.datatype.util.checker.EmailChecker;
import com.taldevia.util.Util;

import java.util.List;
import java.util.UUID;

public class ConnectionUserService<USERENTITY extends BackendUserEntity, USERCONNECTIONENTITY extends BackendUserConnectionEntity> implements IConnectionUserService<USERENTITY> {

    /**
     * Protected, so instances come only from subclasses or from this package.
     */
    protected ConnectionUserService() {
    }

    /**
     * Both services are fetched from the model by entity name on every call, and the unchecked
     * cast assumes the "userConnection" service is a BackendUserConnectionService.
     */
    protected BackendUserConnectionService<USERCONNECTIONENTITY> getUserConnectionService() throws Exception {
        return (BackendUserConnectionService<USERCONNECTIONENTITY>) BackEndModel.getInstance().getEntity("userConnection").getService();
    }

    protected BackendUserService<USERENTITY> getUserService() throws Exception {
        return (BackendUserService<USERENTITY>) BackEndModel.getInstance().getEntity("user").getService();
    }

    @Override
    public Email getKey(USERENTITY aUser) throws Exception {
        return aUser.getLogin();
    }

    @Override
    public String getPassword(USERENTITY aUser) throws Exception {
        return aUser.getPassword();
    }

    /**
     * Each call creates a new connection record, so repeated logins from the same address each get
     * their own token.
     */
    @Override
    public String login(USERENTITY aUser, String anAddress) throws Exception {
        return this.generateToken(aUser, anAddress);
    }

    @Override
    public void logout(USERENTITY aUser, String anAddress) throws Exception {
        // The connection returned for this login and address is deleted; a null result makes
        // logout do nothing.
        USERCONNECTIONENTITY aUserConnection = this.getUserConnectionService().findByUserAndAddress(aUser.getLogin(), anAddress);
        if (aUserConnection != null) {
            BackEndModel.getInstance().deleteEntity(aUserConnection);
        }
    }

    /**
     * The token is a random UUID string in 36-character 8-4-4-4-12 hex form, read back from the
     * entity that saveEntity returns.
     */
    private String generateToken(USERENTITY aUser, String anAddress) throws Exception {
        USERCONNECTIONENTITY aUserConnection = (USERCONNECTIONENTITY) BackEndModel.getInstance().getEntity("userConnection").createDomainInstance();
        aUserConnection.setUser(aUser.getLogin());
        aUserConnection.setAddress(anAddress);
        aUserConnection.setToken(UUID.randomUUID().toString());
        aUserConnection = (USERCONNECTIONENTITY) BackEndModel.getInstance().saveEntity(aUserConnection);
        return aUserConnection.getToken();
    }

    @Override
    public USERENTITY getFromId(Integer anId) throws Exception {
        // An empty Optional from findById becomes null.
        return this.getUserService().findById(anId).orElse(null);
    }

    @Override
    public USERENTITY getFromToken(String aToken) throws Exception {
        // Two lookups: the token gives the connection, and the connection's stored login gives the
        // user. The result is null when no connection holds the token.
        USERCONNECTIONENTITY aUserConnection = this.getUserConnectionService().findByToken(aToken);
        if (aUserConnection != null) {
            return this.getUserService().findByLogin(aUserConnection.getUser());
        } else {
            return null;
        }
    }

    @Override
    public USERENTITY getFromKey(Email aKey) throws Exception {
        return this.getUserService().findByLogin(aKey);
    }

    @Override
    public USERENTITY createUser() throws Exception {
        // The user is built in memory only, with NEW user and password statuses; nothing is stored
        // until registerUser saves it.
        USERENTITY aUser = (USERENTITY) BackEndModel.getInstance().createEntity("user");
        aUser.setUserStatus(UserStatus.NEW);
        aUser.setPasswordStatus(PasswordStatus.NEW);
        return aUser;
    }

    @Override
    public USERENTITY registerUser(USERENTITY aUser) throws Exception {
        // Duplicate guard by login: the user is saved only when no user with this email exists
        // yet, and otherwise a plain Exception is thrown.
        USERENTITY anExistingUser = this.getFromKey(aUser.getLogin());
        if (anExistingUser == null) {
            return (USERENTITY) BackEndModel.getInstance().saveEntity(aUser);
        } else {
            throw new Exception("User(" + aUser.getLogin() + ") already exists");
        }
    }

    @Override
    public USERENTITY updateUser(Email anOriginalUserKey, USERENTITY aUser) throws Exception {
        // The login cannot change through an update: the original key must match the incoming
        // user's login under EmailChecker's comparison, otherwise an exception is thrown.
        if (EmailChecker.getInstance().isEquals(anOriginalUserKey, aUser.getLogin())) {
            USERENTITY anExistingUser = this.getFromKey(anOriginalUserKey);
            if (anExistingUser != null) {
                // Values are copied from the incoming user onto the stored one, and the stored one
                // is then saved, so only the copied fields change.
                BackEndModelEntity anEntity = BackEndModel.getInstance().getEntity("user");
                for (BackEndModelField aField : anEntity.getFields().values()) {
                    // Login and password are never copied, so this path cannot change a password.
                    if (!aField.getField().getName().equals("login") && (!aField.getField().getName().equals("password"))) {
                        if (ModelFieldChecker.isFieldEnum(aField.getField())) {
                            aField.setValue(anExistingUser, aField.getValue(aUser));
                        } else {
                            // Among relation fields, only foreign ones are copied; parent and
                            // child relations keep their stored values.
                            if (ModelFieldChecker.isFieldRelation(aField.getField())) {
                                if (ModelFieldChecker.isFieldForeign(aField.getField())) {
                                    aField.setValue(anExistingUser, aField.getValue(aUser));
                                } else {
                                    if (ModelFieldChecker.isFieldParent(aField.getField()) || ModelFieldChecker.isFieldChildMultiple(aField.getField())) {

                                    } else {
                                        if (ModelFieldChecker.isFieldChildSingle(aField.getField())) {

                                        }
                                    }
                                }
                            } else {
                                if (ModelFieldChecker.isFieldTyped(aField.getField())) {
                                    ModelFieldTyped aFieldTyped = (ModelFieldTyped) aField.getField();
                                    // Typed fields are copied except primary ones, so the stored
                                    // entity keeps its own identity.
                                    if (!ModelFieldChecker.isFieldTypedPrimary(aFieldTyped)) {
                                        aField.setValue(anExistingUser, aField.getValue(aUser));
                                    }
                                }
                            }
                        }
                    }
                }
                return (USERENTITY) BackEndModel.getInstance().saveEntity(anExistingUser);
            } else {
                throw new Exception("Unknown user(" + anOriginalUserKey + ")");
            }
        } else {
            throw new Exception("Login check failed between original(" + anOriginalUserKey + ") and updated(" + aUser.getLogin() + ")");
        }
    }

    @Override
    public void unregisterUser(Email aKey) throws Exception {
        USERENTITY aUser = this.getFromKey(aKey);
        if (aUser != null) {
            // Before the user is deleted, each model entity marked as owned has its records for
            // this owner deleted one by one. The unchecked cast assumes these services are
            // BackendOwnedService, and a null or empty list is skipped.
            for (BackEndModelEntity aModelEntity : BackEndModel.getInstance().getEntities()) {
                if (aModelEntity.getEntity().getProperties().getModelProperties().isOwned()) {
                    BackendOwnedService<BackendEntity, USERENTITY> aRelatedService = (BackendOwnedService<BackendEntity, USERENTITY>) aModelEntity.getService();
                    List<BackendEntity> aRelatedEntities = aRelatedService.findByOwner(aUser);
                    if (!Util.isEmptyOrNullCollection(aRelatedEntities)) {
                        for (BackendEntity aRelatedEntity : aRelatedEntities) {
                            BackEndModel.getInstance().deleteEntity(aRelatedEntity);
                        }
                    }
                }
            }
            // The user is deleted only after its owned records are removed.
            BackEndModel.getInstance().deleteEntity(aUser);
        } else {
            throw new Exception("Unknown user(" + aKey + ")");
        }
    }

    @Override
    public void activateUser(Email aKey) throws Exception {
        USERENTITY aUser = this.getFromKey(aKey);
        if (aUser != null) {
            // Only the user status changes; the password status stays as it was.
            aUser.setUserStatus(UserStatus.ACTIVATED);
            BackEndModel.getInstance().saveEntity(aUser);
        } else {
            throw new Exception("Unknown user(" + aKey + ")");
        }
    }

    @Override
    public void resetPassword(Email aKey) throws Exception {
        USERENTITY aUser = this.getFromKey(aKey);
        if (aUser != null) {
            // Only the password status is marked RESET and saved; the stored password itself is
            // not touched here.
            aUser.setPasswordStatus(PasswordStatus.RESET);
            BackEndModel.getInstance().saveEntity(aUser);
        } else {
            throw new Exception("Unknown user(" + aKey + ")");
        }
    }
}
