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
public class LoginController<USERENTITY extends BackendUserEntity> extends ApplicationController {

    @Resource(name = "connectionManager")
    private ConnectionManager<USERENTITY> connectionManager;

    protected LoginController() {
    }

    /**
     * Login
     */
    @ApiOperation(value = "Login")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "")})
    @RequestMapping(value = "/login", method = RequestMethod.GET)
    public String login(@RequestParam(value = "username") Email aLogin, @RequestParam(value = "password") String aPassword) throws Exception {
        return this.connectionManager.login(aLogin, aPassword);
    }

    /**
     * Logout
     */
    @ApiOperation(value = "Logout")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "")})
    @RequestMapping(value = "/logout", method = RequestMethod.GET)
    public void logout() throws Exception {
        this.connectionManager.logout(this.getOwner());
    }

    @ExceptionHandler(Exception.class)
    public ResponseEntity<WSResponseStatus> handleError(HttpServletRequest aRequest, Exception anException) {
        anException.printStackTrace();
        return WSResponseStatus.createResponseStatus(anException);
    }

    protected USERENTITY getOwner() throws Exception {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        UsernamePasswordAuthenticationToken token = (UsernamePasswordAuthenticationToken) authentication;
        if (token != null) {
            USERENTITY aUser = (USERENTITY) token.getPrincipal();
            return aUser;
        } else {
            return null;
        }
    }
}
