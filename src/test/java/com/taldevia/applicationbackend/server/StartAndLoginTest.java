/*
 * Checks what the server start seeds and the token lifecycle. Login answers a token, tokenValid
 * reports on it, logout ends it, and protected requests accept it as a header or as the t
 * parameter. The connection test calls the ConnectionManager bean directly to show that tokens are
 * kept per user and per client address.
 */
package com.taldevia.applicationbackend.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taldevia.applicationbackend.connection.ConnectionManager;
import com.taldevia.applicationbackend.connection.ConnectionUserService;
import com.taldevia.applicationbackend.server.domain.UserConnectionEntity;
import com.taldevia.applicationbackend.server.domain.UserEntity;
import com.taldevia.applicationbackend.server.domain.UserRoleEntity;
import com.taldevia.applicationbackend.server.service.LanguageService;
import com.taldevia.applicationmetamodel.model.entity.system.language.LanguageCode;
import com.taldevia.applicationmetamodel.model.entity.system.userrole.UserRole;
import com.taldevia.datatype.email.Email;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * The start seeds languages and users; login, token check and logout
 */
class StartAndLoginTest extends BackendServerSupport {

	@SuppressWarnings("unchecked")
	@Test
	void startSeedsLanguagesAdminAndDefaultUserOnce() throws Exception {
		// Runs main again with the same ARGS; the counts below show the seeding adds no second set
		// of languages or roles.
		BackendServer.main(ARGS);
		for (LanguageCode aCode : LanguageCode.values()) {
			assertEquals(aCode, bean(LanguageService.class).findByCode(aCode).getCode());
		}
		// A count equal to the number of codes means the repeat start added no languages.
		assertEquals(LanguageCode.values().length, bean(LanguageService.class).count());
		final UserEntity anAdmin = findUser(BackendServer.ADMIN_USER_LOGIN);
		final UserEntity aDefaultUser = findUser(BackendServer.DEFAULT_USER_LOGIN);
		assertEquals(1, anAdmin.getRoles().size());
		assertTrue(anAdmin.isAdmin());
		assertEquals(ADMIN_USER_PASSWORD, anAdmin.getPassword());
		assertEquals(DEFAULT_USER_PASSWORD, aDefaultUser.getPassword());
		assertEquals(1, aDefaultUser.getRoles().size());
		assertEquals(UserRole.USER, ((UserRoleEntity) aDefaultUser.getRoles().iterator().next()).getRole());
		assertFalse(aDefaultUser.isAdmin());
		// The seeding logs the admin as JSON that contains its login.
		assertTrue(LOG.stream().anyMatch(aMessage -> aMessage.contains("\"login\":\"" + BackendServer.ADMIN_USER_LOGIN + "\"")));
	}

	@Test
	void loginAnswersATokenThatIsValidUntilLogout() throws Exception {
		// A GET on /login/login answers 405, so logging in must use POST.
		assertEquals(405, get("/login/login?username=test@test.com&password=" + DEFAULT_USER_PASSWORD, null).statusCode());
		final String aToken = loginUser();
		assertEquals("true", get("/login/tokenValid", aToken).body());
		// An unknown token or no token both answer "false" rather than an error status.
		assertEquals("false", get("/login/tokenValid", "made-up-token").body());
		assertEquals("false", get("/login/tokenValid", null).body());
		assertEquals(200, get("/login/logout", aToken).statusCode());
		assertEquals("false", get("/login/tokenValid", aToken).body());
	}

	@Test
	void loginRefusesAWrongPasswordAndAnUnknownLogin() throws Exception {
		// A wrong password and an unknown login both fail with 500. The message is a key, a colon
		// and the login.
		final HttpResponse<String> aWrongPassword = postLogin("test@test.com", "wrong");
		assertEquals(500, aWrongPassword.statusCode());
		assertEquals("error.user.incorrect-password:test@test.com", message(aWrongPassword));
		final HttpResponse<String> anUnknownLogin = postLogin("nobody@test.com", "x");
		assertEquals(500, anUnknownLogin.statusCode());
		assertEquals("error.user.unknown:nobody@test.com", message(anUnknownLogin));
	}

	@Test
	void protectedRequestsTakeTheTokenAsHeaderOrParameter() throws Exception {
		final String aToken = loginUser();
		// retrieve-user needs a token: a missing or unknown one gives 401.
		assertEquals(401, get("/user-management/retrieve-user", null).statusCode());
		assertEquals(401, get("/user-management/retrieve-user", "made-up-token").statusCode());
		assertEquals(BackendServer.DEFAULT_USER_LOGIN, json(get("/user-management/retrieve-user", aToken)).at("/data/login").asText());
		// The same token passed as the t query parameter is accepted without the header.
		assertEquals(BackendServer.DEFAULT_USER_LOGIN, json(get("/user-management/retrieve-user?t=" + aToken, null)).at("/data/login").asText());
	}

	@SuppressWarnings("unchecked")
	@Test
	void aConnectionIsKeptPerUserAndAddress() throws Exception {
		final ConnectionManager<UserEntity> aConnectionManager = bean(ConnectionManager.class);
		final String aFirstToken = loginUser();
		// Logs in through the manager with a distinct client address, "other-client", unlike the
		// HTTP logins.
		final String anOtherAddressToken = aConnectionManager.login(new Email(BackendServer.DEFAULT_USER_LOGIN), DEFAULT_USER_PASSWORD, "other-client");
		final String aSecondToken = loginUser();
		// A second login from the same address invalidates the first token. The token for the
		// other address stays valid even after logout.
		assertFalse(aConnectionManager.isTokenValid(aFirstToken));
		assertTrue(aConnectionManager.isTokenValid(aSecondToken));
		get("/login/logout", aSecondToken);
		assertFalse(aConnectionManager.isTokenValid(aSecondToken));
		assertTrue(aConnectionManager.isTokenValid(anOtherAddressToken));
		// An anonymous subclass that overrides nothing answers null for id -1.
		assertNull(new ConnectionUserService<UserEntity, UserConnectionEntity>() {
		}.getFromId(-1));
	}
}
