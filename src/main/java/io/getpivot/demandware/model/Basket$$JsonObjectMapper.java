/*
 * Converts a Basket to and from JSON with a streaming Jackson parser and generator, following the
 * LoganSquare mapper contract. parse walks the fields of one JSON object and hands each name and
 * value to parseField, which fills the matching Basket field and ignores names it does not know.
 * Nested objects and arrays of objects go to the per-type mappers held in static fields. serialize
 * writes the same snake_case keys back, leaving out every null field and every null list element,
 * so a null value and an absent key read back the same way.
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

public final class Basket$$JsonObjectMapper extends JsonMapper<Basket> {
  /**
   * Each child mapper is looked up once when the class loads and is shared by every parse and
   * serialize call. Each one handles a single nested type, either for one object field or for the
   * elements of one list field.
   */
  private static final JsonMapper<CouponItem> IO_GETPIVOT_DEMANDWARE_MODEL_COUPONITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(CouponItem.class);
  private static final JsonMapper<ShippingItem> IO_GETPIVOT_DEMANDWARE_MODEL_SHIPPINGITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(ShippingItem.class);
  private static final JsonMapper<OrderAddress> IO_GETPIVOT_DEMANDWARE_MODEL_ORDERADDRESS__JSONOBJECTMAPPER = LoganSquare.mapperFor(OrderAddress.class);
  private static final JsonMapper<CustomerInfo> IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(CustomerInfo.class);
  private static final JsonMapper<SimpleLink> IO_GETPIVOT_DEMANDWARE_MODEL_SIMPLELINK__JSONOBJECTMAPPER = LoganSquare.mapperFor(SimpleLink.class);
  private static final JsonMapper<OrderPaymentInstrument> IO_GETPIVOT_DEMANDWARE_MODEL_ORDERPAYMENTINSTRUMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(OrderPaymentInstrument.class);
  private static final JsonMapper<ProductItem> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductItem.class);
  private static final JsonMapper<GiftCertificateItem> IO_GETPIVOT_DEMANDWARE_MODEL_GIFTCERTIFICATEITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(GiftCertificateItem.class);
  private static final JsonMapper<Flash> IO_GETPIVOT_DEMANDWARE_MODEL_FLASH__JSONOBJECTMAPPER = LoganSquare.mapperFor(Flash.class);
  private static final JsonMapper<PriceAdjustment> IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(PriceAdjustment.class);
  private static final JsonMapper<Shipment> IO_GETPIVOT_DEMANDWARE_MODEL_SHIPMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Shipment.class);

  @Override
  public Basket parse(JsonParser jsonParser) throws IOException {
    // Created before the token check, so every field the JSON does not mention stays null. For an
    // input of {} the loop below never runs and this all-null Basket is returned.
    Basket object = new Basket();
    // A parser that has not been read from yet sits on no token, so it is advanced once. A parser
    // already on this object's START_OBJECT, as when a parent mapper hands over a nested value, is
    // left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a JSON null, a number or an array, yields null.
    // skipChildren moves past a whole array so the caller's parser stays in step.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads one FIELD_NAME token, steps onto its value and dispatches it. For
    // {"currency":"USD"} the tokens run START_OBJECT, FIELD_NAME, VALUE_STRING, END_OBJECT, so the
    // body runs once.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      // If parseField did not consume an object or array value, as for an unknown key like
      // "c_extra":{...}, this skips to its closing token so the next nextToken lands on the
      // following field name. For scalar values, and for arrays already read to END_ARRAY, it does
      // nothing.
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(Basket object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("adjusted_merchant_total_tax".equals(fieldName)) {
      // Number fields turn JSON null into a null Double. Any other token goes through
      // getValueAsDouble, so a numeric string such as "4.25" becomes 4.25, while a non-numeric
      // value falls back to Jackson's default of 0.0.
      object.mAdjustedMerchantTotalTax = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("adjusted_shipping_total_tax".equals(fieldName)) {
      object.mAdjustedShippingTotalTax = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("agent_basket".equals(fieldName)) {
      // JSON null stays null; any other token is converted by Jackson to a boolean.
      object.mAgentBasket = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null;
    } else if ("basket_id".equals(fieldName)) {
      // getValueAsString returns the text of a string or other scalar. It returns the given null
      // for JSON null, objects and arrays.
      object.mBasketId = jsonParser.getValueAsString(null);
    } else if ("billing_address".equals(fieldName)) {
      // The whole value is handed to the address mapper, and whatever it returns is stored as is.
      object.mBillingAddress = IO_GETPIVOT_DEMANDWARE_MODEL_ORDERADDRESS__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("channel_type".equals(fieldName)) {
      object.mChannelType = jsonParser.getValueAsString(null);
    } else if ("coupon_items".equals(fieldName)) {
      // List fields accept only an array. JSON null or any other token sets the list to null,
      // while [] gives an empty list, so an empty list and a missing one stay distinguishable.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<CouponItem> couponItems = new ArrayList<CouponItem>();
        // Each nextToken moves onto the first token of the next element, and the element mapper
        // reads from there. The loop stops on END_ARRAY, which leaves nothing for parse's
        // skipChildren to do.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          couponItems.add(IO_GETPIVOT_DEMANDWARE_MODEL_COUPONITEM__JSONOBJECTMAPPER.parse(jsonParser));
        }
        object.mCouponItems = couponItems;
      } else {
        object.mCouponItems = null;
      }
    } else if ("currency".equals(fieldName)) {
      object.mCurrency = jsonParser.getValueAsString(null);
    } else if ("customer_info".equals(fieldName)) {
      object.mCustomerInfo = IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERINFO__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("_flash".equals(fieldName)) {
      // Same array handling, under the key with a leading underscore.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Flash> flashes = new ArrayList<Flash>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          flashes.add(IO_GETPIVOT_DEMANDWARE_MODEL_FLASH__JSONOBJECTMAPPER.parse(jsonParser));
        }
        object.mFlashes = flashes;
      } else {
        object.mFlashes = null;
      }
    } else if ("gift_certificate_items".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<GiftCertificateItem> giftCertificateItems = new ArrayList<GiftCertificateItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          giftCertificateItems.add(IO_GETPIVOT_DEMANDWARE_MODEL_GIFTCERTIFICATEITEM__JSONOBJECTMAPPER.parse(jsonParser));
        }
        object.mGiftCertificateItems = giftCertificateItems;
      } else {
        object.mGiftCertificateItems = null;
      }
    } else if ("merchendize_total_tax".equals(fieldName)) {
      // Read from the key merchendize_total_tax into mMerchandiseTotalTax; serialize writes this
      // same key back.
      object.mMerchandiseTotalTax = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("notes".equals(fieldName)) {
      // notes is a single nested object read by the SimpleLink mapper, not a string.
      object.mNotes = IO_GETPIVOT_DEMANDWARE_MODEL_SIMPLELINK__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("order_price_adjustments".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PriceAdjustment> orderPriceAdjustments = new ArrayList<PriceAdjustment>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          orderPriceAdjustments.add(IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER.parse(jsonParser));
        }
        object.mOrderPriceAdjustments = orderPriceAdjustments;
      } else {
        object.mOrderPriceAdjustments = null;
      }
    } else if ("order_total".equals(fieldName)) {
      object.mOrderTotal = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("payment_instruments".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<OrderPaymentInstrument> paymentInstruments = new ArrayList<OrderPaymentInstrument>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          paymentInstruments.add(IO_GETPIVOT_DEMANDWARE_MODEL_ORDERPAYMENTINSTRUMENT__JSONOBJECTMAPPER.parse(jsonParser));
        }
        object.mPaymentInstruments = paymentInstruments;
      } else {
        object.mPaymentInstruments = null;
      }
    } else if ("product_items".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ProductItem> productItems = new ArrayList<ProductItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          productItems.add(IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTITEM__JSONOBJECTMAPPER.parse(jsonParser));
        }
        object.mProductItems = productItems;
      } else {
        object.mProductItems = null;
      }
    } else if ("product_sub_total".equals(fieldName)) {
      object.mProductSubTotal = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("product_total".equals(fieldName)) {
      object.mProductTotal = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("shipments".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Shipment> shipments = new ArrayList<Shipment>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          shipments.add(IO_GETPIVOT_DEMANDWARE_MODEL_SHIPMENT__JSONOBJECTMAPPER.parse(jsonParser));
        }
        object.mShipments = shipments;
      } else {
        object.mShipments = null;
      }
    } else if ("shipping_items".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ShippingItem> shippingItems = new ArrayList<ShippingItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          shippingItems.add(IO_GETPIVOT_DEMANDWARE_MODEL_SHIPPINGITEM__JSONOBJECTMAPPER.parse(jsonParser));
        }
        object.mShippingItems = shippingItems;
      } else {
        object.mShippingItems = null;
      }
    } else if ("shipping_total".equals(fieldName)) {
      object.mShippingTotal = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("shipping_total_tax".equals(fieldName)) {
      object.mShippingTotalTax = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("tax_total".equals(fieldName)) {
      object.mTaxTotal = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("taxation".equals(fieldName)) {
      // taxation is kept as raw text, with no check against Basket's TAXATION_GROSS or
      // TAXATION_NET.
      object.mTaxation = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Basket object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Totals are written as plain doubles: an order total of 19.99 becomes "order_total":19.99,
    // and parse reads it back through getValueAsDouble.
    if (object.getAdjustedMerchantTotalTax() != null) {
      jsonGenerator.writeNumberField("adjusted_merchant_total_tax", object.getAdjustedMerchantTotalTax().doubleValue());
    }
    if (object.getAdjustedShippingTotalTax() != null) {
      jsonGenerator.writeNumberField("adjusted_shipping_total_tax", object.getAdjustedShippingTotalTax().doubleValue());
    }
    if (object.getAgentBasket() != null) {
      jsonGenerator.writeBooleanField("agent_basket", object.getAgentBasket().booleanValue());
    }
    if (object.getBasketId() != null) {
      jsonGenerator.writeStringField("basket_id", object.getBasketId());
    }
    if (object.getBillingAddress() != null) {
      // The name is written first and the nested mapper is told to write its own braces, producing
      // "billing_address":{...}.
      jsonGenerator.writeFieldName("billing_address");
      IO_GETPIVOT_DEMANDWARE_MODEL_ORDERADDRESS__JSONOBJECTMAPPER.serialize(object.getBillingAddress(), jsonGenerator, true);
    }
    if (object.getChannelType() != null) {
      jsonGenerator.writeStringField("channel_type", object.getChannelType());
    }
    // A non-null list is always written, even when empty, so [] survives a round trip. Null
    // elements inside it are dropped, so a list of three with one null is written with two
    // entries.
    List<CouponItem> lcoupon_items = object.getCouponItems();
    if (lcoupon_items != null) {
      jsonGenerator.writeFieldName("coupon_items");
      jsonGenerator.writeStartArray();
      for (CouponItem element : lcoupon_items) {
        if (element != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_COUPONITEM__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getCurrency() != null) {
      jsonGenerator.writeStringField("currency", object.getCurrency());
    }
    if (object.getCustomerInfo() != null) {
      jsonGenerator.writeFieldName("customer_info");
      IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERINFO__JSONOBJECTMAPPER.serialize(object.getCustomerInfo(), jsonGenerator, true);
    }
    List<Flash> lflash = object.getFlashes();
    if (lflash != null) {
      jsonGenerator.writeFieldName("_flash");
      jsonGenerator.writeStartArray();
      for (Flash element : lflash) {
        if (element != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_FLASH__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<GiftCertificateItem> lgift_certificate_items = object.getGiftCertificateItems();
    if (lgift_certificate_items != null) {
      jsonGenerator.writeFieldName("gift_certificate_items");
      jsonGenerator.writeStartArray();
      for (GiftCertificateItem element : lgift_certificate_items) {
        if (element != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_GIFTCERTIFICATEITEM__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getMerchandiseTotalTax() != null) {
      jsonGenerator.writeNumberField("merchendize_total_tax", object.getMerchandiseTotalTax().doubleValue());
    }
    if (object.getNotes() != null) {
      jsonGenerator.writeFieldName("notes");
      IO_GETPIVOT_DEMANDWARE_MODEL_SIMPLELINK__JSONOBJECTMAPPER.serialize(object.getNotes(), jsonGenerator, true);
    }
    List<PriceAdjustment> lorder_price_adjustments = object.getOrderPriceAdjustments();
    if (lorder_price_adjustments != null) {
      jsonGenerator.writeFieldName("order_price_adjustments");
      jsonGenerator.writeStartArray();
      for (PriceAdjustment element : lorder_price_adjustments) {
        if (element != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getOrderTotal() != null) {
      jsonGenerator.writeNumberField("order_total", object.getOrderTotal().doubleValue());
    }
    // Reads the field rather than getPaymentInstruments(), whose return type is ArrayList<?
    // extends OrderPaymentInstrument>. The field's own type assigns directly to
    // List<OrderPaymentInstrument>.
    List<OrderPaymentInstrument> lpayment_instruments = object.mPaymentInstruments;
    if (lpayment_instruments != null) {
      jsonGenerator.writeFieldName("payment_instruments");
      jsonGenerator.writeStartArray();
      for (OrderPaymentInstrument element : lpayment_instruments) {
        if (element != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_ORDERPAYMENTINSTRUMENT__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<ProductItem> lproduct_items = object.getProductItems();
    if (lproduct_items != null) {
      jsonGenerator.writeFieldName("product_items");
      jsonGenerator.writeStartArray();
      for (ProductItem element : lproduct_items) {
        if (element != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTITEM__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getProductSubTotal() != null) {
      jsonGenerator.writeNumberField("product_sub_total", object.getProductSubTotal().doubleValue());
    }
    if (object.getProductTotal() != null) {
      jsonGenerator.writeNumberField("product_total", object.getProductTotal().doubleValue());
    }
    List<Shipment> lshipments = object.getShipments();
    if (lshipments != null) {
      jsonGenerator.writeFieldName("shipments");
      jsonGenerator.writeStartArray();
      for (Shipment element : lshipments) {
        if (element != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_SHIPMENT__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<ShippingItem> lshipping_items = object.getShippingItems();
    if (lshipping_items != null) {
      jsonGenerator.writeFieldName("shipping_items");
      jsonGenerator.writeStartArray();
      for (ShippingItem element : lshipping_items) {
        if (element != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_SHIPPINGITEM__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getShippingTotal() != null) {
      jsonGenerator.writeNumberField("shipping_total", object.getShippingTotal().doubleValue());
    }
    if (object.getShippingTotalTax() != null) {
      jsonGenerator.writeNumberField("shipping_total_tax", object.getShippingTotalTax().doubleValue());
    }
    if (object.getTaxTotal() != null) {
      jsonGenerator.writeNumberField("tax_total", object.getTaxTotal().doubleValue());
    }
    if (object.getTaxation() != null) {
      jsonGenerator.writeStringField("taxation", object.getTaxation());
    }
    // Closes the object only when this call opened it, keeping the start and end writes paired.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
