/*
 * Holds an HTTP status and a set of headers, with the status text carried in a "message" header.
 * The exception constructor maps to 500 and the string constructor maps to 200. Each static
 * createResponseStatus builds one and wraps it in a ResponseEntity. That entity uses the object
 * itself as the body, its header map as the headers and its status as the status.
 */
package com.taldevia.applicationbackend.controller;

import com.taldevia.util.collection.CollectionUtil;

import java.util.ArrayList;
import java.util.Map;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

public class WSResponseStatus
	{
	//
	// Members
	//
	private HttpStatus status = null;
	/**
	 * Final, but mutable through getHeader; the map-based factory adds entries to it after
	 * construction.
	 */
	private final HttpHeaders header = new HttpHeaders();
	
	//
	// Constructors
	//
	public WSResponseStatus(HttpStatus aStatus, String aMessage)
		{
		this.status = aStatus;
		// Exposes all response headers to browser scripts under CORS, so clients can read
		// "message" and any extra headers.
		this.header.put("Access-Control-Expose-Headers", new ArrayList<String>());
		this.header.get("Access-Control-Expose-Headers").add("*");
		this.header.put("message", new ArrayList<String>());
		// The message may be null, for example from an exception with no message, and getMessage
		// then returns that null.
		this.header.get("message").add(aMessage);
		}

	public WSResponseStatus(Exception anException)
		{
		this(HttpStatus.INTERNAL_SERVER_ERROR, anException.getMessage());  
		}

	public WSResponseStatus(String aMessage)
		{
		this(HttpStatus.OK, aMessage);
		}

	public HttpStatus getStatus()
		{
		return status;
		}

	public HttpHeaders getHeader()
		{
		return header;
		}
	
	public String getMessage()
		{
		// Every constructor sets "message". When the header holds several values, only the first
		// is returned.
		if (header.containsKey("message"))
			{
			return header.get("message").get(0);
			}
		else
			{
			return null;
			}
		}
	
	public static ResponseEntity<WSResponseStatus> createResponseStatus(Exception anException)
		{
		final WSResponseStatus aResponseStatus = new WSResponseStatus(anException);
		return new ResponseEntity<WSResponseStatus>(aResponseStatus, aResponseStatus.getHeader(), aResponseStatus.getStatus());
		}

	public static ResponseEntity<WSResponseStatus> createResponseStatus(String aMessage)
		{
		final WSResponseStatus aResponseStatus = new WSResponseStatus(aMessage);
		return new ResponseEntity<WSResponseStatus>(aResponseStatus, aResponseStatus.getHeader(), aResponseStatus.getStatus());
		}

	public static ResponseEntity<WSResponseStatus> createResponseStatus(HttpStatus aStatus, String aMessage)
		{
		final WSResponseStatus aResponseStatus = new WSResponseStatus(aStatus, aMessage);
		return new ResponseEntity<WSResponseStatus>(aResponseStatus, aResponseStatus.getHeader(), aResponseStatus.getStatus());
		}

	public static ResponseEntity<WSResponseStatus> createResponseStatus(String aMessage, Map<String, String> aValues)
		{
		final WSResponseStatus aResponseStatus = new WSResponseStatus(aMessage);
		// A null or empty map gives the same result as createResponseStatus(String).
		if (!CollectionUtil.isEmptyOrNull(aValues))
			{
			for (String aKey : aValues.keySet())
				{
				// Each entry becomes a single-valued header and replaces any existing header of
				// that name, including "message". For example, {"count": "3"} adds the header
				// count: 3.
				aResponseStatus.getHeader().put(aKey, new ArrayList<String>());
				aResponseStatus.getHeader().get(aKey).add(aValues.get(aKey));
				}
			}
		return new ResponseEntity<WSResponseStatus>(aResponseStatus, aResponseStatus.getHeader(), aResponseStatus.getStatus());
		}
	}
