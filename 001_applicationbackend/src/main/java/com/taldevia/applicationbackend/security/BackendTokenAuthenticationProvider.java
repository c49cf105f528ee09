package com.taldevia.applicationbackend.security;

import com.taldevia.applicationbackend.connection.ConnectionManager;
import com.taldevia.applicationbackend.domain.BackendUserEntity;
import com.taldevia.util.Util;

import java.util.logging.Logger;

import javax.annotation.Resource;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.authentication.dao.AbstractUserDetailsAuthenticationProvider;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

public abstract class BackendTokenAuthenticationProvider<USERENTITY extends BackendUserEntity> extends AbstractUserDetailsAuthenticationProvider {

    private static final Logger logger = Util.getLogger(BackendTokenAuthenticationProvider.class);
    @Resource(name = "connectionManager")
    private ConnectionManager<USERENTITY> connectionManager;

    @Override
    protected void additionalAuthenticationChecks(final UserDetails userDetails, final UsernamePasswordAuthenticationToken auth) {
    }

    @Override
    protected USERENTITY retrieveUser(final String username, final UsernamePasswordAuthenticationToken authentication) {
        final Object aToken = authentication.getCredentials();

        if (aToken != null) {
            final String aTokenString = String.valueOf(aToken);

            try {
                final USERENTITY aUser = connectionManager.getUser(aTokenString);

                if (aUser == null) {
                    throw new UsernameNotFoundException("Cannot find user from authentication token");
                } else {
                    return aUser;
                }

            } catch (Exception e) {
                Util.logError(logger, e);
                throw new UsernameNotFoundException(e.getMessage(), e);
            }
        } else {
            throw new UsernameNotFoundException("Null authentication token provided");
        }
    }
}
