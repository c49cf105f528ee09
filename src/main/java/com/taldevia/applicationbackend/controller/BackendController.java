/*
 * An abstract base for entity controllers. Subclasses implement the create, get, add, remove and
 * bulk-remove operations. This class turns any exception those handlers throw into a
 * WSResponseStatus response. It also reads the signed-in user from Spring Security's context.
 * checkRequestUserAdmin builds on getRequestUser, and its ForbiddenException comes back through
 * handleError as a 403.
 */
package com.taldevia.applicationbackend.controller;

import com.taldevia.applicationbackend.domain.BackendEntity;
import com.taldevia.applicationbackend.domain.BackendUserEntity;

import java.io.Serializable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.ForbiddenException;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.ExceptionHandler;

public abstract class BackendController<ENTITY extends BackendEntity, KEY extends Serializable> extends ApplicationController
	{
	//
	// Constructors
	//
	protected BackendController()
		{
		super();
		}

	//
	// Methods
	//
	public abstract ENTITY create() throws Exception;
	public abstract ENTITY get(KEY aKey) throws Exception;
	public abstract ResponseEntity<WSResponseStatus> add(ENTITY aEntity) throws Exception; 
	public abstract ResponseEntity<WSResponseStatus> remove(KEY aKey) throws Exception;
	abstract public ResponseEntity<WSResponseStatus> removeSelected(List<KEY> aKeys) throws Exception;

	@ExceptionHandler(Exception.class)
	public ResponseEntity<WSResponseStatus> handleError(HttpServletRequest req, Exception exception)
		{ 
		exception.printStackTrace();
		if (exception instanceof ForbiddenException)
			{
			return WSResponseStatus.createResponseStatus(HttpStatus.FORBIDDEN, exception.getMessage()); 
			}
		else
			{
			return WSResponseStatus.createResponseStatus(new Exception("[" + req.getRequestURL() + "]:" + exception.getMessage()));
			} 
		}
	
	@SuppressWarnings("unchecked")
	protected <USERENTITY extends BackendUserEntity> USERENTITY getRequestUser() throws Exception 
		{
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		// This cast assumes the authentication is a UsernamePasswordAuthenticationToken or null.
		// Any other Authentication type throws ClassCastException, and null means no one is
		// authenticated.
		UsernamePasswordAuthenticationToken aToken = (UsernamePasswordAuthenticationToken) authentication;
		if (aToken != null)
			{
			// The unchecked cast takes its target type from the caller, so a principal of the
			// wrong class fails only where the caller uses it.
			USERENTITY aUser = (USERENTITY) aToken.getPrincipal();
			return aUser;
			}
		return null;
		}	
	
	protected void checkRequestUserAdmin() throws Exception
		{
		BackendUserEntity aUser = getRequestUser();
		// A ForbiddenException thrown here reaches handleError and becomes a 403 carrying this
		// message with the inherited request's URL.
		if (!aUser.isAdmin())
			{
			throw new ForbiddenException("Forbidden acces(" + request.getRequestURL() + ")");
			}
		}
	}
