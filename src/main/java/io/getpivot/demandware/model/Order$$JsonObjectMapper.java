package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Order$$JsonObjectMapper extends JsonMapper<Order> {
    /**
     * Nested mappers are looked up once, when this class initializes, and are shared by every
     * parse and serialize call.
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

    @Override
    public Order parse(JsonParser jsonParser) throws IOException
    {
        // The instance is created before the token check, so on the null-return path below it is
        // thrown away.
        Order instance = new Order();
        // Only a null from e() triggers this extra b() call. Any other token, including one that
        // does not open an object, goes straight to the check below.
        if (jsonParser.e() == null) {
            jsonParser.b();
        }
        // Anything other than START_OBJECT here, such as VALUE_NULL or START_ARRAY, makes parse
        // return null instead of an Order, so callers must handle null.
        if (jsonParser.e() != JsonToken.START_OBJECT) {
            jsonParser.c();
            return null;
        }
        // Fields are taken one at a time until END_OBJECT. The c() call runs after every field,
        // including names parseField has no branch for.
        while (jsonParser.b() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
            String fieldName = jsonParser.f();
            jsonParser.b();
            parseField(instance, fieldName, jsonParser);
            jsonParser.c();
        }
        return instance;
    }

    /**
     * Key names are matched with equals, so "Order_No" is not "order_no". A name with no branch
     * leaves the instance unchanged. A key that appears twice keeps its last value, because every
     * branch assigns outright.
     */
    @Override
    public void parseField(Order instance, String fieldName, JsonParser jsonParser) throws IOException
    {
        if ("adjusted_merchandized_total_tax".equals(fieldName)) {
            // Numeric keys are the only way doubles get set, so an order missing "order_total"
            // keeps 0.0 from the constructor.
            instance.mAdjustedMerchandizedTotalTax = jsonParser.p();
        } else if ("adjusted_shipping_total_tax".equals(fieldName)) {
            instance.mAdjustedShippingTotalTax = jsonParser.p();
        } else if ("billing_address".equals(fieldName)) {
            instance.mBillingAddress = IO_GETPIVOT_DEMANDWARE_MODEL_ORDERADDRESS__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("channel_type".equals(fieldName)) {
            instance.mChannelType = jsonParser.a((String) null);
        } else if ("confirmation_status".equals(fieldName)) {
            instance.mConfirmationStatus = jsonParser.a((String) null);
        } else if ("coupon_items".equals(fieldName)) {
            // An empty JSON array gives an empty list, not null. Callers can rely on null meaning
            // the key was absent or not an array.
            if (jsonParser.e() == JsonToken.START_ARRAY) {
                ArrayList<CouponItem> collection1 = new ArrayList<CouponItem>();
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    CouponItem item1 = IO_GETPIVOT_DEMANDWARE_MODEL_COUPONITEM__JSONOBJECTMAPPER.parse(jsonParser);

                    // Whatever the nested parse returns is added as is, so a null it returns
                    // becomes a null element in the list.
                    collection1.add(item1);
                }
                instance.mCouponItems = collection1;
            } else {
                // A value that is not an array sets the list to null, even if an earlier duplicate
                // key had already filled it.
                instance.mCouponItems = null;
            }
        } else if ("created_by".equals(fieldName)) {
            instance.mCreatedBy = jsonParser.a((String) null);
        } else if ("creation_date".equals(fieldName)) {
            instance.mCreationDate = jsonParser.a((String) null);
        } else if ("currency".equals(fieldName)) {
            instance.mCurrency = jsonParser.a((String) null);
        } else if ("customer_info".equals(fieldName)) {
            instance.mCustomerInfo = IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERINFO__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("export_status".equals(fieldName)) {
            instance.mExportStatus = jsonParser.a((String) null);
        } else if ("external_order_status".equals(fieldName)) {
            instance.mExternalOrderStatus = jsonParser.a((String) null);
        } else if ("gift_certificate_items".equals(fieldName)) {
            if (jsonParser.e() == JsonToken.START_ARRAY) {
                ArrayList<GiftCertificateItem> collection2 = new ArrayList<GiftCertificateItem>();
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    GiftCertificateItem item2 = IO_GETPIVOT_DEMANDWARE_MODEL_GIFTCERTIFICATEITEM__JSONOBJECTMAPPER.parse(jsonParser);

                    collection2.add(item2);
                }
                instance.mGiftCertificateItems = collection2;
            } else {
                instance.mGiftCertificateItems = null;
            }
        } else if ("merchandize_total_tax".equals(fieldName)) {
            instance.mMerchandizeTotalTax = jsonParser.p();
        } else if ("notes".equals(fieldName)) {
            instance.mNotes = IO_GETPIVOT_DEMANDWARE_MODEL_SIMPLELINK__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("order_no".equals(fieldName)) {
            instance.mOrderNo = jsonParser.a((String) null);
        } else if ("order_price_adjustments".equals(fieldName)) {
            if (jsonParser.e() == JsonToken.START_ARRAY) {
                ArrayList<PriceAdjustment> collection3 = new ArrayList<PriceAdjustment>();
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    PriceAdjustment item3 = IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER.parse(jsonParser);

                    collection3.add(item3);
                }
                instance.mOrderPriceAdjustments = collection3;
            } else {
                instance.mOrderPriceAdjustments = null;
            }
        } else if ("order_token".equals(fieldName)) {
            instance.mOrderToken = jsonParser.a((String) null);
        } else if ("order_total".equals(fieldName)) {
            instance.mOrderTotal = jsonParser.p();
        } else if ("payment_instruments".equals(fieldName)) {
            if (jsonParser.e() == JsonToken.START_ARRAY) {
                ArrayList<OrderPaymentInstrument> collection4 = new ArrayList<OrderPaymentInstrument>();
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    OrderPaymentInstrument item4 = IO_GETPIVOT_DEMANDWARE_MODEL_ORDERPAYMENTINSTRUMENT__JSONOBJECTMAPPER.parse(jsonParser);

                    collection4.add(item4);
                }
                instance.mPaymentInstruments = collection4;
            } else {
                instance.mPaymentInstruments = null;
            }
        } else if ("payment_status".equals(fieldName)) {
            instance.mPaymentStatus = jsonParser.a((String) null);
        } else if ("product_items".equals(fieldName)) {
            if (jsonParser.e() == JsonToken.START_ARRAY) {
                ArrayList<ProductItem> collection5 = new ArrayList<ProductItem>();
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    ProductItem item5 = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTITEM__JSONOBJECTMAPPER.parse(jsonParser);

                    collection5.add(item5);
                }
                instance.mProductItems = collection5;
            } else {
                instance.mProductItems = null;
            }
        } else if ("product_sub_total".equals(fieldName)) {
            instance.mProductSubTotal = jsonParser.p();
        } else if ("product_total".equals(fieldName)) {
            instance.mProductTotal = jsonParser.p();
        } else if ("shipments".equals(fieldName)) {
            if (jsonParser.e() == JsonToken.START_ARRAY) {
                ArrayList<Shipment> collection6 = new ArrayList<Shipment>();
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    Shipment item6 = IO_GETPIVOT_DEMANDWARE_MODEL_SHIPMENT__JSONOBJECTMAPPER.parse(jsonParser);

                    collection6.add(item6);
                }
                instance.mShipments = collection6;
            } else {
                instance.mShipments = null;
            }
        } else if ("shipping_items".equals(fieldName)) {
            if (jsonParser.e() == JsonToken.START_ARRAY) {
                ArrayList<ShippingItem> collection7 = new ArrayList<ShippingItem>();
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    ShippingItem item7 = IO_GETPIVOT_DEMANDWARE_MODEL_SHIPPINGITEM__JSONOBJECTMAPPER.parse(jsonParser);

                    collection7.add(item7);
                }
                instance.mShippingItems = collection7;
            } else {
                instance.mShippingItems = null;
            }
        } else if ("shipping_status".equals(fieldName)) {
            instance.mShippingStatus = jsonParser.a((String) null);
        } else if ("shipping_total".equals(fieldName)) {
            instance.mShippingTotal = jsonParser.p();
        } else if ("shipping_total_tax".equals(fieldName)) {
            instance.mShippingTotalTax = jsonParser.p();
        } else if ("status".equals(fieldName)) {
            instance.mStatus = jsonParser.a((String) null);
        } else if ("tax_total".equals(fieldName)) {
            instance.mTaxTotal = jsonParser.p();
        } else if ("taxation".equals(fieldName)) {
            instance.mTaxation = jsonParser.a((String) null);
        }
    }

    /**
     * Doubles are always written, while null strings, objects and lists are left out. Parsing the
     * output again gives the same doubles and nulls where keys were omitted.
     */
    @Override
    public void serialize(Order object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException
    {
        // With writeStartAndEnd false, only the fields are written, and the c() and d() calls
        // around them are left to the caller.
        if (writeStartAndEnd) {
            jsonGenerator.c();
        }

        // This is written even when the value is 0.0. Since the parse side also treats a missing
        // key as 0.0, the value is the same either way.
        jsonGenerator.a("adjusted_merchandized_total_tax", object.getAdjustedMerchandizedTotalTax());
        jsonGenerator.a("adjusted_shipping_total_tax", object.getAdjustedShippingTotalTax());

        if (object.getBillingAddress() != null) {
            jsonGenerator.a("billing_address");
            IO_GETPIVOT_DEMANDWARE_MODEL_ORDERADDRESS__JSONOBJECTMAPPER.serialize(object.getBillingAddress(), jsonGenerator, true);
        }

        // A null string is omitted rather than written, and on the parse side a missing key leaves
        // the field null.
        if (object.getChannelType() != null) {
            jsonGenerator.a("channel_type", object.getChannelType());
        }

        if (object.getConfirmationStatus() != null) {
            jsonGenerator.a("confirmation_status", object.getConfirmationStatus());
        }

        // A null list writes no key, and an empty list writes an empty array. Both cases survive a
        // round trip unchanged.
        List<CouponItem> lcouponItems = object.getCouponItems();
        if (lcouponItems != null) {
            jsonGenerator.a("coupon_items");
            jsonGenerator.a();
            for (CouponItem element : lcouponItems) {
                // Null elements are skipped. For example, a list [a, null, b] is written as a
                // two-element array and parses back with two items.
                if (element != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_COUPONITEM__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.b();
        }

        if (object.getCreatedBy() != null) {
            jsonGenerator.a("created_by", object.getCreatedBy());
        }

        // This reads the field directly because getCreationDate returns a parsed Date. Writing the
        // stored text keeps the exact string that was read in.
        if (object.mCreationDate != null) {
            jsonGenerator.a("creation_date", object.mCreationDate);
        }

        if (object.getCurrency() != null) {
            jsonGenerator.a("currency", object.getCurrency());
        }

        if (object.getCustomerInfo() != null) {
            jsonGenerator.a("customer_info");
            IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERINFO__JSONOBJECTMAPPER.serialize(object.getCustomerInfo(), jsonGenerator, true);
        }

        if (object.getExportStatus() != null) {
            jsonGenerator.a("export_status", object.getExportStatus());
        }

        if (object.getExternalOrderStatus() != null) {
            jsonGenerator.a("external_order_status", object.getExternalOrderStatus());
        }

        List<GiftCertificateItem> lgiftCertificateItems = object.getGiftCertificateItems();
        if (lgiftCertificateItems != null) {
            jsonGenerator.a("gift_certificate_items");
            jsonGenerator.a();
            for (GiftCertificateItem element : lgiftCertificateItems) {
                if (element != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_GIFTCERTIFICATEITEM__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.b();
        }

        jsonGenerator.a("merchandize_total_tax", object.getMerchandizeTotalTax());

        if (object.getNotes() != null) {
            jsonGenerator.a("notes");
            IO_GETPIVOT_DEMANDWARE_MODEL_SIMPLELINK__JSONOBJECTMAPPER.serialize(object.getNotes(), jsonGenerator, true);
        }

        if (object.getOrderNo() != null) {
            jsonGenerator.a("order_no", object.getOrderNo());
        }

        List<PriceAdjustment> lorderPriceAdjustments = object.getOrderPriceAdjustments();
        if (lorderPriceAdjustments != null) {
            jsonGenerator.a("order_price_adjustments");
            jsonGenerator.a();
            for (PriceAdjustment element : lorderPriceAdjustments) {
                if (element != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.b();
        }

        if (object.getOrderToken() != null) {
            jsonGenerator.a("order_token", object.getOrderToken());
        }

        jsonGenerator.a("order_total", object.getOrderTotal());

        // This reads the field directly because getPaymentInstruments returns a wildcard type,
        // which cannot be assigned to List<OrderPaymentInstrument>.
        List<OrderPaymentInstrument> lpaymentInstruments = object.mPaymentInstruments;
        if (lpaymentInstruments != null) {
            jsonGenerator.a("payment_instruments");
            jsonGenerator.a();
            for (OrderPaymentInstrument element : lpaymentInstruments) {
                if (element != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_ORDERPAYMENTINSTRUMENT__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.b();
        }

        if (object.getPaymentStatus() != null) {
            jsonGenerator.a("payment_status", object.getPaymentStatus());
        }

        // The field is read directly for the same reason as payment instruments: the getter's
        // wildcard type does not fit List<ProductItem>.
        List<ProductItem> lproductItems = object.mProductItems;
        if (lproductItems != null) {
            jsonGenerator.a("product_items");
            jsonGenerator.a();
            for (ProductItem element : lproductItems) {
                if (element != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTITEM__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.b();
        }

        jsonGenerator.a("product_sub_total", object.getProductSubTotal());
        jsonGenerator.a("product_total", object.getProductTotal());

        List<Shipment> lshipments = object.getShipments();
        if (lshipments != null) {
            jsonGenerator.a("shipments");
            jsonGenerator.a();
            for (Shipment element : lshipments) {
                if (element != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_SHIPMENT__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.b();
        }

        List<ShippingItem> lshippingItems = object.getShippingItems();
        if (lshippingItems != null) {
            jsonGenerator.a("shipping_items");
            jsonGenerator.a();
            for (ShippingItem element : lshippingItems) {
                if (element != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_SHIPPINGITEM__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.b();
        }

        if (object.getShippingStatus() != null) {
            jsonGenerator.a("shipping_status", object.getShippingStatus());
        }

        jsonGenerator.a("shipping_total", object.getShippingTotal());
        jsonGenerator.a("shipping_total_tax", object.getShippingTotalTax());

        if (object.getStatus() != null) {
            jsonGenerator.a("status", object.getStatus());
        }

        jsonGenerator.a("tax_total", object.getTaxTotal());

        if (object.getTaxation() != null) {
            jsonGenerator.a("taxation", object.getTaxation());
        }

        // This must pair with the c() call at the top. Both calls run only when writeStartAndEnd
        // is true.
        if (writeStartAndEnd) {
            jsonGenerator.d();
        }
    }
}
