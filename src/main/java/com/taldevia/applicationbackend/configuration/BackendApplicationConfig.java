/*
 * Builds the application's DataSource from the datasource.driver, url, username and password
 * properties, and supplies an embedded Tomcat factory as the servlet web server.
 */
package com.taldevia.applicationbackend.configuration;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.boot.web.embedded.tomcat.TomcatServletWebServerFactory;
import org.springframework.boot.web.servlet.server.ServletWebServerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

@Configuration
public class BackendApplicationConfig extends WebMvcConfigurerAdapter {

	/**
	 * None of these placeholders has a default, so startup fails if a property is missing; the
	 * null initializers are replaced by injection.
	 */
	@Value("${datasource.driver}")
	private String driver = null;

	@Value("${datasource.url}")
	private String url = null;

	@Value("${datasource.username}")
	private String username = null;

	@Value("${datasource.password}")
	private String password = null;

	@Bean
	public DataSource dataSource() {

		// Called after the fields are injected; DataSourceBuilder chooses the pool implementation
		// from what is on the classpath.
		return DataSourceBuilder.create().driverClassName(driver).url(url).username(username).password(password).build();
	}

	@Bean
	public ServletWebServerFactory servletContainer() {

		return new TomcatServletWebServerFactory();
	}
}
