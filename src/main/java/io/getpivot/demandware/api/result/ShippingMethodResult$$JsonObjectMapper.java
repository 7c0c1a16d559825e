/*
 * Converts between JSON objects and ShippingMethodResult. The list of applicable shipping methods
 * goes through the LoganSquare mapper for ShippingMethod, and the default method id is read as a
 * string. parse steps onto the object, then for each field reads the name, moves to its value and
 * passes it to parseField. After each field it calls skipChildren so that unknown nested values
 * are passed over. serialize writes the list, then the id, and leaves out whichever of them is
 * null; it writes the outer braces only when writeStartAndEnd is true.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.ShippingMethod;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ShippingMethodResult$$JsonObjectMapper extends JsonMapper<ShippingMethodResult> {
    private static final JsonMapper<ShippingMethod> shippingMethodMapper
            = LoganSquare.mapperFor(ShippingMethod.class);

    @Override
    public ShippingMethodResult parse(JsonParser jsonParser) throws IOException {
        ShippingMethodResult instance = new ShippingMethodResult();
        // When the parser has not yet been advanced, it steps to the first token so that the
        // object check sees real input.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Anything other than an object, such as an array or null, is skipped and the result is
        // null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Passes over an object or array value left unread by parseField. After a scalar or a
            // fully read array it does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ShippingMethodResult instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("applicable_shipping_methods".equals(fieldName)) {
            // Each element is handed to shippingMethodMapper.parse while the parser is on the
            // element's first token. Non-object elements become null entries in the list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<ShippingMethod> shippingMethods = new ArrayList<ShippingMethod>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    ShippingMethod shippingMethod = shippingMethodMapper.parse(jsonParser);
                    shippingMethods.add(shippingMethod);
                }
                instance.mApplicableShippingMethods = shippingMethods;
            } else {
                // A JSON null or any scalar value for the list sets the field to null.
                instance.mApplicableShippingMethods = null;
            }
        } else if ("default_shipping_method_id".equals(fieldName)) {
            // Jackson returns the text of string, number and boolean values and the null default
            // for JSON null, objects and arrays.
            instance.mDefaultShippingMethodId = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(ShippingMethodResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        List<ShippingMethod> applicableShippingMethods = object.mApplicableShippingMethods;
        if (applicableShippingMethods != null) {
            jsonGenerator.writeFieldName("applicable_shipping_methods");
            jsonGenerator.writeStartArray();

            for (ShippingMethod shippingMethod : applicableShippingMethods) {
                if (shippingMethod != null) {
                    shippingMethodMapper.serialize(shippingMethod, jsonGenerator, true);
                }
            }

            jsonGenerator.writeEndArray();
        }

        // Leaving out a null id keeps the output free of a JSON null, which parsing would turn
        // back into null anyway.
        if (object.getDefaultShippingMethodId() != null) {
            jsonGenerator.writeStringField("default_shipping_method_id", object.getDefaultShippingMethodId());
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
