/*
 * Checks the server's non-entity endpoints: the model and workflow served and reloaded, data
 * events since a given time, the language facade without token, version, monitoring log lines, API
 * docs and CORS. It then checks entity round trips through XML and JSON and the Hibernate user
 * types of the data types. Requests go through the BackendServerSupport helpers. The last test
 * skips HTTP and writes into a scratch table over the JDBC connection of a native Hibernate
 * session.
 */
package com.taldevia.applicationbackend.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.taldevia.applicationbackend.datatype.GenericUserType;
import com.taldevia.applicationbackend.datatype.bytearray.ByteArrayUserType;
import com.taldevia.applicationbackend.datatype.filedata.FileDataUserType;
import com.taldevia.applicationbackend.datatype.text.EmailUserType;
import com.taldevia.applicationbackend.datatype.text.PasswordUserType;
import com.taldevia.applicationbackend.datatype.text.TextAreaUserType;
import com.taldevia.applicationbackend.datatype.text.TextUserType;
import com.taldevia.applicationbackend.datatype.text.UrlUserType;
import com.taldevia.applicationbackend.domain.BackendEntity;
import com.taldevia.applicationbackend.server.domain.UserEntity;
import com.taldevia.applicationbackend.server.service.LanguageService;
import com.taldevia.applicationmetamodel.model.entity.system.language.LanguageCode;
import com.taldevia.applicationmetamodel.model.entity.system.user.UserStatus;
import com.taldevia.datatype.bytearray.ByteArray;
import com.taldevia.datatype.email.Email;
import com.taldevia.datatype.filedata.FileData;
import com.taldevia.datatype.password.Password;
import com.taldevia.datatype.text.Text;
import com.taldevia.datatype.textarea.TextArea;
import com.taldevia.datatype.url.Url;
import com.taldevia.datatype.xml.XMLElement;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.persistence.EntityManagerFactory;

import org.hibernate.Session;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.junit.jupiter.api.Test;

/**
 * The model and workflow, data events, languages, info, monitoring, API docs, CORS, XML and the data types
 */
class ModelEventsAndDataTypesTest extends BackendServerSupport {

	/**
	 * Formats to millisecond precision and URL-encodes the result for a path segment. URLEncoder
	 * turns the space into +, which is replaced by %20 because + means a space only in query
	 * strings. For example, yyyy-MM-dd HH:mm:ss.SSS becomes yyyy-MM-dd%20HH%3Amm%3Ass.SSS.
	 */
	private static String time(final Date aDate) {
		return URLEncoder.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(aDate), StandardCharsets.UTF_8).replace("+", "%20");
	}

	@Test
	void theModelIsServedAndReloaded() throws Exception {
		// The model endpoints need no token.
		final JsonNode aModel = json(get("/model/model/get", null));
		// Relies on userRole being the second entity in the served model.
		final JsonNode aUserRole = aModel.get("entities").get(1);
		assertEquals("userRole", aUserRole.get("name").asText());
		// unicity is a list of field-name lists; userRole has one, the pair parentUser and role.
		assertEquals("[[\"parentUser\",\"role\"]]", aUserRole.get("unicity").toString());
		assertEquals("{\"name\":\"parentUser\",\"parent\":\"user\"}", aUserRole.get("fields").get(1).toString());
		assertEquals(6, aModel.get("entities").size());
		// Reload answers a model equal to the one get served.
		assertEquals(aModel, json(get("/model/model/reload", null)));
	}

	@Test
	void theWorkflowIsServedAndReloaded() throws Exception {
		assertEquals("{\"workflows\":[]}", get("/model/workflow/get", null).body());
		assertEquals("{\"workflows\":[]}", get("/model/workflow/reload", null).body());
	}

	@Test
	void getLastAnswersTheEventsSinceATime() throws Exception {
		// The time is taken before registering, so the new user's CREATE event falls after it.
		final String aTime = time(new Date());
		final int anId = MAPPER.readTree(register("event@test.com", "secret")).at("/data/id").asInt();
		final JsonNode anEvents = json(get("/event/getlast/" + aTime, null));
		boolean isFound = false;
		for (JsonNode anEvent : anEvents) {
			// The |= keeps isFound true once any event matches while the whole list is scanned.
			isFound |= anEvent.at("/data/key").asText().equals("user_" + anId) && anEvent.at("/data/type").asText().equals("CREATE");
		}
		assertTrue(isFound, anEvents.toString());
		// One hour ahead (3600000 ms) there can be no events yet, so the answer is an empty array.
		assertEquals("[]", get("/event/getlast/" + time(new Date(System.currentTimeMillis() + 3600000)), null).body());
	}

	@Test
	void theLanguageFacadeAnswersLanguagesWithoutToken() throws Exception {
		// The facade answers languages without a token, at least one per code.
		assertTrue(json(get("/api/language-facade/all", null)).size() >= LanguageCode.values().length);
		final int anId = bean(LanguageService.class).findByCode(LanguageCode.FR).getId();
		assertEquals("FR", json(get("/api/language-facade/" + anId, null)).at("/data/code").asText());
	}

	@Test
	void versionMonitoringApiDocsCorsAndRequestLog() throws Exception {
		final HttpResponse<String> aVersion = send("GET", "/info/version", null, null, null);
		assertEquals(200, aVersion.statusCode());
		// /info/version answers 200 with an empty body, and the request itself is logged.
		assertEquals("", aVersion.body());
		assertTrue(LOG.contains("Request: GET /info/version"));
		// The monitoring lines may appear after the request returns. This polls up to 50 times at
		// 100 ms, about five seconds, until a Threads( line shows up.
		for (int i = 0; i < 50 && LOG.stream().noneMatch(aMessage -> aMessage.startsWith("Threads(")); i++) {
			Thread.sleep(100);
		}
		assertTrue(LOG.stream().anyMatch(aMessage -> aMessage.startsWith("Memory(used=")));
		assertTrue(LOG.stream().anyMatch(aMessage -> aMessage.startsWith("Threads(live=")));
		// The Swagger 2 document lists the login, registration and entity paths.
		final JsonNode aPaths = json(get("/v2/api-docs", null)).get("paths");
		assertTrue(aPaths.has("/login/login") && aPaths.has("/user-management/register") && aPaths.has("/api/language/all"));
		// A CORS preflight: OPTIONS with Origin and Access-Control-Request-Method. The server
		// answers 200 and allows any origin with "*".
		final HttpResponse<String> aCors = HTTP_CLIENT.send(HttpRequest.newBuilder(URI.create(url("/api/language/all")))
				.method("OPTIONS", HttpRequest.BodyPublishers.noBody()).header("Origin", "http://example.com").header("Access-Control-Request-Method", "GET").build(),
				HttpResponse.BodyHandlers.ofString());
		assertEquals(200, aCors.statusCode());
		assertEquals("*", aCors.headers().firstValue("Access-Control-Allow-Origin").orElse(null));
	}

	@Test
	void anEntityIsExportedToXmlAndImportedBackEqual() throws Exception {
		// Built in memory only; it is never stored.
		final UserEntity aUser = new UserEntity();
		aUser.setLogin(new Email("xml@test.com"));
		aUser.setFirstName("Gina");
		aUser.setUserStatus(UserStatus.ACTIVATED);
		aUser.setCreationDate(new Date());
		final XMLElement anXml = aUser.exportToXML();
		assertTrue(anXml.toString().contains("<login>xml@test.com</login>"), anXml.toString());
		// Importing goes through the entity's model entity and must give an equal user.
		final BackendEntity aCopy = aUser.getModelEntity().importFromXML(anXml);
		assertEquals(aUser, aCopy);
		// Also compares the creation date to the millisecond.
		assertEquals(aUser.getCreationDate().getTime(), aCopy.getCreationDate().getTime());
	}

	@Test
	void anEntityGoesToJsonAndBackEqualAndIsOrderedByItsFields() throws Exception {
		// Starts from the stored admin and sets status and language so those fields appear in the
		// JSON.
		final UserEntity aUser = findUser(BackendServer.ADMIN_USER_LOGIN);
		aUser.setUserStatus(UserStatus.ACTIVATED);
		aUser.setLanguage(bean(LanguageService.class).findByCode(LanguageCode.EN));
		final UserEntity aCopy = MAPPER.readValue(aUser.exportToJSON(), UserEntity.class);
		assertEquals(aUser, aCopy);
		assertEquals(aUser.hashCode(), aCopy.hashCode());
		assertEquals(aUser.toString(), aCopy.toString());
		// compareTo agrees with equals: an equal copy compares as 0.
		assertEquals(0, aUser.compareTo(aCopy));
		aCopy.setFirstName("Zed");
		assertNotEquals(aUser, aCopy);
		// With first name Zed the copy sorts after the admin in both directions, so the ordering
		// reaches the first name.
		assertTrue(aUser.compareTo(aCopy) < 0 && aCopy.compareTo(aUser) > 0);
		aCopy.setFirstName(aUser.getFirstName());
		// Clearing only the roles breaks equality, so equals covers the role collection.
		aCopy.getRoles().clear();
		assertNotEquals(aUser, aCopy);
	}

	@Test
	void dataTypesGoThroughTheirUserTypesIntoAColumnAndBack() throws Exception {
		// One sample value per user type; Map.of takes up to ten pairs. Iteration order is
		// unspecified, which is harmless because each round empties the table first.
		final Map<GenericUserType<?>, Object> aValues = Map.of(
				new EmailUserType(), new Email("someone@test.com"),
				new PasswordUserType(), new Password("p@ss word"),
				new UrlUserType(), new Url("http://localhost/a?b=c"),
				new TextUserType(), new Text("some text"),
				new TextAreaUserType(), new TextArea("line 1\nline 2"),
				new ByteArrayUserType(), new ByteArray(new byte[] { 0, 1, -2, 127 }),
				new FileDataUserType(), new FileData("report", "pdf", new ByteArray(new byte[] { 37, 80, 68, 70 })));
		// The JPA factory is unwrapped to Hibernate's SessionFactoryImplementor to open a native
		// session. Its SharedSessionContractImplementor is what nullSafeSet and nullSafeGet take.
		try (Session aSession = bean(EntityManagerFactory.class).unwrap(SessionFactoryImplementor.class).openSession()) {
			final SharedSessionContractImplementor anImplementor = (SharedSessionContractImplementor) aSession;
			aSession.doWork(aConnection -> {
				// Three varchar columns give room to a type that spans more than one column.
				aConnection.createStatement().execute("create table T_DATATYPES (C_1 varchar(1000), C_2 varchar(1000), C_3 varchar(1000))");
				for (Map.Entry<GenericUserType<?>, Object> aValue : aValues.entrySet()) {
					aConnection.createStatement().execute("delete from T_DATATYPES");
					try (PreparedStatement aStatement = aConnection.prepareStatement("insert into T_DATATYPES values (?, ?, ?)")) {
						// Columns 2 and 3 start as null, so a one-column type leaves them null,
						// while nullSafeSet from index 1 may overwrite them.
						aStatement.setNull(2, Types.VARCHAR);
						aStatement.setNull(3, Types.VARCHAR);
						aValue.getKey().nullSafeSet(aStatement, aValue.getValue(), 1, anImplementor);
						aStatement.execute();
					}
					try (ResultSet aResult = aConnection.createStatement().executeQuery("select * from T_DATATYPES")) {
						aResult.next();
						// Reads back with all three column names and expects the written value.
						// The type's name labels a failure.
						assertEquals(aValue.getValue(), aValue.getKey().nullSafeGet(aResult, new String[] { "C_1", "C_2", "C_3" }, anImplementor, null), aValue.getKey().getName());
					}
				}
			});
		}
	}
}
