/*
 * Web endpoints under /model that expose the BackEndModel's model and workflow as JSON wrappers.
 * The reload variants first rebuild each one through BackEndModel's static reload methods and then
 * read it back. Errors from these handlers are printed and mapped to a WSResponseStatus response.
 */
package com.taldevia.applicationbackend.controller;

import com.taldevia.applicationbackend.model.BackEndModel;
import com.taldevia.applicationbackend.model.serialization.json.JSONModelWrapper;
import com.taldevia.applicationbackend.model.serialization.json.JSONWorkflowWrapper;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Model controller
 */
@Controller
@RestController
@RequestMapping("/model")
public class ModelController extends ApplicationController {

    /**
     * Get model
     */
    @ApiOperation(value = "Get model")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "")})
    @RequestMapping(value = "/model/get", method = RequestMethod.GET)
    public JSONModelWrapper getModel() throws Exception {
        // Wraps the singleton's current model without reloading it.
        return new JSONModelWrapper(BackEndModel.getInstance().getModel());
    }

    /**
     * Reload model
     */
    @ApiOperation(value = "Reload model")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "")})
    @RequestMapping(value = "/model/reload", method = RequestMethod.GET)
    public JSONModelWrapper reloadModel() throws Exception {
        // The reload runs before the model is read, so the response holds the freshly loaded
        // model; reading first would return the earlier one. Note that this change of state is
        // triggered by a GET request.
        BackEndModel.reloadModel();
        return new JSONModelWrapper(BackEndModel.getInstance().getModel());
    }

    /**
     * Get workflow
     */
    @ApiOperation(value = "Get workflow")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "")})
    @RequestMapping(value = "/workflow/get", method = RequestMethod.GET)
    public JSONWorkflowWrapper getWorkflow() throws Exception {
        return new JSONWorkflowWrapper(BackEndModel.getInstance().getWorkflow());
    }

    /**
     * Reload workflow
     */
    @ApiOperation(value = "Reload workflow")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "")})
    @RequestMapping(value = "/workflow/reload", method = RequestMethod.GET)
    public JSONWorkflowWrapper reloadWorkflow() throws Exception {
        // The workflow is rebuilt before it is read back, for the same reason as the model reload.
        BackEndModel.reloadWorkflow();
        return new JSONWorkflowWrapper(BackEndModel.getInstance().getWorkflow());
    }

    /**
     * Covers exceptions from this controller's handlers: the stack trace goes to standard error
     * and WSResponseStatus builds the response.
     */
    @ExceptionHandler(Exception.class)
    public ResponseEntity<WSResponseStatus> handleError(HttpServletRequest aRequest, Exception anException) {
        anException.printStackTrace();
        return WSResponseStatus.createResponseStatus(anException);
    }
}
