/*
 * Holds one basket as read from JSON: totals and taxes as nullable Doubles, identifiers and codes
 * as Strings, and addresses, items, shipments, payments and messages as nested model objects and
 * lists. Values are filled either by the JSON mapper, which assigns the protected fields directly
 * from the same package, or by the Parcel constructor, and are then only read through getters. The
 * ETag is the only value with a setter, and it is not part of the JSON. writeToParcel and the
 * Parcel constructor must visit the fields in the same order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class Basket implements Parcelable, ETag {
    /**
     * Known values for channel_type; the field itself stores whatever text the JSON carried.
     */
    public static final String CHANNEL_TYPE_CALLCENTER = "callcenter";
    public static final String CHANNEL_TYPE_DSS = "dss";
    public static final String CHANNEL_TYPE_MARKETPLACE = "marketplace";
    public static final String CHANNEL_TYPE_PINTEREST = "pinterest";
    public static final String CHANNEL_TYPE_STORE = "store";
    public static final String CHANNEL_TYPE_STOREFRONT = "storefront";
    public static final String CHANNEL_TYPE_TWITTER = "twitter";

    /**
     * Known values for taxation, likewise stored exactly as received.
     */
    public static final String TAXATION_GROSS = "gross";
    public static final String TAXATION_NET = "net";

    /**
     * The JSON key has a leading underscore, and the mapper reads it as an array of Flash objects.
     */
    @JsonField(name = "_flash")
    protected ArrayList<Flash> mFlashes;

    @JsonField(name = "adjusted_merchant_total_tax")
    protected Double mAdjustedMerchantTotalTax;

    @JsonField(name = "adjusted_shipping_total_tax")
    protected Double mAdjustedShippingTotalTax;

    @JsonField(name = "agent_basket")
    protected Boolean mAgentBasket;

    @JsonField(name = "basket_id")
    protected String mBasketId;

    @JsonField(name = "billing_address")
    protected OrderAddress mBillingAddress;

    @JsonField(name = "channel_type")
    protected String mChannelType;

    @JsonField(name = "coupon_items")
    protected ArrayList<CouponItem> mCouponItems;

    @JsonField(name = "currency")
    protected String mCurrency;

    @JsonField(name = "customer_info")
    protected CustomerInfo mCustomerInfo;

    @JsonField(name = "gift_certificate_items")
    protected ArrayList<GiftCertificateItem> mGiftCertificateItems;

    @JsonField(name = "merchendize_total_tax")
    protected Double mMerchandiseTotalTax;

    @JsonField(name = "notes")
    protected SimpleLink mNotes;

    @JsonField(name = "order_price_adjustments")
    protected ArrayList<PriceAdjustment> mOrderPriceAdjustments;

    @JsonField(name = "order_total")
    protected Double mOrderTotal;

    @JsonField(name = "payment_instruments")
    protected ArrayList<OrderPaymentInstrument> mPaymentInstruments;

    @JsonField(name = "product_items")
    protected ArrayList<ProductItem> mProductItems;

    @JsonField(name = "product_sub_total")
    protected Double mProductSubTotal;

    @JsonField(name = "product_total")
    protected Double mProductTotal;

    @JsonField(name = "shipments")
    protected ArrayList<Shipment> mShipments;

    @JsonField(name = "shipping_items")
    protected ArrayList<ShippingItem> mShippingItems;

    @JsonField(name = "shipping_total")
    protected Double mShippingTotal;

    @JsonField(name = "shipping_total_tax")
    protected Double mShippingTotalTax;

    @JsonField(name = "tax_total")
    protected Double mTaxTotal;

    @JsonField(name = "taxation")
    protected String mTaxation;

    protected String mETag;

    /**
     * No-argument constructor used by the mapper's parse; every field starts null.
     */
    protected Basket() {
    }

    public Double getAdjustedMerchantTotalTax() {
        return mAdjustedMerchantTotalTax;
    }

    public Double getAdjustedShippingTotalTax() {
        return mAdjustedShippingTotalTax;
    }

    public Boolean getAgentBasket() {
        return mAgentBasket;
    }

    public String getBasketId() {
        return mBasketId;
    }

    public OrderAddress getBillingAddress() {
        return mBillingAddress;
    }

    public String getChannelType() {
        return mChannelType;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this basket. The
     * result is null when the JSON had no coupon_items array.
     */
    public ArrayList<CouponItem> getCouponItems() {
        return mCouponItems;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public CustomerInfo getCustomerInfo() {
        return mCustomerInfo;
    }

    public ArrayList<GiftCertificateItem> getGiftCertificateItems() {
        return mGiftCertificateItems;
    }

    public Double getMerchandiseTotalTax() {
        return mMerchandiseTotalTax;
    }

    public SimpleLink getNotes() {
        return mNotes;
    }

    public ArrayList<PriceAdjustment> getOrderPriceAdjustments() {
        return mOrderPriceAdjustments;
    }

    public Double getOrderTotal() {
        return mOrderTotal;
    }

    /**
     * Exposed with a wildcard element type, so callers can read the instruments but cannot add
     * non-null ones through this reference without a cast.
     */
    public ArrayList<? extends OrderPaymentInstrument> getPaymentInstruments() {
        return mPaymentInstruments;
    }

    public ArrayList<ProductItem> getProductItems() {
        return mProductItems;
    }

    public Double getProductSubTotal() {
        return mProductSubTotal;
    }

    public Double getProductTotal() {
        return mProductTotal;
    }

    public ArrayList<Shipment> getShipments() {
        return mShipments;
    }

    public ArrayList<ShippingItem> getShippingItems() {
        return mShippingItems;
    }

    public Double getShippingTotal() {
        return mShippingTotal;
    }

    public Double getShippingTotalTax() {
        return mShippingTotalTax;
    }

    public Double getTaxTotal() {
        return mTaxTotal;
    }

    public String getTaxation() {
        return mTaxation;
    }

    @Override
    public String getETag() {
        return mETag;
    }

    @Override
    public void setETag(String eTag) {
        mETag = eTag;
    }

    public ArrayList<Flash> getFlashes() {
        return mFlashes;
    }

    @Override
    public int describeContents() {
        // 0 means none of the written contents are flagged as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeTypedList records a null list as -1, and createTypedArrayList turns that back into
        // null, so null lists survive the trip.
        out.writeTypedList(mFlashes);
        // writeValue stores a type tag before the number, so a null Double comes back as null
        // rather than 0.
        out.writeValue(mAdjustedMerchantTotalTax);
        out.writeValue(mAdjustedShippingTotalTax);
        out.writeValue(mAgentBasket);
        out.writeString(mBasketId);
        // A null address is written in a form that readParcelable returns as null.
        out.writeParcelable(mBillingAddress, flags);
        out.writeString(mChannelType);
        out.writeTypedList(mCouponItems);
        out.writeString(mCurrency);
        out.writeParcelable(mCustomerInfo, flags);
        out.writeTypedList(mGiftCertificateItems);
        out.writeValue(mMerchandiseTotalTax);
        out.writeParcelable(mNotes, flags);
        out.writeTypedList(mOrderPriceAdjustments);
        out.writeValue(mOrderTotal);
        out.writeTypedList(mPaymentInstruments);
        out.writeTypedList(mProductItems);
        out.writeValue(mProductSubTotal);
        out.writeValue(mProductTotal);
        out.writeTypedList(mShipments);
        out.writeTypedList(mShippingItems);
        out.writeValue(mShippingTotal);
        out.writeValue(mShippingTotalTax);
        out.writeValue(mTaxTotal);
        out.writeString(mTaxation);
        out.writeString(mETag);
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
     * only allocates an array of nulls.
     */
    public static final Parcelable.Creator<Basket> CREATOR = new Parcelable.Creator<Basket>() {

        public Basket createFromParcel(Parcel in) {
            return new Basket(in);
        }

        public Basket[] newArray(int size) {
            return new Basket[size];
        }
    };

    /**
     * Reads in exactly writeToParcel's order. Each readValue result is cast back to Double or
     * Boolean, and those casts hold only while the two orders match.
     */
    protected Basket(Parcel in) {
        mFlashes = in.createTypedArrayList(Flash.CREATOR);
        mAdjustedMerchantTotalTax = (Double) in.readValue(Double.class.getClassLoader());
        mAdjustedShippingTotalTax = (Double) in.readValue(Double.class.getClassLoader());
        mAgentBasket = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mBasketId = in.readString();
        mBillingAddress = in.readParcelable(OrderAddress.class.getClassLoader());
        mChannelType = in.readString();
        mCouponItems = in.createTypedArrayList(CouponItem.CREATOR);
        mCurrency = in.readString();
        mCustomerInfo = in.readParcelable(CustomerInfo.class.getClassLoader());
        mGiftCertificateItems = in.createTypedArrayList(GiftCertificateItem.CREATOR);
        mMerchandiseTotalTax = (Double) in.readValue(Double.class.getClassLoader());
        mNotes = in.readParcelable(SimpleLink.class.getClassLoader());
        mOrderPriceAdjustments = in.createTypedArrayList(PriceAdjustment.CREATOR);
        mOrderTotal = (Double) in.readValue(Double.class.getClassLoader());
        mPaymentInstruments = in.createTypedArrayList(OrderPaymentInstrument.CREATOR);
        mProductItems = in.createTypedArrayList(ProductItem.CREATOR);
        mProductSubTotal = (Double) in.readValue(Double.class.getClassLoader());
        mProductTotal = (Double) in.readValue(Double.class.getClassLoader());
        mShipments = in.createTypedArrayList(Shipment.CREATOR);
        mShippingItems = in.createTypedArrayList(ShippingItem.CREATOR);
        mShippingTotal = (Double) in.readValue(Double.class.getClassLoader());
        mShippingTotalTax = (Double) in.readValue(Double.class.getClassLoader());
        mTaxTotal = (Double) in.readValue(Double.class.getClassLoader());
        mTaxation = in.readString();
        mETag = in.readString();
    }
}
