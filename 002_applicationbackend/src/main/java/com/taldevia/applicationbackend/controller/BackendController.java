package com.taldevia.applicationbackend.controller;

import com.taldevia.applicationbackend.domain.BackendEntity;
import com.taldevia.applicationbackend.domain.BackendUserEntity;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.ForbiddenException;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.ExceptionHandler;

/**
 * Base controller for entities
 *
 * @param <ENTITY> Application supertype for all entity
 * @param <KEY>    Class of key fields
 */
public abstract class BackendController<ENTITY extends BackendEntity, KEY extends Serializable> extends ApplicationController {

    protected BackendController() {
    }

    public abstract ENTITY create() throws Exception;

    public abstract ENTITY get(KEY aKey) throws Exception;

    public abstract ResponseEntity<WSResponseStatus> add(ENTITY anEntity) throws Exception;

    public abstract ResponseEntity<WSResponseStatus> remove(KEY aKey) throws Exception;

    @ExceptionHandler(Exception.class)
    public ResponseEntity<WSResponseStatus> handleError(HttpServletRequest aRequest, Exception anException) {
        anException.printStackTrace();
        if (anException instanceof ForbiddenException) {
            return WSResponseStatus.createResponseStatus(HttpStatus.FORBIDDEN, anException.getMessage());
        } else {
            return WSResponseStatus.createResponseStatus(new Exception("[" + aRequest.getRequestURL() + "]:"+anException.getMessage()));
        }
    }

    protected <USERENTITY extends BackendUserEntity> USERENTITY getRequestUser() throws Exception {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        UsernamePasswordAuthenticationToken token = (UsernamePasswordAuthenticationToken) authentication;
        if (token != null) {
            USERENTITY aUser = (USERENTITY) token.getPrincipal();
            return aUser;
        } else {
            return null;
        }
    }

    protected void checkRequestUserAdmin() throws Exception {
        BackendUserEntity aUser = this.getRequestUser();
        if (!aUser.isAdmin()) {
            throw new ForbiddenException("Forbidden acces(" + request.getRequestURL() + ")");
        }
    }
}
