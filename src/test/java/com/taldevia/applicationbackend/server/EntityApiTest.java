/*
 * Exercises the generic per-entity endpoints under /api with an admin token and a plain user
 * token, and then drives BackEndRestClient against the same server. Each test logs in with helpers
 * from BackendServerSupport, sends requests that carry the token, and checks status codes, JSON
 * bodies and the stored state read back through service beans. add is the shared write path. It
 * wraps the data in the entity envelope and reads the stored or matched id from a response header.
 * Counts are taken before and after a step, not checked as absolute totals.
 */
package com.taldevia.applicationbackend.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.taldevia.applicationbackend.client.BackEndRestClient;
import com.taldevia.applicationbackend.json.EntityList;
import com.taldevia.applicationbackend.server.domain.LanguageEntity;
import com.taldevia.applicationbackend.server.domain.UserEntity;
import com.taldevia.applicationbackend.server.service.DataEventService;
import com.taldevia.applicationbackend.server.service.LanguageService;
import com.taldevia.applicationbackend.server.service.UserRoleService;
import com.taldevia.applicationmetamodel.model.entity.system.dataevent.DataEventType;
import com.taldevia.applicationmetamodel.model.entity.system.language.LanguageCode;

import java.net.http.HttpResponse;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * /api/<entity>: the entity API for admin users, and BackEndRestClient against it
 */
class EntityApiTest extends BackendServerSupport {

	/**
	 * Looks up the stored user by login and takes its id. An unknown login makes findUser answer
	 * null, so this throws NullPointerException.
	 */
	private static int userId(final String aLogin) {
		return findUser(aLogin).getId();
	}

	/**
	 * Posts the {"entity":...,"data":...} envelope and fails the test on any status other than
	 * 200. aData is spliced in as raw text, so it must be a JSON object. The id comes from the
	 * "id" header, and the Optional's get throws if that header is absent.
	 */
	private static int add(final String anEntityName, final String aToken, final String aData) throws Exception {
		final HttpResponse<String> aResponse = postJson("/api/" + anEntityName + "/add", aToken, "{\"entity\":\"" + anEntityName + "\",\"data\":" + aData + "}");
		assertEquals(200, aResponse.statusCode(), message(aResponse));
		return Integer.parseInt(aResponse.headers().firstValue("id").get());
	}

	@Test
	void anAdminListsCreatesReadsAndRemovesEntitiesAndEachChangeIsAnEvent() throws Exception {
		final String aToken = loginAdmin();
		final JsonNode aLanguages = json(get("/api/language/all", aToken));
		// At least one row per LanguageCode, since the start seeds them all and other tests may
		// add more.
		assertTrue(aLanguages.size() >= LanguageCode.values().length);
		assertEquals("language", aLanguages.get(0).get("entity").asText());
		// /new answers an empty data object for the entity, without storing anything.
		assertEquals("{\"entity\":\"language\",\"data\":{}}", get("/api/language/new", aToken).body());
		final int anId = add("language", aToken, "{}");
		assertEquals(anId, json(get("/api/language/" + anId, aToken)).at("/data/id").asInt());
		// The event key is the entity name, an underscore and the id, e.g. id 42 gives
		// language_42.
		assertEquals(DataEventType.CREATE, bean(DataEventService.class).findByKey("language_" + anId).getType());
		final HttpResponse<String> aRemoval = send("DELETE", "/api/language/remove/" + anId, aToken, null, null);
		assertEquals(200, aRemoval.statusCode());
		// Reading a removed id answers an empty body.
		assertEquals("", get("/api/language/" + anId, aToken).body());
		assertEquals(DataEventType.DELETE, bean(DataEventService.class).findByKey("language_" + anId).getType());
	}

	@Test
	void allFromParentListsTheChildrenOfThatParent() throws Exception {
		// all/parentuser/<id> lists the rows whose parentuser field points at that user. The
		// seeded admin holds exactly one role.
		final JsonNode aRoles = json(get("/api/userrole/all/parentuser/" + userId(BackendServer.ADMIN_USER_LOGIN), loginAdmin()));
		assertEquals(1, aRoles.size());
		assertEquals("ADMIN", aRoles.get(0).at("/data/role").asText());
	}

	@Test
	void allIdsListsTheIdsAndRemoveSelectedRemovesThem() throws Exception {
		final String aToken = loginAdmin();
		final int anId1 = add("language", aToken, "{}");
		final int anId2 = add("language", aToken, "{}");
		// Jackson reads small JSON integers as Integer, so containsAll matches the boxed ints from
		// List.of.
		assertTrue(MAPPER.readValue(get("/api/language/all-ids", aToken).body(), List.class).containsAll(List.of(anId1, anId2)));
		// remove-selected takes the ids as a JSON array body.
		assertEquals(200, postJson("/api/language/remove-selected", aToken, "[" + anId1 + "," + anId2 + "]").statusCode());
		assertFalse(bean(LanguageService.class).existsById(anId1) || bean(LanguageService.class).existsById(anId2));
	}

	@Test
	void anotherUserIsForbiddenAndARequestWithoutTokenUnauthorized() throws Exception {
		final HttpResponse<String> aResponse = get("/api/language/all", loginUser());
		assertEquals(403, aResponse.statusCode());
		// The 403 message carries the full request URL.
		assertEquals("Forbidden acces(" + url("/api/language/all") + ")", message(aResponse));
		assertEquals(403, send("DELETE", "/api/user/remove/1", loginUser(), null, null).statusCode());
		// No token at all gives 401, not 403.
		assertEquals(401, get("/api/language/all", null).statusCode());
	}

	@Test
	void saveFindsTheStoredEntityByAUniqueFieldOrByAUnicity() throws Exception {
		final String aToken = loginAdmin();
		final int aFrenchId = bean(LanguageService.class).findByCode(LanguageCode.FR).getId();
		final long aRoleCount = bean(UserRoleService.class).count();
		// Adding code FR creates no row. The server finds the seeded language by its unique code
		// and answers that id.
		assertEquals(aFrenchId, add("language", aToken, "{\"code\":\"FR\"}"));
		final UserEntity aUser = findUser(BackendServer.DEFAULT_USER_LOGIN);
		// The pair (parentuser, role) is a unicity of userrole, so re-adding the default user's
		// USER role answers the existing role's id, and the role count stays the same.
		assertEquals(aUser.getRoles().iterator().next().getId(), add("userrole", aToken, "{\"parentuser\":" + aUser.getId() + ",\"role\":\"USER\"}"));
		assertEquals(aRoleCount, bean(UserRoleService.class).count());
		// A parentuser id with no stored user makes the add fail with 500.
		assertEquals(500, postJson("/api/userrole/add", aToken, "{\"entity\":\"userrole\",\"data\":{\"parentuser\":999999,\"role\":\"DESIGNER\"}}").statusCode());
	}

	@Test
	void removeTakesAChildOutOfItsParentAndAForeignReferenceOutOfItsHolder() throws Exception {
		final String aToken = loginAdmin();
		final int aUserId = userId(BackendServer.DEFAULT_USER_LOGIN);
		final int aRoleId = add("userrole", aToken, "{\"parentuser\":" + aUserId + ",\"role\":\"DESIGNER\"}");
		// Two roles: the seeded USER role plus the new DESIGNER one.
		assertEquals(2, json(get("/api/user/" + aUserId, aToken)).at("/data/roles").size());
		assertEquals(200, send("DELETE", "/api/userrole/remove/" + aRoleId, aToken, null, null).statusCode());
		// Removing the role also takes it out of its parent user's roles list.
		assertEquals(1, json(get("/api/user/" + aUserId, aToken)).at("/data/roles").size());
		final int aLanguageId = add("language", aToken, "{}");
		add("user", aToken, "{\"login\":\"language@test.com\",\"language\":" + aLanguageId + "}");
		assertEquals(aLanguageId, findUser("language@test.com").getLanguage().getId());
		assertEquals(200, send("DELETE", "/api/language/remove/" + aLanguageId, aToken, null, null).statusCode());
		// Removing a referenced language clears the holder's reference to null rather than
		// refusing or removing the user.
		assertNull(findUser("language@test.com").getLanguage());
	}

	@Test
	void theRestClientWorksWithTheServer() throws Exception {
		// The client gets the token as the t query parameter, which the server accepts in place of
		// a header.
		final BackEndRestClient aClient = new BackEndRestClient(url("") + "?t=" + loginAdmin());
		final EntityList<LanguageEntity> aLanguages = aClient.getAll("language");
		assertTrue(aLanguages.stream().anyMatch(aLanguage -> aLanguage.getCode() == LanguageCode.EN));
		// The client takes camel-case names (userRole, parentUser), while the raw URLs above use
		// lower case.
		assertEquals(1, aClient.getAllFromParent("userRole", "parentUser", userId(BackendServer.ADMIN_USER_LOGIN)).size());
		final LanguageEntity aNewLanguage = aClient.create("language", LanguageEntity.class);
		// create answers an unsaved entity, so its id is null until add stores it.
		assertNull(aNewLanguage.getId());
		final LanguageEntity anAddedLanguage = aClient.add("language", LanguageEntity.class, aNewLanguage);
		assertEquals(anAddedLanguage, aClient.get("language", LanguageEntity.class, anAddedLanguage.getId()));
		aClient.delete("language", anAddedLanguage.getId());
		// Deleting the same id twice fails. The client's exception joins the bracketed request URL
		// with the server's message.
		final Exception anException = assertThrows(Exception.class, () -> aClient.delete("language", anAddedLanguage.getId()));
		assertEquals("[" + url("/api/language/remove/" + anAddedLanguage.getId()) + "]:Unknown entity(language, " + anAddedLanguage.getId() + ")", anException.getMessage());
	}
}
