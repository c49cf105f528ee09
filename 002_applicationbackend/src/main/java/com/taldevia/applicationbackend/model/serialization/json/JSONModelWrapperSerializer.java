package com.taldevia.applicationbackend.model.serialization.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class JSONModelWrapperSerializer extends JsonSerializer<JSONModelWrapper> {

  @Override
  public void serialize(JSONModelWrapper aModel, JsonGenerator aGenerator, SerializerProvider aSerializerProvider) throws IOException {
    try {
      aGenerator.writeStartObject();
      aModel.export(aGenerator);
      aGenerator.writeEndObject();
    }
    catch (Exception aException) {
      throw new IOException(aException);
    }
  }
}
