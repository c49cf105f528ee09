/*
 * Builds the Spring Security filter chain for the backend. A token filter, handed the token
 * provider, runs only on the URLs in PROTECTED_URLS, and the access rules themselves let every
 * request through. No session is kept, so each protected request must carry its own token.
 */
package com.taldevia.applicationbackend.server.security;

import com.taldevia.applicationbackend.security.NoRedirectStrategy;
import com.taldevia.applicationbackend.security.TokenAuthenticationFilter;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.AnonymousAuthenticationFilter;
import org.springframework.security.web.authentication.SimpleUrlAuthenticationSuccessHandler;
import org.springframework.security.web.util.matcher.AndRequestMatcher;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;
import org.springframework.security.web.util.matcher.NegatedRequestMatcher;
import org.springframework.security.web.util.matcher.OrRequestMatcher;
import org.springframework.security.web.util.matcher.RequestMatcher;

/**
 * The requests whose code reads the request user carry its token ("Authorization: Bearer <token>" or parameter "t");
 * the others are open
 */
@Configuration
public class SecurityConfig {

	/**
	 * Ant patterns, in which * stays within one path segment. So /api/user/all and
	 * /user-management/update-password match, while /user-management/register and
	 * /api/language-facade/anything do not.
	 */
	private static final RequestMatcher PROTECTED_URLS = new OrRequestMatcher(
			new AntPathRequestMatcher("/login/logout"),
			new AntPathRequestMatcher("/user-management/retrieve-*"),
			new AntPathRequestMatcher("/user-management/update-*"),
			new AndRequestMatcher(new AntPathRequestMatcher("/api/**"), new NegatedRequestMatcher(new AntPathRequestMatcher("/api/language-facade/**"))));

	@Bean
	public SecurityFilterChain filterChain(final HttpSecurity http, final TokenAuthenticationProvider aProvider) throws Exception {
		// The success handler gets NoRedirectStrategy instead of its default redirect strategy.
		final SimpleUrlAuthenticationSuccessHandler aSuccessHandler = new SimpleUrlAuthenticationSuccessHandler();
		aSuccessHandler.setRedirectStrategy(new NoRedirectStrategy());
		// The filter only acts on requests that match PROTECTED_URLS.
		final TokenAuthenticationFilter aFilter = new TokenAuthenticationFilter(PROTECTED_URLS);
		// The ProviderManager wraps the single token provider, so every authentication attempt
		// goes to it.
		aFilter.setAuthenticationManager(new ProviderManager(aProvider));
		aFilter.setAuthenticationSuccessHandler(aSuccessHandler);
		// STATELESS means Spring Security creates no session, so authentication never carries over
		// between requests. CSRF is off, and the filter runs before AnonymousAuthenticationFilter
		// so its authentication comes first. permitAll adds no URL rule of its own.
		http.sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS)
				.and().cors()
				.and().csrf().disable()
				.addFilterBefore(aFilter, AnonymousAuthenticationFilter.class)
				.authorizeRequests().anyRequest().permitAll();
		return http.build();
	}
}
