package com.taldevia.applicationbackend.server.security;

import com.taldevia.applicationbackend.security.BackendTokenAuthenticationProvider;
import com.taldevia.applicationbackend.server.domain.UserEntity;

import org.springframework.stereotype.Component;

/**
 * Spring component binding the token authentication provider to UserEntity; SecurityConfig gets it
 * as the provider of its token filter.
 */
@Component
public class TokenAuthenticationProvider extends BackendTokenAuthenticationProvider<UserEntity> {
}
