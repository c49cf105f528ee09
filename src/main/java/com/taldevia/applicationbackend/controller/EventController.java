/*
 * Web endpoint under /event that returns data events from the bean named "DataEventService",
 * wrapped in an EntityList. Any exception thrown by its handler methods is printed and turned into
 * a WSResponseStatus response.
 */
package com.taldevia.applicationbackend.controller;

import com.taldevia.applicationbackend.domain.BackendDataEventEntity;
import com.taldevia.applicationbackend.json.EntityList;
import com.taldevia.applicationbackend.service.BackendDataEventService;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@RequestMapping("/event")
public class EventController<DATAEVENTENTITY extends BackendDataEventEntity> extends ApplicationController {

    /**
     * Injected by bean name, so a bean registered as "DataEventService" must exist.
     */
    @Resource(name = "DataEventService")
    private BackendDataEventService<DATAEVENTENTITY> eventService;

    protected EventController() {
    }

    /**
     * Get last event
     */
    @ApiOperation(value = "Get last")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "")})
    @RequestMapping(value = "/getlast/{time}", method = RequestMethod.GET)
    public EntityList<DATAEVENTENTITY> getLast(@PathVariable("time") String aTime) throws Exception {
        // The time path segment reaches the service as a raw string; it is not parsed here.
        return new EntityList<DATAEVENTENTITY>(this.eventService.getLast(aTime));
    }

    /**
     * Covers exceptions from this controller's handler methods: the stack trace goes to standard
     * error and the response is built by WSResponseStatus.createResponseStatus.
     */
    @ExceptionHandler(Exception.class)
    public ResponseEntity<WSResponseStatus> handleError(HttpServletRequest aRequest, Exception anException) {
        anException.printStackTrace();
        return WSResponseStatus.createResponseStatus(anException);
    }
}
