/*
 * Converts a BundledProductItem to and from JSON, including the item's own bundled_product_items
 * array. Each element of that array is handled by the same mapper, so nested items are parsed and
 * written recursively to whatever depth the JSON has. String ids and text fields are copied as-is,
 * and quantity is read as a double. On output, null strings and null list elements are left out,
 * but quantity is always written.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class BundledProductItem$$JsonObjectMapper extends JsonMapper<BundledProductItem> {
    /**
     * Mapper for this same type, used to recurse into nested items.
     */
    private static final JsonMapper<BundledProductItem> BUNDLED_PRODUCT_ITEM_MAPPER = LoganSquare.mapperFor(BundledProductItem.class);

    @Override
    public BundledProductItem parse(JsonParser jsonParser) throws IOException {
        BundledProductItem instance = new BundledProductItem();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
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
    public void parseField(BundledProductItem instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("bundled_product_items".equals(fieldName)) {
            // Only an array value builds a list. Any other value, including JSON null, leaves the
            // field null.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<BundledProductItem> items = new ArrayList<BundledProductItem>();
                // Each element goes through the full parse. A non-object element parses to null,
                // and that null is still added to the list. For example, [{...}, 5] becomes a
                // two-entry list whose second entry is null.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    BundledProductItem item = BUNDLED_PRODUCT_ITEM_MAPPER.parse(jsonParser);
                    items.add(item);
                }
                instance.mBundledProductItems = items;
            } else {
                instance.mBundledProductItems = null;
            }
        } else if ("inventory_id".equals(fieldName)) {
            instance.mInventoryId = jsonParser.getValueAsString(null);
        } else if ("item_text".equals(fieldName)) {
            instance.mItemText = jsonParser.getValueAsString(null);
        } else if ("product_id".equals(fieldName)) {
            instance.mProductId = jsonParser.getValueAsString(null);
        } else if ("product_name".equals(fieldName)) {
            instance.mProductName = jsonParser.getValueAsString(null);
        } else if ("quantity".equals(fieldName)) {
            // A value that cannot be read as a number gives 0.0.
            instance.mQuantity = jsonParser.getValueAsDouble();
        }
    }

    @Override
    public void serialize(BundledProductItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        List<BundledProductItem> bundledProductItems = object.getBundledProductItems();
        if (bundledProductItems != null) {
            jsonGenerator.writeFieldName("bundled_product_items");
            jsonGenerator.writeStartArray();
            // Null entries are skipped, so a list parsed from [{...}, 5] writes back as a
            // one-element array.
            for (BundledProductItem element : bundledProductItems) {
                if (element != null) {
                    BUNDLED_PRODUCT_ITEM_MAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.getInventoryId() != null) {
            jsonGenerator.writeStringField("inventory_id", object.getInventoryId());
        }
        if (object.getItemText() != null) {
            jsonGenerator.writeStringField("item_text", object.getItemText());
        }
        if (object.getProductId() != null) {
            jsonGenerator.writeStringField("product_id", object.getProductId());
        }
        if (object.getProductName() != null) {
            jsonGenerator.writeStringField("product_name", object.getProductName());
        }
        // Quantity is primitive, so it is always emitted, even as 0.
        jsonGenerator.writeNumberField("quantity", object.getQuantity());
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
