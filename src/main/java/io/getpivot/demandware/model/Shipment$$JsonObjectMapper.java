/*
 * Maps Shipment to and from JSON, handing the nested "shipping_address" and "shipping_method"
 * objects to the OrderAddress and ShippingMethod mappers. parse moves onto the opening brace and,
 * for each field, reads the name, steps to the value and lets parseField store it. Some fields are
 * assigned directly, others go through Shipment's chaining setters. serialize always writes the
 * primitive totals and the gift flag, but omits null strings, a null shipment_total and absent
 * nested objects.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Shipment$$JsonObjectMapper extends JsonMapper<Shipment> {
  /**
   * Mappers looked up once from LoganSquare and reused for every nested method and address.
   */
  private static final JsonMapper<ShippingMethod> IO_GETPIVOT_DEMANDWARE_MODEL_SHIPPINGMETHOD__JSONOBJECTMAPPER = LoganSquare.mapperFor(ShippingMethod.class);
  private static final JsonMapper<OrderAddress> IO_GETPIVOT_DEMANDWARE_MODEL_ORDERADDRESS__JSONOBJECTMAPPER = LoganSquare.mapperFor(OrderAddress.class);

  @Override
  public Shipment parse(JsonParser jsonParser) throws IOException {
    Shipment instance = new Shipment();
    // A parser with no current token is moved onto its first token, so parsing can start from a
    // fresh stream.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as JSON null, is skipped and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past an object or array left unread by parseField, such as an unknown field's value,
      // so the loop lands on the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Shipment instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("adjusted_merchandize_total_tax".equals(fieldName)) {
      // getValueAsDouble returns 0.0 for a JSON null or a non-numeric value, so a missing tax and
      // a zero tax read the same.
      instance.mAdjustedMerchandizeTotalTax = (double) jsonParser.getValueAsDouble();
    } else if ("adjusted_shipping_total_tax".equals(fieldName)) {
      instance.mAdjustedShippingTotalTax = (double) jsonParser.getValueAsDouble();
    } else if ("gift".equals(fieldName)) {
      // getValueAsBoolean returns false for null or for values it cannot convert.
      instance.setGift(jsonParser.getValueAsBoolean());
    } else if ("gift_message".equals(fieldName)) {
      instance.setGiftMessage(jsonParser.getValueAsString(null));
    } else if ("merchandize_total_tax".equals(fieldName)) {
      instance.mMerchandizeTotalTax = (double) jsonParser.getValueAsDouble();
    } else if ("product_sub_total".equals(fieldName)) {
      instance.mProductSubTotal = (double) jsonParser.getValueAsDouble();
    } else if ("product_total".equals(fieldName)) {
      instance.mProductTotal = (double) jsonParser.getValueAsDouble();
    } else if ("shipment_id".equals(fieldName)) {
      instance.setShipmentId(jsonParser.getValueAsString(null));
    } else if ("shipment_no".equals(fieldName)) {
      instance.mShipmentNo = jsonParser.getValueAsString(null);
    } else if ("shipment_total".equals(fieldName)) {
      // shipment_total is the only nullable total. A JSON null stays null instead of becoming 0.0.
      // For example, {"shipment_total": null} leaves getShipmentTotal() null, while
      // {"shipment_total": 12.5} gives 12.5.
      instance.mShipmentTotal = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? (Double) jsonParser.getValueAsDouble() : null;
    } else if ("shipping_address".equals(fieldName)) {
      // The nested parse returns null when the value is not an object, which then sets the address
      // to null.
      instance.setShippingAddress(IO_GETPIVOT_DEMANDWARE_MODEL_ORDERADDRESS__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("shipping_method".equals(fieldName)) {
      instance.setShippingMethod(IO_GETPIVOT_DEMANDWARE_MODEL_SHIPPINGMETHOD__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("shipping_status".equals(fieldName)) {
      instance.mShippingStatus = jsonParser.getValueAsString(null);
    } else if ("shipping_total".equals(fieldName)) {
      instance.mShippingTotal = (double) jsonParser.getValueAsDouble();
    } else if ("shipping_total_tax".equals(fieldName)) {
      instance.mShippingTotalTax = (double) jsonParser.getValueAsDouble();
    } else if ("tax_total".equals(fieldName)) {
      instance.mTaxTotal = (double) jsonParser.getValueAsDouble();
    }
  }

  @Override
  public void serialize(Shipment object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Primitive totals are always written. A shipment parsed from JSON that lacked them comes back
    // out with 0.0 for each.
    jsonGenerator.writeNumberField("adjusted_merchandize_total_tax", (double) object.getAdjustedMerchandizeTotalTax());
    jsonGenerator.writeNumberField("adjusted_shipping_total_tax", (double) object.getAdjustedShippingTotalTax());
    jsonGenerator.writeBooleanField("gift", object.isGift());
    if (object.getGiftMessage() != null) {
      jsonGenerator.writeStringField("gift_message", object.getGiftMessage());
    }
    jsonGenerator.writeNumberField("merchandize_total_tax", (double) object.getMerchandizeTotalTax());
    jsonGenerator.writeNumberField("product_sub_total", (double) object.getProductSubTotal());
    jsonGenerator.writeNumberField("product_total", (double) object.getProductTotal());
    if (object.getShipmentId() != null) {
      jsonGenerator.writeStringField("shipment_id", object.getShipmentId());
    }
    if (object.getShipmentNo() != null) {
      jsonGenerator.writeStringField("shipment_no", object.getShipmentNo());
    }
    // Matches the nullable parse, so a null total is omitted instead of being written as 0.
    if (object.getShipmentTotal() != null) {
      jsonGenerator.writeNumberField("shipment_total", (double) object.getShipmentTotal());
    }
    if (object.getShippingAddress() != null) {
      // The field name has to come first. The nested mapper then writes the object's braces itself
      // because writeStartAndEnd is true.
      jsonGenerator.writeFieldName("shipping_address");
      IO_GETPIVOT_DEMANDWARE_MODEL_ORDERADDRESS__JSONOBJECTMAPPER.serialize(object.getShippingAddress(), jsonGenerator, true);
    }
    if (object.getShippingMethod() != null) {
      jsonGenerator.writeFieldName("shipping_method");
      IO_GETPIVOT_DEMANDWARE_MODEL_SHIPPINGMETHOD__JSONOBJECTMAPPER.serialize(object.getShippingMethod(), jsonGenerator, true);
    }
    if (object.getShippingStatus() != null) {
      jsonGenerator.writeStringField("shipping_status", object.getShippingStatus());
    }
    jsonGenerator.writeNumberField("shipping_total", (double) object.getShippingTotal());
    jsonGenerator.writeNumberField("shipping_total_tax", (double) object.getShippingTotalTax());
    jsonGenerator.writeNumberField("tax_total", (double) object.getTaxTotal());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
