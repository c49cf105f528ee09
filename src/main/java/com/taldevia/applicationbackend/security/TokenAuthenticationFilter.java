package com.taldevia.applicationbackend.security;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.AbstractAuthenticationProcessingFilter;
import org.springframework.security.web.util.matcher.RequestMatcher;

public class TokenAuthenticationFilter extends AbstractAuthenticationProcessingFilter {

  /**
   * Constant for the class.
   */
  private final static String BEARER = "Bearer";

  /**
   * Construct the Token based authentication filter using the RequestMatcher.
   *
   * @param requiresAuth indicate if this specific request require authentication.
   */
  public TokenAuthenticationFilter(RequestMatcher requiresAuth) {
    super(requiresAuth);
  }

  /**
   * Try the authentication of the request.
   *
   * @param req check if the request can be associated with an authentication.
   * @param res response to set.
   *
   * @return authentication object.
   *
   * @throws AuthenticationException
   */
  @Override
  public Authentication attemptAuthentication(HttpServletRequest req, HttpServletResponse res) {
    // The Authorization header wins, and the "t" request parameter is read only when the header is
    // missing.
    String anAuthorizationHeader = req.getHeader("Authorization");
    if(anAuthorizationHeader == null) {
      anAuthorizationHeader = req.getParameter("t");
    }
    if (anAuthorizationHeader != null) {
      // The prefix check is case-sensitive and exact. For example, "Bearer abc" becomes " abc" and
      // then "abc" after trim. A value without the prefix is used as it is.
      String anAuthenticationToken = StringUtils.removeStart(anAuthorizationHeader, BEARER);
      anAuthenticationToken = anAuthenticationToken.trim();
      // The token is both principal and credentials, and BackendTokenAuthenticationProvider reads
      // the credentials.
      Authentication auth = new UsernamePasswordAuthenticationToken(anAuthenticationToken, anAuthenticationToken);
      // Reaching here with an empty header still calls the manager, with an empty token.
      return getAuthenticationManager().authenticate(auth);
    }
    // no token found, reject as unauthorized.
    throw new BadCredentialsException("Missing Authentication Token");
  }

  /**
   * Perform actions after successful authentication.
   *
   * @param request to evaluate.
   * @param response response to update in case successful.
   * @param chain actual chain to perform.
   * @param authResult result of authentication.
   *
   * @throws IOException
   * @throws ServletException
   */
  @Override
  protected void successfulAuthentication(HttpServletRequest request, HttpServletResponse response, FilterChain chain, Authentication authResult) throws IOException,
                ServletException {
    // By default the parent class stops the chain after a successful login. Calling doFilter lets
    // the authenticated request go on to its target.
    super.successfulAuthentication(request, response, chain, authResult);
    // continue the chain with the authenticated request
    chain.doFilter(request, response);
  }
}
