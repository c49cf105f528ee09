/*
 * Jackson serializer that writes a JSONModelWrapper as a single JSON object: it turns on quoted
 * field names, opens the object, lets the wrapper write its own content, then closes the object.
 */
package com.taldevia.applicationbackend.model.serialization.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class JSONModelWrapperSerializer extends JsonSerializer<JSONModelWrapper> {
	
	@Override
	public  void serialize(final JSONModelWrapper aModel, final JsonGenerator aGenerator, final SerializerProvider aSerializerProvider) throws IOException {
    	try {
    		aGenerator.configure(JsonGenerator.Feature.QUOTE_FIELD_NAMES,true);
    		aGenerator.writeStartObject();
    		aModel.export(aGenerator);
    		aGenerator.writeEndObject();
    	} catch (final Exception e) {
    		// Any failure, unchecked ones included, is rethrown as IOException, the only checked
    		// type serialize declares.
    		throw new IOException(e);
    	}
	}
}
