/*
 * Drives the /user-management endpoints: a new-user template, registration and its duplicate
 * check, activation and password reset by login, reading and updating one's own data and roles,
 * the preference, and unregistration. Users come from the register and login helpers of
 * BackendServerSupport. Results are checked through HTTP answers, findUser and service counts
 * taken before and after each step.
 */
package com.taldevia.applicationbackend.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.JsonNode;
import com.taldevia.applicationbackend.server.domain.UserEntity;
import com.taldevia.applicationbackend.server.domain.UserRoleEntity;
import com.taldevia.applicationbackend.server.service.UserPreferenceService;
import com.taldevia.applicationbackend.server.service.UserRoleService;
import com.taldevia.applicationbackend.model.BackEndModel;
import com.taldevia.applicationmetamodel.model.entity.system.user.PasswordStatus;
import com.taldevia.applicationmetamodel.model.entity.system.user.UserStatus;
import com.taldevia.applicationmetamodel.model.entity.system.userrole.UserRole;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * /user-management: registration, statuses, the user's own data and preference, unregistration
 */
class UserManagementTest extends BackendServerSupport {

	@Test
	void createAnswersANewUser() throws Exception {
		// Needs no token and answers an unsaved user whose two statuses are NEW. JSON field names
		// are lower case.
		final JsonNode aUser = json(get("/user-management/create", null));
		assertEquals("user", aUser.get("entity").asText());
		assertEquals("NEW", aUser.at("/data/userstatus").asText());
		assertEquals("NEW", aUser.at("/data/passwordstatus").asText());
	}

	@Test
	void aRegisteredUserLogsInAndItsLoginIsTaken() throws Exception {
		final JsonNode aUser = MAPPER.readTree(register("register@test.com", "secret"));
		assertEquals("register@test.com", aUser.at("/data/login").asText());
		login("register@test.com", "secret");
		// A second registration with a taken login fails with 500 and names the login.
		final HttpResponse<String> anOtherRegistration = postJson("/user-management/register", null,
				"{\"entity\":\"user\",\"data\":{\"login\":\"register@test.com\",\"password\":\"other\"}}");
		assertEquals(500, anOtherRegistration.statusCode());
		assertEquals("User(register@test.com) already exists", message(anOtherRegistration));
	}

	@Test
	void activateAndResetPasswordChangeTheStoredStatuses() throws Exception {
		register("status@test.com", "secret");
		// Activation and reset take the login in the path and need no token.
		assertEquals(200, get("/user-management/activate-user/status@test.com", null).statusCode());
		assertEquals(200, get("/user-management/reset-password/status@test.com", null).statusCode());
		assertEquals(UserStatus.ACTIVATED, findUser("status@test.com").getUserStatus());
		assertEquals(PasswordStatus.RESET, findUser("status@test.com").getPasswordStatus());
		final HttpResponse<String> anUnknownUser = get("/user-management/activate-user/nobody@test.com", null);
		assertEquals(500, anUnknownUser.statusCode());
		assertEquals("Unknown user(nobody@test.com)", message(anUnknownUser));
		// Reset reports an unknown login with the same message as activation.
		assertEquals("Unknown user(nobody@test.com)", message(get("/user-management/reset-password/nobody@test.com", null)));
	}

	@Test
	void theUserRetrievesAndUpdatesItselfButNotItsLoginNorPassword() throws Exception {
		register("update@test.com", "secret");
		final String aToken = login("update@test.com", "secret");
		// A freshly registered user reads back with first name First.
		assertEquals("First", json(get("/user-management/retrieve-user", aToken)).at("/data/firstname").asText());
		// The update applies first name, last name and status, but the stored password stays
		// "secret".
		final HttpResponse<String> anUpdate = postJson("/user-management/update-user", aToken,
				"{\"entity\":\"user\",\"data\":{\"login\":\"update@test.com\",\"password\":\"changed\",\"firstname\":\"Changed\",\"lastname\":\"NAME\",\"userstatus\":\"ACTIVATED\"}}");
		assertEquals(200, anUpdate.statusCode());
		final UserEntity aUser = findUser("update@test.com");
		assertEquals("Changed", aUser.getFirstName());
		assertEquals("NAME", aUser.getLastName());
		assertEquals(UserStatus.ACTIVATED, aUser.getUserStatus());
		assertEquals("secret", aUser.getPassword());
		// Changing the login is refused with 500. The first name stays Changed, so nothing from
		// that request is stored.
		final HttpResponse<String> anOtherLogin = postJson("/user-management/update-user", aToken,
				"{\"entity\":\"user\",\"data\":{\"login\":\"other@test.com\",\"firstname\":\"Other\"}}");
		assertEquals(500, anOtherLogin.statusCode());
		assertEquals("Login check failed between original(update@test.com) and updated(other@test.com)", message(anOtherLogin));
		assertEquals("Changed", findUser("update@test.com").getFirstName());
	}

	@Test
	void retrieveUserRolesAnswersTheRolesOfTheUser() throws Exception {
		// The default user has one role, USER.
		final JsonNode aRoles = json(get("/user-management/retrieve-user-roles", loginUser()));
		assertEquals(1, aRoles.size());
		assertEquals("USER", aRoles.get(0).at("/data/role").asText());
	}

	@Test
	void aSecondPreferenceReplacesTheFirst() throws Exception {
		register("preference@test.com", "secret");
		final String aToken = login("preference@test.com", "secret");
		// The preference is posted as text/plain and answered back as the same text.
		assertEquals(200, send("POST", "/user-management/update-user-preference", aToken, "text/plain", "{\"theme\":\"dark\"}").statusCode());
		assertEquals("{\"theme\":\"dark\"}", get("/user-management/retrieve-user-preference", aToken).body());
		final long aPreferenceCount = bean(UserPreferenceService.class).count();
		send("POST", "/user-management/update-user-preference", aToken, "text/plain", "{\"theme\":\"light\"}");
		assertEquals("{\"theme\":\"light\"}", get("/user-management/retrieve-user-preference", aToken).body());
		// The second post replaces the first, so the preference count is unchanged.
		assertEquals(aPreferenceCount, bean(UserPreferenceService.class).count());
	}

	@Test
	void unregisterRemovesTheUserWithItsRolesAndPreference() throws Exception {
		register("unregister@test.com", "secret");
		// Adds a DESIGNER role straight through the model, with no HTTP call.
		final UserRoleEntity aRole = findUser("unregister@test.com").createRolesItem();
		aRole.setRole(UserRole.DESIGNER);
		BackEndModel.getInstance().saveEntity(aRole);
		final String aToken = login("unregister@test.com", "secret");
		// The preference body need not be JSON; plain text such as "mine" is accepted.
		send("POST", "/user-management/update-user-preference", aToken, "text/plain", "mine");
		// Counts are taken after adding the role and the preference, so each must drop by one on
		// unregister.
		final long aRoleCount = bean(UserRoleService.class).count();
		final long aPreferenceCount = bean(UserPreferenceService.class).count();
		final HttpResponse<String> aResponse = get("/user-management/unregister/unregister@test.com", null);
		assertEquals(200, aResponse.statusCode());
		assertEquals("User(unregister@test.com) unregistered", message(aResponse));
		assertNull(findUser("unregister@test.com"));
		assertEquals(aRoleCount - 1, bean(UserRoleService.class).count());
		assertEquals(aPreferenceCount - 1, bean(UserPreferenceService.class).count());
		// The login helper throws IllegalStateException once the user is gone.
		assertThrows(IllegalStateException.class, () -> login("unregister@test.com", "secret"));
		// A second unregister reports the login as unknown.
		assertEquals("Unknown user(unregister@test.com)", message(get("/user-management/unregister/unregister@test.com", null)));
	}
}
