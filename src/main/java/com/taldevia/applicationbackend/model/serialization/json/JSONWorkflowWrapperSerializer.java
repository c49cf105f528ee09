/*
 * Serializes a wrapped workflow as a single JSON object whose fields the workflow writes itself
 * between the braces.
 */
package com.taldevia.applicationbackend.model.serialization.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class JSONWorkflowWrapperSerializer extends JsonSerializer<JSONWorkflowWrapper> {

  @Override
  public void serialize(JSONWorkflowWrapper aWorkflow, JsonGenerator aGenerator, SerializerProvider aSerializerProvider) throws IOException {
    try {
      aGenerator.writeStartObject();
      aWorkflow.export(aGenerator);
      aGenerator.writeEndObject();
    }
    catch (Exception aException) {
      // Serialize may only throw IOException, so any export failure is wrapped here with its cause
      // kept.
      throw new IOException(aException);
    }
  }
}
