/*
 * Starts and configures the Spring Boot backend. It registers three beans: an open CORS mapping, a
 * UTF-8 forcing filter and a Swagger docket. It also provides initialize, which is given a
 * subclass of this class to run and then seeds the database. initialize sets up the BackEndModel
 * singleton before starting Spring and attaches the resulting context to that singleton before any
 * entity service is fetched. It then clears userConnection and dataEvent records and saves one
 * language entity per LanguageCode value. Finally it creates the admin user, the default user and
 * their ADMIN and USER roles, each only when its lookup returns null.
 */
package com.taldevia.applicationbackend;

import com.taldevia.applicationbackend.domain.BackendLanguageEntity;
import com.taldevia.applicationbackend.domain.BackendUserEntity;
import com.taldevia.applicationbackend.domain.BackendUserRoleEntity;
import com.taldevia.applicationbackend.model.BackEndModel;
import com.taldevia.applicationbackend.service.BackendUserRoleService;
import com.taldevia.applicationbackend.service.BackendUserService;
import com.taldevia.applicationmetamodel.model.entity.system.language.LanguageCode;
import com.taldevia.applicationmetamodel.model.entity.system.userrole.UserRole;
import com.taldevia.datatype.email.Email;
import com.taldevia.datatype.password.Password;

import java.nio.charset.StandardCharsets;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.web.filter.CharacterEncodingFilter;
import org.springframework.web.servlet.config.annotation.CorsRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

@EnableCaching
@EnableScheduling
@EnableSwagger2
@SpringBootApplication
public abstract class BackendApplication {

	/**
	 * Login of the seeded default user; it is wrapped in an Email both for the lookup and when set
	 * on a new user.
	 */
	public static final String DEFAULT_USER_LOGIN = "test@test.com";
	/**
	 * Property key for the default user's password, read only when that user has to be created.
	 */
	public static final String DEFAULT_USER_PASSWORD_SETTING = "backend.default-user.password";
	
	@Bean
	public WebMvcConfigurer corsConfigurer() {
		return new WebMvcConfigurerAdapter() {
			@Override
			public void addCorsMappings(CorsRegistry registry) {
				// Every path accepts cross-origin requests from any origin.
				registry.addMapping("/**").allowedOrigins("*");
			}
		};
	}
	
	@Bean
	@Order(Ordered.HIGHEST_PRECEDENCE)
	CharacterEncodingFilter characterEncodingFilter() {
	    CharacterEncodingFilter filter = new CharacterEncodingFilter();
	    filter.setEncoding(StandardCharsets.UTF_8.name());
	    // Forcing applies UTF-8 even when the request already declares another encoding.
	    filter.setForceEncoding(true);
	    return filter;
	}
	
	@Bean
	public Docket api() {				
		// Documents every handler on every path, with no filtering.
		return new Docket(DocumentationType.SWAGGER_2)
				.select()
				.apis(RequestHandlerSelectors.any())
				.paths(PathSelectors.any())
				.build();
	}		
	
	/**
	 * The args go straight to SpringApplication.run, and anAdminPassword's value is stored exactly
	 * as given.
	 */
	protected static void initialize(final String[] args, final Class<? extends BackendApplication> anApplicationClass, final Email anAdminLogin, final Password anAdminPassword) throws Exception {		
				
		BackEndModel.initialize();
		
		// Blocks until the context, and with it the web server, has started.
		final ApplicationContext context = SpringApplication.run(anApplicationClass, args);							
		
		// Must come before the getEntity(...).getService() calls below, which go through this same
		// singleton.
		BackEndModel.getInstance().setApplicationContext(context);
		
		// Removes all stored user connections at every startup, so none carry over a restart.
		BackEndModel.getInstance().getEntity("userConnection").getService().deleteAll();
		
		BackEndModel.getInstance().getEntity("dataEvent").getService().deleteAll();
		
		// We create language entities in DB
				
		for (LanguageCode aCode : LanguageCode.values()) {
			
			// The cast requires the "language" entity to create BackendLanguageEntity instances,
			// otherwise a ClassCastException ends startup.
			final BackendLanguageEntity aLanguage = (BackendLanguageEntity) BackEndModel.getInstance().createEntity("language");			
			
			aLanguage.setCode(aCode);
			
			BackEndModel.getInstance().saveEntity(aLanguage);
		}
		
		// We create admin user if need be
		
		final BackendUserService<? extends BackendUserEntity> aUserService = (BackendUserService<? extends BackendUserEntity>) BackEndModel.getInstance().getEntity("user").getService();
		
		final BackendUserRoleService<BackendUserEntity, ? extends BackendUserRoleEntity> aUserRoleService = (BackendUserRoleService<BackendUserEntity, ? extends BackendUserRoleEntity>) BackEndModel.getInstance().getEntity("UserRole").getService();					
		
		// A null result means no user has this login; an existing admin keeps its stored password
		// and names.
		BackendUserEntity anAdminUser = aUserService.findByLogin(anAdminLogin);
		
		if (anAdminUser == null) {
		
			anAdminUser = (BackendUserEntity) BackEndModel.getInstance().createEntity("user");
			
			anAdminUser.setLogin(anAdminLogin);
			anAdminUser.setPassword(anAdminPassword.getValue());
			anAdminUser.setFirstName("Admin");
			anAdminUser.setLastName("ADMIN");
			
			// The saved instance returned by saveEntity is kept because it is the parent used in
			// the role lookup below.
			anAdminUser = (BackendUserEntity) BackEndModel.getInstance().saveEntity(anAdminUser);
		}
		
		// Checked separately from the user, so an existing admin that lacks the ADMIN role still
		// gets it.
		BackendUserRoleEntity anAdminUserRole = aUserRoleService.findByParentUserAndRole(anAdminUser, UserRole.ADMIN);
		
		if (anAdminUserRole == null) {
		
			// Built from the user, so the new role belongs to this user before it is saved.
			anAdminUserRole = anAdminUser.createRolesItem();
			
			anAdminUserRole.setRole(UserRole.ADMIN);
			
			anAdminUserRole = (BackendUserRoleEntity) BackEndModel.getInstance().saveEntity(anAdminUserRole);
		}
		
		// We create default user if need be
		
		BackendUserEntity aDefaultUser = aUserService.findByLogin(new Email(DEFAULT_USER_LOGIN));
		
		if (aDefaultUser == null) {
		
			aDefaultUser = (BackendUserEntity) BackEndModel.getInstance().createEntity("user");
			
			aDefaultUser.setLogin(new Email(DEFAULT_USER_LOGIN));
			// getRequiredProperty throws if the setting is absent, but this only happens when the
			// default user does not exist yet.
			aDefaultUser.setPassword(context.getEnvironment().getRequiredProperty(DEFAULT_USER_PASSWORD_SETTING));
			aDefaultUser.setFirstName("Default");
			aDefaultUser.setLastName("DEFAULT");
			
			aDefaultUser = (BackendUserEntity) BackEndModel.getInstance().saveEntity(aDefaultUser);
		}
		
		// The default user gets only the USER role, and only when that role is missing.
		BackendUserRoleEntity aDefaultUserRole = aUserRoleService.findByParentUserAndRole(aDefaultUser, UserRole.USER);
		
		if (aDefaultUserRole == null) {
		
			aDefaultUserRole = aDefaultUser.createRolesItem();
			
			aDefaultUserRole.setRole(UserRole.USER);
			
			aDefaultUserRole = (BackendUserRoleEntity) BackEndModel.getInstance().saveEntity(aDefaultUserRole);
		}
	}
}
