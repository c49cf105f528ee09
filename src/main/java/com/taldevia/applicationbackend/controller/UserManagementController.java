/*
 * Account endpoints under /user-management. create, register, unregister, reset-password and
 * activate-user delegate to ConnectionManager, the last three taking the login as an Email path
 * variable. retrieve-user, update-user, the roles endpoint and both preference endpoints act on
 * the authenticated principal from getOwner, which re-reads the security context on each call.
 * Preference changes are persisted through the BackEndModel singleton's saveEntity. Status results
 * are 200 responses whose text is in the "message" header, and exceptions become 500 responses.
 */
package com.taldevia.applicationbackend.controller;

import com.taldevia.applicationbackend.connection.ConnectionManager;
import com.taldevia.applicationbackend.domain.BackendUserEntity;
import com.taldevia.applicationbackend.domain.BackendUserPreferenceEntity;
import com.taldevia.applicationbackend.domain.BackendUserRoleEntity;
import com.taldevia.applicationbackend.json.EntityList;
import com.taldevia.applicationbackend.model.BackEndModel;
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
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@RequestMapping("/user-management")
public class UserManagementController<USERENTITY extends BackendUserEntity, USERROLEENTITY extends BackendUserRoleEntity, USERPREFERENCEENTITY extends BackendUserPreferenceEntity> extends ApplicationController
	{
	//
	// Members
	//
	@Resource(name = "connectionManager")
	private ConnectionManager<USERENTITY> connectionManager;
	
	//
	// Constructors
	//
	protected UserManagementController()
		{
		super();
		}
	
	//
	// Methods
	//
	@ApiOperation(value = "Create")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value= {"/create"}, method = {RequestMethod.GET})
	public USERENTITY create() throws Exception 
		{
		// Returns the manager's new user entity, which is serialized as the response body.
		return connectionManager.createUser();
		}

	@ApiOperation(value = "Register")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value= {"/register"}, method = {RequestMethod.POST})
	public USERENTITY register(@RequestBody USERENTITY aUser) throws Exception 
		{
		// The JSON body is bound to USERENTITY, and the manager's returned user is sent back.
		return connectionManager.registerUser(aUser);
		}

	@ApiOperation(value = "Unregister")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value= {"/unregister/{login}"}, method = {RequestMethod.GET})
	public ResponseEntity<WSResponseStatus> unregister(@PathVariable("login") Email aLogin) throws Exception 
		{
		// The login arrives as a path segment bound to Email, and the response message embeds its
		// string form.
		connectionManager.unregisterUser(aLogin);
		return WSResponseStatus.createResponseStatus("User(" + aLogin + ") unregistered");
		}

	@ApiOperation(value = "Reset password")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value= {"/reset-password/{login}"}, method = {RequestMethod.GET})
	public ResponseEntity<WSResponseStatus> resetPassword(@PathVariable("login") Email aLogin) throws Exception 
		{
		connectionManager.resetPassword(aLogin);
		return WSResponseStatus.createResponseStatus("Password reset for user(" + aLogin + ")");
		}

	@ApiOperation(value = "Activate user")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value= {"/activate-user/{login}"}, method = {RequestMethod.GET})
	public ResponseEntity<WSResponseStatus> activateUser(@PathVariable("login") Email aLogin) throws Exception 
		{
		connectionManager.activateUser(aLogin);
		return WSResponseStatus.createResponseStatus("User(" + aLogin + ") activated");
		}
	
	@ApiOperation(value = "Retrieve user")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value= {"/retrieve-user"}, method = {RequestMethod.GET})
	public USERENTITY retrieveUser() throws Exception 
		{
		// Returns null when the request carries no authentication.
		return getOwner();
		}     

	@ApiOperation(value = "Update user")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value= {"/update-user"}, method = {RequestMethod.POST})
	public ResponseEntity<WSResponseStatus> updateUser(@RequestBody USERENTITY aUser) throws Exception 
		{
		// The target login comes from the authenticated principal, not from the body, so the
		// update is keyed by whoever is signed in. getOwner is read again for the message after
		// the update.
		connectionManager.updateUser(getOwner().getLogin(), aUser);
		return WSResponseStatus.createResponseStatus("User(" + getOwner().getLogin() + ") updated");
		}    

	@ApiOperation(value = "Retrieve user roles")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value= {"/retrieve-user-roles"}, method = {RequestMethod.GET})
	public EntityList<USERROLEENTITY> retrieveUserRoles() throws Exception 
		{
		// getRoles' result is cast to Set, so it must be a Set at runtime; the element type is not
		// checked.
		return new EntityList<USERROLEENTITY>((java.util.Set<USERROLEENTITY>) getOwner().getRoles());
		}     

	@ApiOperation(value = "Retrieve user preference")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value= {"/retrieve-user-preference"}, method = {RequestMethod.GET})
	public String retrieveUserPreference() throws Exception 
		{
		// The preference entity is cast unchecked to USERPREFERENCEENTITY.
		USERPREFERENCEENTITY aUserPreference = (USERPREFERENCEENTITY) getOwner().getPreference();
		// A user with no preference entity yields null, so the response has no preference text.
		if (aUserPreference != null)
			{
			return aUserPreference.getPreference();
			}
		else
			{
			return null;
			}
		}     

	@ApiOperation(value = "Update user preference")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value= {"/update-user-preference"}, method = {RequestMethod.POST})
	public void updateUserPreference(@RequestBody String aPreference) throws Exception 
		{
		USERPREFERENCEENTITY aUserPreference = (USERPREFERENCEENTITY) getOwner().getPreference();
		// A user without a preference gets one from createPreference before the text is set, so
		// the code below always has an entity to write into.
		if (aUserPreference == null)
			{
			aUserPreference = (USERPREFERENCEENTITY) getOwner().createPreference();
			}
		aUserPreference.setPreference(aPreference);
		// The text is set before the save, so the stored entity carries the new preference.
		BackEndModel.getInstance().saveEntity(aUserPreference);
		}     

	@ExceptionHandler(Exception.class)
	public ResponseEntity<WSResponseStatus> handleError(HttpServletRequest req, Exception exception)
		{ 
		// Any exception becomes a 500 response with the exception's message in the "message"
		// header.
		exception.printStackTrace();
		return WSResponseStatus.createResponseStatus(exception); 
		}

	/**
	 * Reads the principal the same way as the other controllers: null when no authentication, and
	 * an unchecked cast to USERENTITY otherwise.
	 */
	@SuppressWarnings("unchecked")
	protected USERENTITY getOwner() throws Exception 
		{
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		UsernamePasswordAuthenticationToken aToken = (UsernamePasswordAuthenticationToken) authentication;
		if (aToken != null)
			{
			USERENTITY aUser = (USERENTITY) aToken.getPrincipal();
			return aUser;
			}
		return null;
		}
	}
