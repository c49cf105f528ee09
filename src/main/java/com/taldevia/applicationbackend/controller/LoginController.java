/*
 * Session endpoints under /login, each delegating to the injected ConnectionManager. POST
 * /login/login passes the credentials and the client's remote address and returns the manager's
 * string result. GET /login/tokenValid checks the bearer token from the Authorization header. GET
 * /login/logout passes the authenticated principal and the remote address. getToken and getOwner
 * read the principal from Spring Security's context, and exceptions become 500 responses.
 */
package com.taldevia.applicationbackend.controller;

import com.taldevia.applicationbackend.connection.ConnectionManager;
import com.taldevia.applicationbackend.domain.BackendUserEntity;
import com.taldevia.datatype.email.Email;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.http.ResponseEntity;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Controller
@RestController
@RequestMapping("/login")
public class LoginController<USERENTITY extends BackendUserEntity> extends ApplicationController
	{
	//
	// Members
	//
	@Resource(name = "connectionManager")
	private ConnectionManager<USERENTITY> connectionManager;
	
	//
	// Constructors
	//
	protected LoginController()
		{
		super();
		}
	
	//
	// Methods
	//
	@ApiOperation(value = "Login")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value= {"/login"}, method = {RequestMethod.POST})
	public String login(@RequestParam(value = "username") Email aLogin, @RequestParam(value = "password") String aPassword) throws Exception
		{
		return connectionManager.login(aLogin, aPassword, request.getRemoteAddr());		
		}

	@ApiOperation(value = "Token Valid")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value= {"/tokenValid"}, method = {RequestMethod.GET})
	public boolean isTokenValid() throws Exception
		{
		// The header must begin with exactly "Bearer " (capital B, one space). A missing header or
		// any other scheme returns false without consulting the manager.
		String aTokenString = request.getHeader("Authorization");
		if ((aTokenString != null) && aTokenString.startsWith("Bearer "))
			{
			// Strips the seven-character prefix, e.g. "Bearer abc123" becomes "abc123".
			aTokenString = aTokenString.substring("Bearer ".length(), aTokenString.length());
    		return connectionManager.isTokenValid(aTokenString);		
			}
		else
			{
			return false;
			}
		}
	
	@ApiOperation(value = "Logout")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value= {"/logout"}, method = {RequestMethod.GET})
	public void logout() throws Exception
		{
		// getOwner is null when no authentication is present, and that null is passed on to the
		// manager as is.
		connectionManager.logout(getOwner(), request.getRemoteAddr());	
		}
	
	@ExceptionHandler(Exception.class)
	public ResponseEntity<WSResponseStatus> handleError(HttpServletRequest req, Exception exception)
		{ 
		exception.printStackTrace();
		return WSResponseStatus.createResponseStatus(exception); 
		}
		
	protected UsernamePasswordAuthenticationToken getToken() throws Exception 
		{
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		// Null stays null, but an Authentication of any other type throws ClassCastException here.
		UsernamePasswordAuthenticationToken aToken = (UsernamePasswordAuthenticationToken) authentication;
		return aToken;
		}

	/**
	 * Returns the token's principal cast unchecked to USERENTITY, or null when there is no token.
	 */
	@SuppressWarnings("unchecked")
	protected USERENTITY getOwner() throws Exception 
		{
		UsernamePasswordAuthenticationToken aToken = getToken();
		if (aToken != null)
			{
			USERENTITY aUser = (USERENTITY) aToken.getPrincipal();
			return aUser;
			}
		return null;
		}
	}
