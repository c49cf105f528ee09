/*
 * Serves the /info path. GET or any other method on /info/version returns an empty string. Any
 * exception is reported through handleError.
 */
package com.taldevia.applicationbackend.controller;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Controller
@RestController
@RequestMapping("/info")
public class InfoController extends ApplicationController
	{
	//
	// Methods
	//

	@ApiOperation(value = "Get version")
	@ApiResponses(value = {@ApiResponse(code = 200, message = "")})
	@RequestMapping(value= {"/version"})
	public String getApplicationVersion() throws Exception
		{
		return "";
		}
	
	/**
	 * Any exception becomes a 500 response with the exception's message in the "message" header.
	 * Unlike BackendController, it adds no request URL prefix and no 403 case.
	 */
	@ExceptionHandler(Exception.class)
	public ResponseEntity<WSResponseStatus> handleError(HttpServletRequest req, Exception exception)
		{ 
		exception.printStackTrace();
		return WSResponseStatus.createResponseStatus(exception); 
		}
 	}
