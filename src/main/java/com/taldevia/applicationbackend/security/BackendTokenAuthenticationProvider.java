package com.taldevia.applicationbackend.security;

import com.taldevia.applicationbackend.connection.ConnectionManager;
import com.taldevia.applicationbackend.domain.BackendUserEntity;

import javax.annotation.Resource;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.authentication.dao.AbstractUserDetailsAuthenticationProvider;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * Authentication here is a token lookup. Finding a user for the token is the whole check, because
 * no password comparison is made afterwards.
 */
public abstract class BackendTokenAuthenticationProvider<USERENTITY extends BackendUserEntity> extends AbstractUserDetailsAuthenticationProvider {
  /**
   * Variables for the class.
   */
  @Resource(name = "connectionManager")
  private ConnectionManager<USERENTITY> connectionManager;

  /**
   * No additional verification done in this authentication provider.
   *
   * @param userDetails addtioinal userdetail to check
   * @param token authentication token
   */
  @Override
  protected void additionalAuthenticationChecks(UserDetails userDetails, UsernamePasswordAuthenticationToken token) {
    // nothing to do
  }

  /**
   * Gets the user corresponding to the authentication token.
   *
   * @param username                 not used.
   * @param usernamePasswordAuthenticationToken authentication token.
   *
   * @return user found, exception if not found.
   *
   * @throws UsernameNotFoundException
   */
  @Override
  protected USERENTITY retrieveUser(String username, UsernamePasswordAuthenticationToken usernamePasswordAuthenticationToken)
                throws UsernameNotFoundException {
    // The credentials hold the token that TokenAuthenticationFilter placed there. The username
    // argument is not consulted.
    Object aToken = usernamePasswordAuthenticationToken.getCredentials();
    if (aToken != null) {
      String aTokenString = String.valueOf(aToken);
      try {
        // A failure to find a user can come back as null or as an exception, and both end in
        // UsernameNotFoundException.
        USERENTITY aUser = connectionManager.getUser(aTokenString);
        if (aUser != null) {
          return aUser;
        }
        // This is caught by the handler just below and thrown again as a new
        // UsernameNotFoundException with the same message.
        throw new UsernameNotFoundException("Cannot find user from authentication token");
      }
      catch (Exception e) {
        e.printStackTrace();
        throw new UsernameNotFoundException(e.getMessage(), e);
      }
    }
    throw new UsernameNotFoundException("Null authentication token provided");
  }
}
