/*
 * Starts the real program once per JVM, through its own main, on a free port with an in-memory H2
 * database. It captures the program's log messages in LOG. Subclasses use the static helpers to
 * call it over HTTP and to reach its beans. The helpers build requests from a path, an optional
 * bearer token, a content type and a body. They also log in, register users and read the JSON body
 * or the "message" header of a response.
 */
package com.taldevia.applicationbackend.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taldevia.applicationbackend.model.BackEndModel;
import com.taldevia.applicationbackend.server.domain.UserEntity;
import com.taldevia.applicationbackend.server.service.UserService;
import com.taldevia.datatype.email.Email;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.springframework.boot.web.context.WebServerApplicationContext;

/**
 * Starts the program once, as its main does, on a free port with an in-memory database, and talks to it over HTTP
 */
public abstract class BackendServerSupport {

	protected static final String ADMIN_USER_PASSWORD = "admin-password";
	protected static final String DEFAULT_USER_PASSWORD = "default-password";
	/**
	 * Port 0 lets the server choose a free port, which url reads back. DB_CLOSE_DELAY=-1 keeps the
	 * in-memory database alive while the JVM runs, even with no open connection. The passwords are
	 * set here so tests know them.
	 */
	protected static final String[] ARGS = { "--server.port=0", "--datasource.url=jdbc:h2:mem:applicationbackend;DB_CLOSE_DELAY=-1",
			"--" + BackendServer.ADMIN_USER_PASSWORD_SETTING + "=" + ADMIN_USER_PASSWORD, "--" + BackendServer.DEFAULT_USER_PASSWORD_SETTING + "=" + DEFAULT_USER_PASSWORD };
	protected static final ObjectMapper MAPPER = new ObjectMapper();
	/**
	 * Thread-safe list, since log records may arrive from server threads while tests read it.
	 */
	protected static final List<String> LOG = new CopyOnWriteArrayList<String>();

	/**
	 * Named after the package, so it receives records from loggers below that name that keep the
	 * default parent handlers.
	 */
	private static final Logger LOGGER = Logger.getLogger("com.taldevia.applicationbackend");
	protected static final HttpClient HTTP_CLIENT = HttpClient.newHttpClient();

	static {
		// Added before main runs, so the startup messages are captured too.
		LOGGER.addHandler(new Handler() {
			@Override
			public void publish(final LogRecord aRecord) {
				LOG.add(aRecord.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		try {
			// The static block runs once, on first use of the class, so all subclasses share one
			// server. A failed start becomes an IllegalStateException, which makes class
			// initialization fail.
			BackendServer.main(ARGS);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	protected static String url(final String aPath) {
		// The port is read from the running web server, since ARGS asks for port 0.
		return "http://localhost:" + ((WebServerApplicationContext) BackEndModel.getInstance().getApplicationContext()).getWebServer().getPort() + aPath;
	}

	protected static <T> T bean(final Class<T> aClass) {
		return BackEndModel.getInstance().getApplicationContext().getBean(aClass);
	}

	protected static UserEntity findUser(final String aLogin) {
		return bean(UserService.class).findByLogin(new Email(aLogin));
	}

	protected static HttpResponse<String> send(final String aMethod, final String aPath, final String aToken, final String aContentType, final String aBody) throws Exception {
		// A null body sends an empty body.
		final HttpRequest.Builder aBuilder = HttpRequest.newBuilder(URI.create(url(aPath)))
				.method(aMethod, aBody != null ? HttpRequest.BodyPublishers.ofString(aBody) : HttpRequest.BodyPublishers.noBody());
		// Without a token, the request goes out unauthenticated.
		if (aToken != null) {
			aBuilder.header("Authorization", "Bearer " + aToken);
		}
		if (aContentType != null) {
			aBuilder.header("Content-Type", aContentType);
		}
		return HTTP_CLIENT.send(aBuilder.build(), HttpResponse.BodyHandlers.ofString());
	}

	protected static HttpResponse<String> get(final String aPath, final String aToken) throws Exception {
		return send("GET", aPath, aToken, null, null);
	}

	protected static HttpResponse<String> postJson(final String aPath, final String aToken, final String aBody) throws Exception {
		return send("POST", aPath, aToken, "application/json", aBody);
	}

	protected static JsonNode json(final HttpResponse<String> aResponse) throws Exception {
		return MAPPER.readTree(aResponse.body());
	}

	protected static String message(final HttpResponse<String> aResponse) {
		// Returns null when the response has no "message" header.
		return aResponse.headers().firstValue("message").orElse(null);
	}

	protected static HttpResponse<String> postLogin(final String aLogin, final String aPassword) throws Exception {
		// Form-encoded, with the login and password inserted into the body as they are.
		return send("POST", "/login/login", null, "application/x-www-form-urlencoded", "username=" + aLogin + "&password=" + aPassword);
	}

	protected static String login(final String aLogin, final String aPassword) throws Exception {
		final HttpResponse<String> aResponse = postLogin(aLogin, aPassword);
		// Any status other than 200 fails with an IllegalStateException, as in "401: <message
		// header>".
		if (aResponse.statusCode() != 200) {
			throw new IllegalStateException(aResponse.statusCode() + ": " + message(aResponse));
		}
		// The response body is returned as the result.
		return aResponse.body();
	}

	protected static String loginAdmin() throws Exception {
		return login(BackendServer.ADMIN_USER_LOGIN, ADMIN_USER_PASSWORD);
	}

	protected static String loginUser() throws Exception {
		return login(BackendServer.DEFAULT_USER_LOGIN, DEFAULT_USER_PASSWORD);
	}

	protected static String register(final String aLogin, final String aPassword) throws Exception {
		// The JSON is assembled by hand, with fixed first and last names; the login and password
		// are inserted without escaping.
		final HttpResponse<String> aResponse = postJson("/user-management/register", null,
				"{\"entity\":\"user\",\"data\":{\"login\":\"" + aLogin + "\",\"password\":\"" + aPassword + "\",\"firstname\":\"First\",\"lastname\":\"LAST\"}}");
		if (aResponse.statusCode() != 200) {
			throw new IllegalStateException(aResponse.statusCode() + ": " + message(aResponse));
		}
		return aResponse.body();
	}
}
