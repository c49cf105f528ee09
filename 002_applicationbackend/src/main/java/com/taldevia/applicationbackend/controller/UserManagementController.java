package com.taldevia.applicationbackend.controller;

import com.taldevia.applicationbackend.connection.ConnectionManager;
import com.taldevia.applicationbackend.domain.BackendUserEntity;
import com.taldevia.applicationbackend.domain.BackendUserRoleEntity;
import com.taldevia.applicationbackend.json.EntityList;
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
public class UserManagementController<USERENTITY extends BackendUserEntity, USERROLEENTITY extends BackendUserRoleEntity> extends ApplicationController {
  @Resource(name = "connectionManager")
  private ConnectionManager<USERENTITY> connectionManager;

  protected UserManagementController() {
    super();
  }

  @ApiOperation("Create")
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "")
  })
  @RequestMapping(value = "/create", method = RequestMethod.GET)
  public USERENTITY create() throws Exception {
    return this.connectionManager.createUser();
  }

  @ApiOperation("Register")
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "")
  })
  @RequestMapping(value = "/register", method = RequestMethod.POST)
  public USERENTITY register(@RequestBody USERENTITY aUser) throws Exception {
    return this.connectionManager.registerUser(aUser);
  }

  @ApiOperation("Unregister")
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "")
  })
  @RequestMapping(value = "/unregister/{login}", method = RequestMethod.GET)
  public ResponseEntity<WSResponseStatus> unregister(@PathVariable("login") Email aLogin) throws Exception {
    this.connectionManager.unregisterUser(aLogin);
    return WSResponseStatus.createResponseStatus("User(" + aLogin + ") unregistered");
  }

  @ApiOperation("Reset password")
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "")
  })
  @RequestMapping(value = "/reset-password/{login}", method = RequestMethod.GET)
  public ResponseEntity<WSResponseStatus> resetPassword(@PathVariable("login") Email aLogin) throws Exception {
    this.connectionManager.resetPassword(aLogin);
    return WSResponseStatus.createResponseStatus("Password reset for user(" + aLogin + ")");
  }

  @ApiOperation("Activate user")
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "")
  })
  @RequestMapping(value = "/activate-user/{login}", method = RequestMethod.GET)
  public ResponseEntity<WSResponseStatus> activateUser(@PathVariable("login") Email aLogin) throws Exception {
    this.connectionManager.activateUser(aLogin);
    return WSResponseStatus.createResponseStatus("User(" + aLogin + ") activated");
  }

  @ApiOperation("Retrieve user")
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "")
  })
  @RequestMapping(value = "/retrieve-user", method = RequestMethod.GET)
  public USERENTITY retrieveUser() throws Exception {
    return getOwner();
  }

  @ApiOperation("Update user")
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "")
  })
  @RequestMapping(value = "/update-user", method = RequestMethod.POST)
  public ResponseEntity<WSResponseStatus> updateUser(@RequestBody USERENTITY aUser) throws Exception {
    this.connectionManager.updateUser(getOwner().getLogin(), aUser);
    return WSResponseStatus.createResponseStatus("User(" + getOwner().getLogin() + ") updated");
  }

  @ApiOperation("Retrieve user roles")
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "")
  })
  @RequestMapping(value = "/retrieve-user-roles", method = RequestMethod.GET)
  public EntityList<USERROLEENTITY> retrieveUserRoles() throws Exception {
    return new EntityList<USERROLEENTITY>(getOwner().getRoles());
  }

  @ExceptionHandler(Exception.class)
  public ResponseEntity<WSResponseStatus> handleError(HttpServletRequest aRequest, Exception anException) {
    anException.printStackTrace();
    return WSResponseStatus.createResponseStatus(anException);
  }

  @SuppressWarnings("unchecked")
  protected USERENTITY getOwner() throws Exception {
    Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
    UsernamePasswordAuthenticationToken token = (UsernamePasswordAuthenticationToken) authentication;
    if (token != null) {
      USERENTITY aUser = (USERENTITY) token.getPrincipal();
      return aUser;
    }

    return null;
  }
}
