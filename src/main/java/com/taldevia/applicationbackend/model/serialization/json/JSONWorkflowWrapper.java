package com.taldevia.applicationbackend.model.serialization.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.taldevia.applicationworkflow.Workflow;

/**
 * Jackson writes this wrapper only through JSONWorkflowWrapperSerializer, which opens and closes
 * the enclosing object.
 */
@JsonSerialize(using = JSONWorkflowWrapperSerializer.class)
public class JSONWorkflowWrapper {

  /**
   * Variables for the class.
   */
  private final Workflow workflow;

  /**
   * Create a workflow wrapper for the given workflow.
   */
  public JSONWorkflowWrapper(Workflow aWorkflow) {
    workflow = aWorkflow;
  }

  /**
   * Export the workflow in json format.
   *
   * @param aGenerator
   *
   * @throws Exception
   */
  public void export(JsonGenerator aGenerator) throws Exception {
    // Only fields should be written here, because the serializer has already opened the object and
    // will close it.
    workflow.export(aGenerator);
  }
}
