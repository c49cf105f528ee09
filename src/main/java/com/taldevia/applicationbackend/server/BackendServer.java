/*
 * Starts the backend and declares the connection manager bean it uses. main reads the admin
 * password from the settings before the application starts. It then hands the program class, the
 * admin login and that password to the inherited initialize. The connection manager bean routes
 * its user lookups to a ConnectionUserService bound to UserEntity and UserConnectionEntity.
 */
package com.taldevia.applicationbackend.server;

import com.taldevia.applicationbackend.BackendApplication;
import com.taldevia.applicationbackend.connection.ConnectionManager;
import com.taldevia.applicationbackend.connection.ConnectionUserService;
import com.taldevia.applicationbackend.connection.IConnectionUserService;
import com.taldevia.applicationbackend.server.domain.UserConnectionEntity;
import com.taldevia.applicationbackend.server.domain.UserEntity;
import com.taldevia.applicationbackend.server.service.UserService;
import com.taldevia.datatype.email.Email;
import com.taldevia.datatype.password.Password;

import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.Bean;
import org.springframework.core.env.SimpleCommandLinePropertySource;
import org.springframework.core.env.StandardEnvironment;
import org.springframework.core.io.support.ResourcePropertySource;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * The program: the backend with its users, roles, connections, preferences, languages and data events
 */
@EntityScan(basePackageClasses = UserEntity.class)
@EnableJpaRepositories(basePackageClasses = UserService.class)
public class BackendServer extends BackendApplication {

	/**
	 * Login of the admin account passed to initialize at startup.
	 */
	public static final String ADMIN_USER_LOGIN = "admin@test.com";
	/**
	 * Name of the setting that holds the admin password, as in --backend.admin.password=<value>.
	 */
	public static final String ADMIN_USER_PASSWORD_SETTING = "backend.admin.password";

	public static void main(final String[] args) throws Exception {
		// The admin's password is a setting, read before the start: an argument, a system property or environment variable, or application.properties
		final StandardEnvironment aSettings = new StandardEnvironment();
		// Command-line arguments go first, so they override the system properties and environment
		// variables that StandardEnvironment already holds.
		aSettings.getPropertySources().addFirst(new SimpleCommandLinePropertySource(args));
		// Added last, application.properties only supplies the value when no other source has it.
		aSettings.getPropertySources().addLast(new ResourcePropertySource("classpath:application.properties"));
		// getRequiredProperty throws IllegalStateException when no source defines the password, so
		// the program stops before initialize runs.
		initialize(args, BackendServer.class, new Email(ADMIN_USER_LOGIN), new Password(aSettings.getRequiredProperty(ADMIN_USER_PASSWORD_SETTING)));
	}

	/**
	 * The anonymous subclasses bind both generic types. getUserService always returns the one user
	 * service created with the bean.
	 */
	@Bean
	public ConnectionManager<UserEntity> connectionManager() {
		final ConnectionUserService<UserEntity, UserConnectionEntity> aUserService = new ConnectionUserService<UserEntity, UserConnectionEntity>() {
		};
		return new ConnectionManager<UserEntity>() {
			@Override
			protected IConnectionUserService<UserEntity> getUserService() {
				return aUserService;
			}
		};
	}
}
