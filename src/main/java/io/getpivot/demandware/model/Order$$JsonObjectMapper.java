/*
 * Converts Order objects to and from JSON for the LoganSquare JsonMapper contract, using Jackson's
 * streaming parser and generator. parse walks one JSON object token by token. For each key it
 * hands the name, with the parser already on the value, to parseField, which sets the matching
 * Order field. parseField reads scalars directly and hands nested objects and arrays to the
 * per-type mappers held in the static fields. serialize writes the keys in alphabetical order. It
 * always writes every double field, but leaves out strings, nested objects and lists that are
 * null, so parsing its output restores those as null.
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

/**
 * Holds no instance state; all shared state is the static nested-type mappers, so one instance can
 * be reused for any number of Order values.
 */
public final class Order$$JsonObjectMapper extends JsonMapper<Order> {
    /**
     * Resolved once when the class initializes. The same mapper serves both parseField and
     * serialize for every value of its type, in single fields and in list elements.
     */
    private static final JsonMapper<CouponItem> IO_GETPIVOT_DEMANDWARE_MODEL_COUPONITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(CouponItem.class);
    private static final JsonMapper<ShippingItem> IO_GETPIVOT_DEMANDWARE_MODEL_SHIPPINGITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(ShippingItem.class);
    private static final JsonMapper<OrderAddress> IO_GETPIVOT_DEMANDWARE_MODEL_ORDERADDRESS__JSONOBJECTMAPPER = LoganSquare.mapperFor(OrderAddress.class);
    private static final JsonMapper<CustomerInfo> IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(CustomerInfo.class);
    private static final JsonMapper<SimpleLink> IO_GETPIVOT_DEMANDWARE_MODEL_SIMPLELINK__JSONOBJECTMAPPER = LoganSquare.mapperFor(SimpleLink.class);
    private static final JsonMapper<OrderPaymentInstrument> IO_GETPIVOT_DEMANDWARE_MODEL_ORDERPAYMENTINSTRUMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(OrderPaymentInstrument.class);
    private static final JsonMapper<ProductItem> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductItem.class);
    private static final JsonMapper<GiftCertificateItem> IO_GETPIVOT_DEMANDWARE_MODEL_GIFTCERTIFICATEITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(GiftCertificateItem.class);
    private static final JsonMapper<PriceAdjustment> IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(PriceAdjustment.class);
    private static final JsonMapper<Shipment> IO_GETPIVOT_DEMANDWARE_MODEL_SHIPMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Shipment.class);

    /**
     * Expects the parser either before its first token or on the START_OBJECT of an order. When
     * parse returns an Order, the parser sits on that object's END_OBJECT.
     */
    @Override
    public Order parse(JsonParser jsonParser) throws IOException
    {
        // Created before the token check, so on non-object input this instance is dropped and the
        // caller gets null, not an empty Order.
        Order instance = new Order();
        // Only a null from getCurrentToken() triggers this extra nextToken() call. Any other token, including one that
        // does not open an object, goes straight to the check below.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A JSON null, string, number or array here means no order. For example,
        // "billing_address": null reaches the nested mapper's parse on VALUE_NULL, and that field
        // ends up null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            // When the token opens an array, this consumes the whole array so the caller's next
            // token follows it. On a scalar token skipChildren does nothing.
            jsonParser.skipChildren();
            return null;
        }
        // Fields are taken one at a time until END_OBJECT. The skipChildren() call runs after every field,
        // including names parseField has no branch for.
        while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
            // Read while the parser is on FIELD_NAME; the next call moves it away from the name.
            String fieldName = jsonParser.getCurrentName();
            // Moves onto the value token, because every getValueAs call and nested parse in
            // parseField reads the current token, not the name.
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // When a nested mapper already read through its END_OBJECT or END_ARRAY, this is a
            // no-op, since those are not start tokens. For a key parseField ignores, such as
            // "extra": {"a": [1, 2]}, it skips to the matching close so the loop resumes at the
            // next key.
            jsonParser.skipChildren();
        }
        return instance;
    }

    /**
     * Requires the parser to be on the value token of fieldName. Names are matched by exact,
     * case-sensitive equality, and a name with no branch reads nothing, so the field keeps its
     * earlier value.
     */
    @Override
    public void parseField(Order instance, String fieldName, JsonParser jsonParser) throws IOException
    {
        if ("adjusted_merchandized_total_tax".equals(fieldName)) {
            // Jackson converts a numeric token, or a string holding a number, to double. For other
            // tokens, a JSON null among them, it gives 0.0, so "tax": null and a missing key both
            // end as 0.0.
            instance.mAdjustedMerchandizedTotalTax = jsonParser.getValueAsDouble();
        } else if ("adjusted_shipping_total_tax".equals(fieldName)) {
            instance.mAdjustedShippingTotalTax = jsonParser.getValueAsDouble();
        } else if ("billing_address".equals(fieldName)) {
            // The nested parse returns null unless the value is an object. A JSON null therefore
            // clears any address set earlier in the same stream.
            instance.mBillingAddress = IO_GETPIVOT_DEMANDWARE_MODEL_ORDERADDRESS__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("channel_type".equals(fieldName)) {
            // Passing null as the default keeps a JSON null as null. Other scalar tokens come back
            // as their text, so a JSON number 5 becomes the string "5".
            instance.mChannelType = jsonParser.getValueAsString(null);
        } else if ("confirmation_status".equals(fieldName)) {
            instance.mConfirmationStatus = jsonParser.getValueAsString(null);
        } else if ("coupon_items".equals(fieldName)) {
            // Any value other than an array sets the list to null, a JSON null or a lone object
            // among them; the caller's skipChildren then passes over a lone object.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                // An empty JSON array gives an empty list, not null, so serialize writes it back
                // as [].
                ArrayList<CouponItem> collection1 = new ArrayList<CouponItem>();
                // Each nextToken lands on the first token of an element. The element mapper
                // consumes it, leaving the parser on that element's last token for the next round.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // An element that is null or scalar yields a null entry in the list, because
                    // parse returns null for any token but START_OBJECT. The list keeps its size:
                    // [x, null] gives two entries.
                    CouponItem item1 = IO_GETPIVOT_DEMANDWARE_MODEL_COUPONITEM__JSONOBJECTMAPPER.parse(jsonParser);

                    collection1.add(item1);
                }
                instance.mCouponItems = collection1;
            } else {
                instance.mCouponItems = null;
            }
        } else if ("created_by".equals(fieldName)) {
            instance.mCreatedBy = jsonParser.getValueAsString(null);
        } else if ("creation_date".equals(fieldName)) {
            instance.mCreationDate = jsonParser.getValueAsString(null);
        } else if ("currency".equals(fieldName)) {
            instance.mCurrency = jsonParser.getValueAsString(null);
        } else if ("customer_info".equals(fieldName)) {
            instance.mCustomerInfo = IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERINFO__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("export_status".equals(fieldName)) {
            instance.mExportStatus = jsonParser.getValueAsString(null);
        } else if ("external_order_status".equals(fieldName)) {
            instance.mExternalOrderStatus = jsonParser.getValueAsString(null);
        } else if ("gift_certificate_items".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<GiftCertificateItem> collection2 = new ArrayList<GiftCertificateItem>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    GiftCertificateItem item2 = IO_GETPIVOT_DEMANDWARE_MODEL_GIFTCERTIFICATEITEM__JSONOBJECTMAPPER.parse(jsonParser);

                    collection2.add(item2);
                }
                instance.mGiftCertificateItems = collection2;
            } else {
                instance.mGiftCertificateItems = null;
            }
        } else if ("merchandize_total_tax".equals(fieldName)) {
            instance.mMerchandizeTotalTax = jsonParser.getValueAsDouble();
        } else if ("notes".equals(fieldName)) {
            // Parsed through the SimpleLink mapper, so the notes value is an object, not a string.
            instance.mNotes = IO_GETPIVOT_DEMANDWARE_MODEL_SIMPLELINK__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("order_no".equals(fieldName)) {
            instance.mOrderNo = jsonParser.getValueAsString(null);
        } else if ("order_price_adjustments".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<PriceAdjustment> collection3 = new ArrayList<PriceAdjustment>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    PriceAdjustment item3 = IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER.parse(jsonParser);

                    collection3.add(item3);
                }
                instance.mOrderPriceAdjustments = collection3;
            } else {
                instance.mOrderPriceAdjustments = null;
            }
        } else if ("order_token".equals(fieldName)) {
            instance.mOrderToken = jsonParser.getValueAsString(null);
        } else if ("order_total".equals(fieldName)) {
            instance.mOrderTotal = jsonParser.getValueAsDouble();
        } else if ("payment_instruments".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<OrderPaymentInstrument> collection4 = new ArrayList<OrderPaymentInstrument>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    OrderPaymentInstrument item4 = IO_GETPIVOT_DEMANDWARE_MODEL_ORDERPAYMENTINSTRUMENT__JSONOBJECTMAPPER.parse(jsonParser);

                    collection4.add(item4);
                }
                instance.mPaymentInstruments = collection4;
            } else {
                instance.mPaymentInstruments = null;
            }
        } else if ("payment_status".equals(fieldName)) {
            instance.mPaymentStatus = jsonParser.getValueAsString(null);
        } else if ("product_items".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<ProductItem> collection5 = new ArrayList<ProductItem>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    ProductItem item5 = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTITEM__JSONOBJECTMAPPER.parse(jsonParser);

                    collection5.add(item5);
                }
                instance.mProductItems = collection5;
            } else {
                instance.mProductItems = null;
            }
        } else if ("product_sub_total".equals(fieldName)) {
            instance.mProductSubTotal = jsonParser.getValueAsDouble();
        } else if ("product_total".equals(fieldName)) {
            instance.mProductTotal = jsonParser.getValueAsDouble();
        } else if ("shipments".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Shipment> collection6 = new ArrayList<Shipment>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    Shipment item6 = IO_GETPIVOT_DEMANDWARE_MODEL_SHIPMENT__JSONOBJECTMAPPER.parse(jsonParser);

                    collection6.add(item6);
                }
                instance.mShipments = collection6;
            } else {
                instance.mShipments = null;
            }
        } else if ("shipping_items".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<ShippingItem> collection7 = new ArrayList<ShippingItem>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    ShippingItem item7 = IO_GETPIVOT_DEMANDWARE_MODEL_SHIPPINGITEM__JSONOBJECTMAPPER.parse(jsonParser);

                    collection7.add(item7);
                }
                instance.mShippingItems = collection7;
            } else {
                instance.mShippingItems = null;
            }
        } else if ("shipping_status".equals(fieldName)) {
            instance.mShippingStatus = jsonParser.getValueAsString(null);
        } else if ("shipping_total".equals(fieldName)) {
            instance.mShippingTotal = jsonParser.getValueAsDouble();
        } else if ("shipping_total_tax".equals(fieldName)) {
            instance.mShippingTotalTax = jsonParser.getValueAsDouble();
        } else if ("status".equals(fieldName)) {
            instance.mStatus = jsonParser.getValueAsString(null);
        } else if ("tax_total".equals(fieldName)) {
            instance.mTaxTotal = jsonParser.getValueAsDouble();
        } else if ("taxation".equals(fieldName)) {
            instance.mTaxation = jsonParser.getValueAsString(null);
        }
    }

    /**
     * Writes only through the generator passed in. Nested values are written with writeStartAndEnd
     * true so each appears as a complete JSON object.
     */
    @Override
    public void serialize(Order object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException
    {
        // With writeStartAndEnd false, only the fields are written, and the writeStartObject() and writeEndObject() calls
        // around them are left to the caller.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        // Primitive doubles cannot be null, so these keys are always written. An order parsed from
        // {} still serializes "adjusted_merchandized_total_tax":0.0 and every other double key.
        jsonGenerator.writeNumberField("adjusted_merchandized_total_tax", object.getAdjustedMerchandizedTotalTax());
        jsonGenerator.writeNumberField("adjusted_shipping_total_tax", object.getAdjustedShippingTotalTax());

        // Leaving the key out when the address is null keeps the output's round trip consistent,
        // because parsing then leaves mBillingAddress null.
        if (object.getBillingAddress() != null) {
            jsonGenerator.writeFieldName("billing_address");
            // writeFieldName needs a value next, so the nested mapper must write the braces
            // itself; passing false here would leave a key with no value.
            IO_GETPIVOT_DEMANDWARE_MODEL_ORDERADDRESS__JSONOBJECTMAPPER.serialize(object.getBillingAddress(), jsonGenerator, true);
        }

        if (object.getChannelType() != null) {
            jsonGenerator.writeStringField("channel_type", object.getChannelType());
        }

        if (object.getConfirmationStatus() != null) {
            jsonGenerator.writeStringField("confirmation_status", object.getConfirmationStatus());
        }

        // The list is read once into a local, so the null check and the loop see the same list.
        List<CouponItem> lcouponItems = object.getCouponItems();
        if (lcouponItems != null) {
            jsonGenerator.writeFieldName("coupon_items");
            jsonGenerator.writeStartArray();
            for (CouponItem element : lcouponItems) {
                // Null entries are dropped, not written as null. A list [a, null, b] writes two
                // objects, and parsing that output gives a list of size 2.
                if (element != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_COUPONITEM__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }

        if (object.getCreatedBy() != null) {
            jsonGenerator.writeStringField("created_by", object.getCreatedBy());
        }

        // Reads the field directly because getCreationDate returns a Date parsed from this string.
        // Writing the stored text keeps the exact form that was parsed.
        if (object.mCreationDate != null) {
            jsonGenerator.writeStringField("creation_date", object.mCreationDate);
        }

        if (object.getCurrency() != null) {
            jsonGenerator.writeStringField("currency", object.getCurrency());
        }

        if (object.getCustomerInfo() != null) {
            jsonGenerator.writeFieldName("customer_info");
            IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERINFO__JSONOBJECTMAPPER.serialize(object.getCustomerInfo(), jsonGenerator, true);
        }

        if (object.getExportStatus() != null) {
            jsonGenerator.writeStringField("export_status", object.getExportStatus());
        }

        if (object.getExternalOrderStatus() != null) {
            jsonGenerator.writeStringField("external_order_status", object.getExternalOrderStatus());
        }

        List<GiftCertificateItem> lgiftCertificateItems = object.getGiftCertificateItems();
        if (lgiftCertificateItems != null) {
            jsonGenerator.writeFieldName("gift_certificate_items");
            jsonGenerator.writeStartArray();
            for (GiftCertificateItem element : lgiftCertificateItems) {
                if (element != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_GIFTCERTIFICATEITEM__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }

        // Written even when the value is 0.0, like the other double fields.
        jsonGenerator.writeNumberField("merchandize_total_tax", object.getMerchandizeTotalTax());

        if (object.getNotes() != null) {
            jsonGenerator.writeFieldName("notes");
            // Nested mapper writes the notes as a full JSON object, matching how parseField reads
            // them back.
            IO_GETPIVOT_DEMANDWARE_MODEL_SIMPLELINK__JSONOBJECTMAPPER.serialize(object.getNotes(), jsonGenerator, true);
        }

        if (object.getOrderNo() != null) {
            jsonGenerator.writeStringField("order_no", object.getOrderNo());
        }

        List<PriceAdjustment> lorderPriceAdjustments = object.getOrderPriceAdjustments();
        if (lorderPriceAdjustments != null) {
            jsonGenerator.writeFieldName("order_price_adjustments");
            jsonGenerator.writeStartArray();
            for (PriceAdjustment element : lorderPriceAdjustments) {
                if (element != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }

        if (object.getOrderToken() != null) {
            jsonGenerator.writeStringField("order_token", object.getOrderToken());
        }

        // An order total of 0.0 is written as such; the output cannot tell it apart from a total
        // that was absent in the input.
        jsonGenerator.writeNumberField("order_total", object.getOrderTotal());

        // Read from the field because getPaymentInstruments returns ArrayList<? extends
        // OrderPaymentInstrument>, and Java will not assign that to List<OrderPaymentInstrument>.
        List<OrderPaymentInstrument> lpaymentInstruments = object.mPaymentInstruments;
        if (lpaymentInstruments != null) {
            jsonGenerator.writeFieldName("payment_instruments");
            jsonGenerator.writeStartArray();
            for (OrderPaymentInstrument element : lpaymentInstruments) {
                if (element != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_ORDERPAYMENTINSTRUMENT__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }

        if (object.getPaymentStatus() != null) {
            jsonGenerator.writeStringField("payment_status", object.getPaymentStatus());
        }

        // Read from the field for the same reason: getProductItems returns a wildcard ArrayList
        // type that cannot be assigned to List<ProductItem>.
        List<ProductItem> lproductItems = object.mProductItems;
        if (lproductItems != null) {
            jsonGenerator.writeFieldName("product_items");
            jsonGenerator.writeStartArray();
            for (ProductItem element : lproductItems) {
                if (element != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTITEM__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }

        jsonGenerator.writeNumberField("product_sub_total", object.getProductSubTotal());
        jsonGenerator.writeNumberField("product_total", object.getProductTotal());

        // The getter here returns ArrayList<Shipment> without a wildcard, so it can be assigned
        // directly.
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

        List<ShippingItem> lshippingItems = object.getShippingItems();
        if (lshippingItems != null) {
            jsonGenerator.writeFieldName("shipping_items");
            jsonGenerator.writeStartArray();
            for (ShippingItem element : lshippingItems) {
                if (element != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_SHIPPINGITEM__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }

        if (object.getShippingStatus() != null) {
            jsonGenerator.writeStringField("shipping_status", object.getShippingStatus());
        }

        // Both shipping totals are written on every call, in key order after shipping_status.
        jsonGenerator.writeNumberField("shipping_total", object.getShippingTotal());
        jsonGenerator.writeNumberField("shipping_total_tax", object.getShippingTotalTax());

        if (object.getStatus() != null) {
            jsonGenerator.writeStringField("status", object.getStatus());
        }

        // Always written, even though a null taxation string is left out just below.
        jsonGenerator.writeNumberField("tax_total", object.getTaxTotal());

        if (object.getTaxation() != null) {
            jsonGenerator.writeStringField("taxation", object.getTaxation());
        }

        // This must pair with the writeStartObject() call at the top. Both calls run only when writeStartAndEnd
        // is true.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
