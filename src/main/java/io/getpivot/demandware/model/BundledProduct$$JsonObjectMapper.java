/*
 * Maps a BundledProduct to and from a JSON object with a nested product object and a numeric
 * quantity. The product is handed to the Product mapper for both parsing and writing. The rest
 * follows the usual loop: parse walks the fields and parseField assigns them.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class BundledProduct$$JsonObjectMapper extends JsonMapper<BundledProduct> {
    /**
     * The nested Product mapper is looked up once, when the class loads, and reused for every
     * call.
     */
    private static final JsonMapper<Product> PRODUCT_MAPPER = LoganSquare.mapperFor(Product.class);

    @Override
    public BundledProduct parse(JsonParser jsonParser) throws IOException {
        BundledProduct instance = new BundledProduct();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A value that is not an object gives a null BundledProduct.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(BundledProduct instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("product".equals(fieldName)) {
            // The nested mapper consumes the whole product object. If the value is not an object,
            // the product becomes null.
            instance.mProduct = PRODUCT_MAPPER.parse(jsonParser);
        } else if ("quantity".equals(fieldName)) {
            // A value that cannot be read as a number yields 0.0.
            instance.mQuantity = jsonParser.getValueAsDouble();
        }
    }

    @Override
    public void serialize(BundledProduct object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.getProduct() != null) {
            jsonGenerator.writeFieldName("product");
            PRODUCT_MAPPER.serialize(object.getProduct(), jsonGenerator, true);
        }
        // Quantity is a primitive, so it is always written, even when it is 0.
        jsonGenerator.writeNumberField("quantity", object.getQuantity());
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
