/*
 * Logs the HTTP method and path of each request it intercepts, at info level, and never blocks
 * one.
 */
package com.taldevia.applicationbackend.configuration;

import com.taldevia.util.Util;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Logs each request
 */
@Component
public class RequestInterceptor implements HandlerInterceptor {

	private static final Logger logger = Util.getLogger(RequestInterceptor.class);

	@Override
	public boolean preHandle(final HttpServletRequest aRequest, final HttpServletResponse aResponse, final Object aHandler) {
		logger.info("Request: " + aRequest.getMethod() + " " + aRequest.getRequestURI());
		// Returning true lets the request go on to its handler; false would stop it here.
		return true;
	}
}
