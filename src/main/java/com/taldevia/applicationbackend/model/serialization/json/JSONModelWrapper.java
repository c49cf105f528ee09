package com.taldevia.applicationbackend.model.serialization.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.taldevia.applicationmodel.model.Model;

/**
 * Jackson writes this wrapper only through the named serializer, never by reading its fields.
 */
@JsonSerialize(using = JSONModelWrapperSerializer.class)
public class JSONModelWrapper {

  /**
   * Variables for the class.
   */
  private final Model model;

  /**
   * Create a model wrapper for the given model.
   */
  public JSONModelWrapper(Model aModel) {
    model = aModel;
  }

  /**
   * Export the model in JSON format.
   *
   * @param aGenerator  the json generator to use.
   *
   * @throws Exception
   */
  public void export(JsonGenerator aGenerator) throws Exception {
    // The model writes its own JSON content to the caller's generator.
    model.export(aGenerator);
  }
}
