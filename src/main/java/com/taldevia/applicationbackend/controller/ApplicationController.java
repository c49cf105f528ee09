/*
 * Base for web controllers that gives subclasses the current HTTP request through Spring field
 * injection.
 */
package com.taldevia.applicationbackend.controller;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * WS controller
 */
public class ApplicationController {

    @Autowired
    protected HttpServletRequest request;

    protected ApplicationController() {
    }
}
