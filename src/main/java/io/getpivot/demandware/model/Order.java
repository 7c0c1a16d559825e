package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.util.DateParser;

import java.util.ArrayList;
import java.util.Date;

/**
 * An order with its products, shipments, shipping items, price adjustments,
 * payment instruments and tax information.
 */
@JsonObject
public class Order implements Parcelable
{
    /**
     * Indicates that the channel type of the order is callcenter.
     */
    public static final String CHANNEL_TYPE_CALLCENTER = "callcenter";

    /**
     * Indicates that the channel type of the order is dss.
     */
    public static final String CHANNEL_TYPE_DSS = "dss";

    /**
     * Indicates that the channel type of the order is marketplace.
     */
    public static final String CHANNEL_TYPE_MARKETPLACE = "marketplace";

    /**
     * Indicates that the channel type of the order is pinterest.
     */
    public static final String CHANNEL_TYPE_PINTEREST = "pinterest";

    /**
     * Indicates that the channel type of the order is store.
     */
    public static final String CHANNEL_TYPE_STORE = "store";

    /**
     * Indicates that the channel type of the order is storefront.
     */
    public static final String CHANNEL_TYPE_STOREFRONT = "storefront";

    /**
     * Indicates that the channel type of the order is twitter.
     */
    public static final String CHANNEL_TYPE_TWITTER = "twitter";

    /**
     * Indicates that the order is confirmed.
     */
    public static final String CONFIRMATION_STATUS_CONFIRMED = "confirmed";

    /**
     * Indicates that the order is not confirmed.
     */
    public static final String CONFIRMATION_STATUS_NOT_CONFIRMED = "not_confirmed";

    /**
     * Indicates that the order export status is exported.
     */
    public static final String EXPORT_STATUS_EXPORTED = "exported";

    /**
     * Indicates that the order export status is failed.
     */
    public static final String EXPORT_STATUS_FAILED = "failed";

    /**
     * Indicates that the order export status is not exported.
     */
    public static final String EXPORT_STATUS_NOT_EXPORTED = "not_exported";

    /**
     * Indicates that the order export status is ready.
     */
    public static final String EXPORT_STATUS_READY = "ready";

    /**
     * Indicates that the order has been paid.
     */
    public static final String PAYMENT_STATUS_PAID = "paid";

    /**
     * Indicates that the order has been partially paid.
     */
    public static final String PAYMENT_STATUS_PART_PAID = "part_paid";

    /**
     * Indicates that the order has not been paid.
     */
    public static final String PAYMENT_STATUS_NOT_PAID = "not_paid";

    /**
     * None of the shipments of an order have been shipped.
     */
    public static final String SHIPPING_STATUS_NOT_SHIPPED = "not_shipped";

    /**
     * Only some of the shipments of an order have been shipped.
     */
    public static final String SHIPPING_STATUS_PART_SHIPPED = "part_shipped";

    /**
     * All shipments of an order have been shipped.
     */
    public static final String SHIPPING_STATUS_SHIPPED = "shipped";

    /**
     * Indicates that the order has been cancelled.
     */
    public static final String STATUS_CANCELLED = "cancelled";

    /**
     * Indicates that the status of an order is complete.
     */
    public static final String STATUS_COMPLETE = "complete";

    /**
     * Indicates that the status of an order is failed.
     */
    public static final String STATUS_FAILED = "failed";

    /**
     * Indicates that the status of an order is new.
     */
    public static final String STATUS_NEW = "new";

    /**
     * Indicates that the order is open.
     */
    public static final String STATUS_OPEN = "open";

    /**
     * Indicates that the order has been replaced.
     */
    public static final String STATUS_REPLACED = "replaced";

    /**
     * Indicates that the order is gross taxation.
     */
    public static final String TAXATION_GROSS = "gross";

    /**
     * Indicates that the order is net taxation.
     */
    public static final String TAXATION_NET = "net";

    /**
     * Indicates that the status of an order is created.
     */
    public static final String STATUS_CREATED = "created";

    /**
     * @see #getAdjustedMerchandizedTotalTax()
     */
    @JsonField(name = "adjusted_merchandized_total_tax")
    protected double mAdjustedMerchandizedTotalTax;

    /**
     * @see #getAdjustedShippingTotalTax()
     */
    @JsonField(name = "adjusted_shipping_total_tax")
    protected double mAdjustedShippingTotalTax;

    /**
     * @see #getBillingAddress()
     */
    @JsonField(name = "billing_address")
    protected OrderAddress mBillingAddress;

    /**
     * @see #getChannelType()
     */
    @JsonField(name = "channel_type")
    protected String mChannelType;

    /**
     * @see #getConfirmationStatus()
     */
    @JsonField(name = "confirmation_status")
    protected String mConfirmationStatus;

    /**
     * @see #getCouponItems()
     */
    @JsonField(name = "coupon_items")
    protected ArrayList<CouponItem> mCouponItems;

    /**
     * @see #getCreatedBy()
     */
    @JsonField(name = "created_by")
    protected String mCreatedBy;

    /**
     * @see #getCreationDate()
     */
    @JsonField(name = "creation_date")
    protected String mCreationDate;

    /**
     * @see #getCurrency()
     */
    @JsonField(name = "currency")
    protected String mCurrency;

    /**
     * @see #getCustomerInfo()
     */
    @JsonField(name = "customer_info")
    protected CustomerInfo mCustomerInfo;

    /**
     * @see #getExportStatus()
     */
    @JsonField(name = "export_status")
    protected String mExportStatus;

    /**
     * @see #getExternalOrderStatus()
     */
    @JsonField(name = "external_order_status")
    protected String mExternalOrderStatus;

    /**
     * @see #getGiftCertificateItems()
     */
    @JsonField(name = "gift_certificate_items")
    protected ArrayList<GiftCertificateItem> mGiftCertificateItems;

    /**
     * @see #getMerchandizeTotalTax()
     */
    @JsonField(name = "merchandize_total_tax")
    protected double mMerchandizeTotalTax;

    /**
     * @see #getNotes()
     */
    @JsonField(name = "notes")
    protected SimpleLink mNotes;

    /**
     * @see #getOrderNo()
     */
    @JsonField(name = "order_no")
    protected String mOrderNo;

    /**
     * @see #getOrderPriceAdjustments()
     */
    @JsonField(name = "order_price_adjustments")
    protected ArrayList<PriceAdjustment> mOrderPriceAdjustments;

    /**
     * @see #getOrderToken()
     */
    @JsonField(name = "order_token")
    protected String mOrderToken;

    /**
     * @see #getOrderTotal()
     */
    @JsonField(name = "order_total")
    protected double mOrderTotal;

    /**
     * @see #getPaymentInstruments()
     */
    @JsonField(name = "payment_instruments")
    protected ArrayList<OrderPaymentInstrument> mPaymentInstruments;

    /**
     * @see #getPaymentStatus()
     */
    @JsonField(name = "payment_status")
    protected String mPaymentStatus;

    /**
     * @see #getProductItems()
     */
    @JsonField(name = "product_items")
    protected ArrayList<ProductItem> mProductItems;

    /**
     * @see #getProductSubTotal()
     */
    @JsonField(name = "product_sub_total")
    protected double mProductSubTotal;

    /**
     * @see #getProductTotal()
     */
    @JsonField(name = "product_total")
    protected double mProductTotal;

    /**
     * @see #getShipments()
     */
    @JsonField(name = "shipments")
    protected ArrayList<Shipment> mShipments;

    /**
     * @see #getShippingItems()
     */
    @JsonField(name = "shipping_items")
    protected ArrayList<ShippingItem> mShippingItems;

    /**
     * @see #getShippingStatus()
     */
    @JsonField(name = "shipping_status")
    protected String mShippingStatus;

    /**
     * @see #getShippingTotal()
     */
    @JsonField(name = "shipping_total")
    protected double mShippingTotal;

    /**
     * @see #getShippingTotalTax()
     */
    @JsonField(name = "shipping_total_tax")
    protected double mShippingTotalTax;

    /**
     * @see #getStatus()
     */
    @JsonField(name = "status")
    protected String mStatus;

    /**
     * @see #getTaxTotal()
     */
    @JsonField(name = "tax_total")
    protected double mTaxTotal;

    /**
     * @see #getTaxation()
     */
    @JsonField(name = "taxation")
    protected String mTaxation;

    /**
     * The order token.
     */
    public String getOrderToken() {
        // Every double field reads 0.0 until the mapper assigns it, so a key missing from the JSON
        // cannot be told apart from a real zero. The mapper only assigns a field when its key is
        // present.
        return mOrderToken;
    }

    public double getAdjustedMerchandizedTotalTax() {
        return mAdjustedMerchandizedTotalTax;
    }

    public double getAdjustedShippingTotalTax() {
        return mAdjustedShippingTotalTax;
    }

    public OrderAddress getBillingAddress() {
        return mBillingAddress;
    }

    /**
     * The channel type of the order.
     *
     * @see #CHANNEL_TYPE_CALLCENTER
     * @see #CHANNEL_TYPE_DSS
     * @see #CHANNEL_TYPE_MARKETPLACE
     * @see #CHANNEL_TYPE_PINTEREST
     * @see #CHANNEL_TYPE_STORE
     * @see #CHANNEL_TYPE_STOREFRONT
     * @see #CHANNEL_TYPE_TWITTER
     */
    public String getChannelType() {
        return mChannelType;
    }

    /**
     * Indicates whether the user has explicitly confirmed this order.
     *
     * @see #CONFIRMATION_STATUS_CONFIRMED
     * @see #CONFIRMATION_STATUS_NOT_CONFIRMED
     */
    public String getConfirmationStatus() {
        return mConfirmationStatus;
    }

    /**
     * Order coupon items are used to add coupons to the order.
     */
    public ArrayList<CouponItem> getCouponItems() {
        // This returns the stored list itself, not a copy. Changes a caller makes here become part
        // of the order and are written out by writeToParcel and by the mapper's serialize. It is
        // null when the key was absent or its value was not a JSON array.
        return mCouponItems;
    }

    /**
     * The userID of the user who created the order
     */
    public String getCreatedBy() {
        return mCreatedBy;
    }

    /**
     * The order creation date
     */
    public Date getCreationDate() {
        // Only the raw text is stored, and it is parsed again on every call. The Parcel and the
        // JSON both carry that text, so turning the field into a Date would change both formats.
        return DateParser.parse(mCreationDate);
    }

    /**
     * The ISO 4217 currency code that corresponds to the order currency.
     */
    public String getCurrency() {
        return mCurrency;
    }

    public CustomerInfo getCustomerInfo() {
        return mCustomerInfo;
    }

    /**
     * The export status of the order.
     *
     * @see #EXPORT_STATUS_EXPORTED
     * @see #EXPORT_STATUS_FAILED
     * @see #EXPORT_STATUS_NOT_EXPORTED
     * @see #EXPORT_STATUS_READY
     */
    public String getExportStatus() {
        return mExportStatus;
    }

    /**
     * The external order status.
     */
    public String getExternalOrderStatus() {
        return mExternalOrderStatus;
    }

    public ArrayList<GiftCertificateItem> getGiftCertificateItems() {
        return mGiftCertificateItems;
    }

    public double getMerchandizeTotalTax() {
        return mMerchandizeTotalTax;
    }

    public SimpleLink getNotes() {
        return mNotes;
    }

    /**
     * The order number
     */
    public String getOrderNo() {
        return mOrderNo;
    }

    public ArrayList<PriceAdjustment> getOrderPriceAdjustments() {
        return mOrderPriceAdjustments;
    }

    /**
     * The order total
     */
    public double getOrderTotal() {
        return mOrderTotal;
    }

    /**
     * The payment instruments for this order.
     */
    public ArrayList<? extends OrderPaymentInstrument> getPaymentInstruments() {
        // Because of the wildcard type, callers can read elements but cannot add any except null.
        // The list is still the stored one, so removing or clearing elements changes the order.
        ArrayList<? extends OrderPaymentInstrument> types = mPaymentInstruments;

        return types;
    }

    /**
     * The payment status of the order.
     *
     * @see #PAYMENT_STATUS_NOT_PAID
     * @see #PAYMENT_STATUS_PAID
     * @see #PAYMENT_STATUS_PART_PAID
     */
    public String getPaymentStatus() {
        return mPaymentStatus;
    }

    /**
     * The order product items.
     */
    public ArrayList<? extends ProductItem> getProductItems() {
        // This has the same wildcard rule as getPaymentInstruments: elements can be read and
        // removed, but not added, through this reference.
        ArrayList<? extends ProductItem> types = mProductItems;

        return types;
    }

    /**
     * The product sub total of this order.
     */
    public double getProductSubTotal() {
        return mProductSubTotal;
    }

    /**
     * The product total of this order.
     */
    public double getProductTotal() {
        return mProductTotal;
    }

    /**
     * The order shipments
     */
    public ArrayList<Shipment> getShipments() {
        return mShipments;
    }

    /**
     * The order shipping items.
     */
    public ArrayList<ShippingItem> getShippingItems() {
        return mShippingItems;
    }

    /**
     * Indicates whether all products of an order have been shipped.
     * @see #SHIPPING_STATUS_NOT_SHIPPED
     * @see #SHIPPING_STATUS_PART_SHIPPED
     * @see #SHIPPING_STATUS_SHIPPED
     */
    public String getShippingStatus() {
        return mShippingStatus;
    }

    /**
     * The shipping total of this order.
     */
    public double getShippingTotal() {
        return mShippingTotal;
    }

    /**
     * @see #getAdjustedShippingTotalTax()
     */
    public double getShippingTotalTax() {
        return mShippingTotalTax;
    }

    /**
     * The status of the order.
     *
     * @see #STATUS_CANCELLED
     * @see #STATUS_COMPLETE
     * @see #STATUS_CREATED
     * @see #STATUS_FAILED
     * @see #STATUS_NEW
     * @see #STATUS_OPEN
     * @see #STATUS_REPLACED
     */
    public String getStatus() {
        // STATUS_FAILED and EXPORT_STATUS_FAILED are both "failed", so a bare "failed" string only
        // has meaning next to the getter it came from.
        return mStatus;
    }

    /**
     * The overall tax sum for this order
     */
    public double getTaxTotal() {
        return mTaxTotal;
    }

    /**
     * The tax calculation mode for the order
     * @see #TAXATION_GROSS
     * @see #TAXATION_NET
     */
    public String getTaxation() {
        return mTaxation;
    }

    // Parcelable

    @Override
    public int describeContents() {
        // Zero means nothing written by writeToParcel is a file descriptor.
        return 0;
    }

    /**
     * The constructor from Parcel must read exactly these values, in the same order and with the
     * same types. If one write is moved, added or dropped without a matching read, every value
     * after it is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(mAdjustedMerchandizedTotalTax);
        out.writeDouble(mAdjustedShippingTotalTax);
        // writeParcelable records the class name along with the value, and a null address survives
        // the round trip as null.
        out.writeParcelable(mBillingAddress, flags);
        out.writeString(mChannelType);
        out.writeString(mConfirmationStatus);
        // writeTypedList writes no class name per element, and the constructor rebuilds each one
        // with CouponItem.CREATOR. A null list comes back as null, and null elements come back as
        // null.
        out.writeTypedList(mCouponItems);
        out.writeString(mCreatedBy);
        // The creation date goes into the Parcel as the unparsed string, so it comes back exactly
        // as received. Any parse problem can only show up in getCreationDate.
        out.writeString(mCreationDate);
        out.writeString(mCurrency);
        out.writeParcelable(mCustomerInfo, flags);
        out.writeString(mExportStatus);
        out.writeString(mExternalOrderStatus);
        out.writeTypedList(mGiftCertificateItems);
        out.writeDouble(mMerchandizeTotalTax);
        out.writeParcelable(mNotes, flags);
        out.writeString(mOrderNo);
        out.writeTypedList(mOrderPriceAdjustments);
        out.writeString(mOrderToken);
        out.writeDouble(mOrderTotal);
        // Each payment instrument is rebuilt through OrderPaymentInstrument.CREATOR, so what comes
        // back is whatever that CREATOR builds.
        out.writeTypedList(mPaymentInstruments);
        out.writeString(mPaymentStatus);
        out.writeTypedList(mProductItems);
        out.writeDouble(mProductSubTotal);
        out.writeDouble(mProductTotal);
        out.writeTypedList(mShipments);
        out.writeTypedList(mShippingItems);
        out.writeString(mShippingStatus);
        out.writeDouble(mShippingTotal);
        out.writeDouble(mShippingTotalTax);
        out.writeString(mStatus);
        out.writeDouble(mTaxTotal);
        out.writeString(mTaxation);
    }

    /**
     * The mapper's parse starts from this constructor. Doubles stay 0.0 and references stay null
     * until parseField assigns them.
     */
    protected Order() {}

    /**
     * The reads must mirror writeToParcel line for line, and every double, string, Parcelable and
     * list must sit in the same slot.
     */
    protected Order(Parcel in) {
        mAdjustedMerchandizedTotalTax = in.readDouble();
        mAdjustedShippingTotalTax = in.readDouble();
        // This class loader resolves the class name that writeParcelable stored with the value.
        mBillingAddress = in.readParcelable(OrderAddress.class.getClassLoader());
        mChannelType = in.readString();
        mConfirmationStatus = in.readString();
        mCouponItems = in.createTypedArrayList(CouponItem.CREATOR);
        mCreatedBy = in.readString();
        mCreationDate = in.readString();
        mCurrency = in.readString();
        mCustomerInfo = in.readParcelable(CustomerInfo.class.getClassLoader());
        mExportStatus = in.readString();
        mExternalOrderStatus = in.readString();
        mGiftCertificateItems = in.createTypedArrayList(GiftCertificateItem.CREATOR);
        mMerchandizeTotalTax = in.readDouble();
        mNotes = in.readParcelable(SimpleLink.class.getClassLoader());
        mOrderNo = in.readString();
        mOrderPriceAdjustments = in.createTypedArrayList(PriceAdjustment.CREATOR);
        mOrderToken = in.readString();
        mOrderTotal = in.readDouble();
        mPaymentInstruments = in.createTypedArrayList(OrderPaymentInstrument.CREATOR);
        mPaymentStatus = in.readString();
        mProductItems = in.createTypedArrayList(ProductItem.CREATOR);
        mProductSubTotal = in.readDouble();
        mProductTotal = in.readDouble();
        mShipments = in.createTypedArrayList(Shipment.CREATOR);
        mShippingItems = in.createTypedArrayList(ShippingItem.CREATOR);
        mShippingStatus = in.readString();
        mShippingTotal = in.readDouble();
        mShippingTotalTax = in.readDouble();
        mStatus = in.readString();
        mTaxTotal = in.readDouble();
        mTaxation = in.readString();
    }

    /**
     * Android finds this object by the exact name CREATOR, and it must be public static final, or
     * unparcelling an Order fails.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            // The array comes back filled with nulls and holds no orders.
            return new Order[size];
        }
    };
}
