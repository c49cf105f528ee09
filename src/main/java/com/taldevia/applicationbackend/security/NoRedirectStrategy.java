package com.taldevia.applicationbackend.security;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.web.RedirectStrategy;

/**
 * Success and failure handlers given this strategy send no 302, so the client gets whatever status
 * was already set on the response.
 */
public class NoRedirectStrategy implements RedirectStrategy {

  /**
   * Never redirects; the response is left untouched.
   *
   * @param httpServletRequest request for the redirect.
   * @param httpServletResponse response that would receive the redirect.
   * @param s url to redirect.
   *
   * @throws IOException
   */
  @Override
  public void sendRedirect(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String s)
                throws IOException {
    // nothing to do => No redirection, just don't set one
  }
}
