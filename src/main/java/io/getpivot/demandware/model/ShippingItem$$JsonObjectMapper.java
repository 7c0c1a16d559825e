/*
 * Converts ShippingItem objects to and from JSON with Jackson's streaming parser and generator,
 * for LoganSquare. parse walks one JSON object key by key and hands each value to parseField,
 * which writes the matching protected field directly and ignores keys it does not know. serialize
 * writes the same fields back under the same keys. Both directions pass each price adjustment to
 * the PriceAdjustment mapper held in a static field.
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

public final class ShippingItem$$JsonObjectMapper extends JsonMapper<ShippingItem> {
  /**
   * Looked up once when the class loads and shared by parse and serialize, so every nested
   * adjustment goes through the same mapper.
   */
  private static final JsonMapper<PriceAdjustment> PRICE_ADJUSTMENT_MAPPER = LoganSquare.mapperFor(PriceAdjustment.class);

  @Override
  public ShippingItem parse(JsonParser jsonParser) throws IOException {
    // The object is created before the token check, so input that is not an object yields null,
    // not an empty item.
    ShippingItem instance = new ShippingItem();
    // A fresh parser has no current token yet, so it is advanced once; this lets the method start
    // on a new parser or on one a parent mapper has already moved to an opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Skips the whole unexpected value, such as a JSON null or an array, so a parent mapper's
      // parser ends up past it.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the key to its value, which parseField reads.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField left an object or array value unread, this jumps past its closing token;
      // after a scalar or a consumed array it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ShippingItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Numeric fields use getValueAsDouble, which gives 0.0 for a JSON null or for text that is not
    // a number; string fields get null for a JSON null. A repeated key overwrites the earlier
    // value.
    if ("adjusted_tax".equals(fieldName)) {
      instance.mAdjustedTax = jsonParser.getValueAsDouble();
    }
    else if ("base_price".equals(fieldName)) {
      instance.mBasePrice = jsonParser.getValueAsDouble();
    }
    else if ("item_id".equals(fieldName)) {
      instance.mItemId = jsonParser.getValueAsString(null);
    }
    else if ("item_text".equals(fieldName)) {
      instance.mItemText = jsonParser.getValueAsString(null);
    }
    else if ("price".equals(fieldName)) {
      instance.mPrice = jsonParser.getValueAsDouble();
    }
    else if ("price_adjustments".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PriceAdjustment> collection1 = new ArrayList<PriceAdjustment>();
        // Each element is parsed with its opening token current; a JSON null element parses to
        // null and is still added, so the list may hold nulls.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(PRICE_ADJUSTMENT_MAPPER.parse(jsonParser));
        }
        instance.mPriceAdjustments = collection1;
      } else {
        // Any non-array value, including a JSON null, sets the list to null rather than to an
        // empty list.
        instance.mPriceAdjustments = null;
      }
    }
    else if ("price_after_item_discount".equals(fieldName)) {
      instance.mPriceAfterItemDiscount = jsonParser.getValueAsDouble();
    }
    else if ("shipment_id".equals(fieldName)) {
      instance.mShipmentId = jsonParser.getValueAsString(null);
    }
    else if ("tax".equals(fieldName)) {
      instance.mTax = jsonParser.getValueAsDouble();
    }
    else if ("tax_basis".equals(fieldName)) {
      instance.mTaxBasis = jsonParser.getValueAsDouble();
    }
    else if ("tax_class_id".equals(fieldName)) {
      instance.mTaxClassId = jsonParser.getValueAsString(null);
    }
    else if ("tax_rate".equals(fieldName)) {
      instance.mTaxRate = jsonParser.getValueAsDouble();
    }
  }

  @Override
  public void serialize(ShippingItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Doubles are always written, even at 0.0, while strings and the list are left out when null;
    // an item parsed from {"base_price": 5} therefore writes price, tax and the other numbers as
    // 0.0.
    jsonGenerator.writeNumberField("adjusted_tax", object.getAdjustedTax());
    jsonGenerator.writeNumberField("base_price", object.getBasePrice());
    if (object.getItemId() != null) {
      jsonGenerator.writeStringField("item_id", object.getItemId());
    }
    if (object.getItemText() != null) {
      jsonGenerator.writeStringField("item_text", object.getItemText());
    }
    jsonGenerator.writeNumberField("price", object.getPrice());
    List<PriceAdjustment> lslocalmPriceAdjustments = object.getPriceAdjustments();
    if (lslocalmPriceAdjustments != null) {
      jsonGenerator.writeFieldName("price_adjustments");
      jsonGenerator.writeStartArray();
      for (PriceAdjustment element1 : lslocalmPriceAdjustments) {
        // Null entries are dropped, so a list parsed from [null, {...}] is written back with one
        // element.
        if (element1 != null) {
          PRICE_ADJUSTMENT_MAPPER.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    jsonGenerator.writeNumberField("price_after_item_discount", object.getPriceAfterItemDiscount());
    if (object.getShipmentId() != null) {
      jsonGenerator.writeStringField("shipment_id", object.getShipmentId());
    }
    jsonGenerator.writeNumberField("tax", object.getTax());
    jsonGenerator.writeNumberField("tax_basis", object.getTaxBasis());
    if (object.getTaxClassId() != null) {
      jsonGenerator.writeStringField("tax_class_id", object.getTaxClassId());
    }
    jsonGenerator.writeNumberField("tax_rate", object.getTaxRate());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
