package com.taldevia.applicationbackend.controller;

import com.taldevia.util.Util;

import java.util.ArrayList;
import java.util.Map;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

public class WSResponseStatus {
  private HttpStatus status = null;
  private final HttpHeaders header = new HttpHeaders();

  public WSResponseStatus(HttpStatus aStatus, String aMessage) {
    super();
    this.status = aStatus;
    this.header.put("message", new ArrayList<String>());
    this.header.get("message").add(aMessage);
  }

  public WSResponseStatus(Exception anException) {
    this(HttpStatus.INTERNAL_SERVER_ERROR, anException.getMessage());
  }

  public WSResponseStatus(String aMessage) {
    this(HttpStatus.OK, aMessage);
  }

  public HttpStatus getStatus() {
    return status;
  }

  public HttpHeaders getHeader() {
    return header;
  }

  public String getMessage() {
    if (this.header.containsKey("message")) {
      return this.header.get("message").get(0);
    } else {
      return null;
    }
  }

  public static ResponseEntity<WSResponseStatus> createResponseStatus(Exception anException) {
    WSResponseStatus aResponseStatus = new WSResponseStatus(anException);
    return new ResponseEntity<WSResponseStatus>(aResponseStatus, aResponseStatus.getHeader(), aResponseStatus.getStatus());
  }

  public static ResponseEntity<WSResponseStatus> createResponseStatus(String aMessage) {
    WSResponseStatus aResponseStatus = new WSResponseStatus(aMessage);
    return new ResponseEntity<WSResponseStatus>(aResponseStatus, aResponseStatus.getHeader(), aResponseStatus.getStatus());
  }

  public static ResponseEntity<WSResponseStatus> createResponseStatus(HttpStatus aStatus, String aMessage) {
    WSResponseStatus aResponseStatus = new WSResponseStatus(aStatus, aMessage);
    return new ResponseEntity<WSResponseStatus>(aResponseStatus, aResponseStatus.getHeader(), aResponseStatus.getStatus());
  }

  public static ResponseEntity<WSResponseStatus> createResponseStatus(String aMessage, Map<String, String> aValues) {
    WSResponseStatus aResponseStatus = new WSResponseStatus(aMessage);

    if (!Util.isEmptyOrNullMap(aValues)) {
      for (String aKey : aValues.keySet()) {
        aResponseStatus.getHeader().put(aKey, new ArrayList<String>());
        aResponseStatus.getHeader().get(aKey).add(aValues.get(aKey));
      }
    }

    return new ResponseEntity<WSResponseStatus>(aResponseStatus, aResponseStatus.getHeader(), aResponseStatus.getStatus());
  }
}
