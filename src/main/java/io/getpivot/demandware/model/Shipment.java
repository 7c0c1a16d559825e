/*
 * Holds one shipment of an order: identifiers, gift settings, shipping address and method,
 * shipping status, and a set of monetary totals and taxes. Instances come from create(), the JSON
 * mapper or a Parcel. Only the gift flag, gift message, shipment id, address and method have
 * setters, each returning this for chaining. The totals, shipment number and status are set only
 * through JSON or a Parcel. writeToParcel and the Parcel constructor share one field order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@SuppressWarnings("unused")
@JsonObject
public class Shipment implements Parcelable {
    /**
     * String constants for values of the shipping_status field; this class itself never assigns or
     * compares them.
     */
    public static final String STATUS_SHIPPED = "shipped";
    public static final String STATUS_NOT_SHIPPED = "not_shipped";

    @JsonField(name = "adjusted_merchandize_total_tax")
    protected double mAdjustedMerchandizeTotalTax;
    @JsonField(name = "adjusted_shipping_total_tax")
    protected double mAdjustedShippingTotalTax;

    @JsonField(name = "gift")
    protected boolean mGift;
    @JsonField(name = "gift_message")
    protected String mGiftMessage;
    @JsonField(name = "merchandize_total_tax")
    protected double mMerchandizeTotalTax;
    @JsonField(name = "product_sub_total")
    protected double mProductSubTotal;
    @JsonField(name = "product_total")
    protected double mProductTotal;

    @JsonField(name = "shipment_id")
    protected String mShipmentId;
    @JsonField(name = "shipment_no")
    protected String mShipmentNo;
    /**
     * Boxed, unlike the other totals, so that an absent or JSON-null value stays null instead of
     * 0.0.
     */
    @JsonField(name = "shipment_total")
    protected Double mShipmentTotal;
    @JsonField(name = "shipping_address")
    protected OrderAddress mShippingAddress;
    @JsonField(name = "shipping_method")
    protected ShippingMethod mShippingMethod;
    @JsonField(name = "shipping_status")
    protected String mShippingStatus;
    @JsonField(name = "shipping_total")
    protected double mShippingTotal;
    @JsonField(name = "shipping_total_tax")
    protected double mShippingTotalTax;
    @JsonField(name = "tax_total")
    protected double mTaxTotal;

    /**
     * Public factory, since the no-argument constructor is protected. The result has every total
     * at 0.0, gift false, and all strings and nested objects null.
     */
    public static Shipment create() {
        return new Shipment();
    }

    protected Shipment() {
    }

    public double getAdjustedMerchandizeTotalTax() {
        return mAdjustedMerchandizeTotalTax;
    }

    public double getAdjustedShippingTotalTax() {
        return mAdjustedShippingTotalTax;
    }

    public boolean isGift() {
        return mGift;
    }

    /**
     * Returns this so calls can be chained, e.g.
     * Shipment.create().setGift(true).setGiftMessage(message).
     */
    public Shipment setGift(boolean gift) {
        mGift = gift;
        return this;
    }

    public String getGiftMessage() {
        return mGiftMessage;
    }

    public Shipment setGiftMessage(String giftMessage) {
        mGiftMessage = giftMessage;
        return this;
    }

    public double getMerchandizeTotalTax() {
        return mMerchandizeTotalTax;
    }

    public double getProductSubTotal() {
        return mProductSubTotal;
    }

    public double getProductTotal() {
        return mProductTotal;
    }

    public String getShipmentId() {
        return mShipmentId;
    }

    public Shipment setShipmentId(String shipmentId) {
        mShipmentId = shipmentId;
        return this;
    }

    public String getShipmentNo() {
        return mShipmentNo;
    }

    /**
     * May be null. Unboxing it without a check throws NullPointerException.
     */
    public Double getShipmentTotal() {
        return mShipmentTotal;
    }

    public OrderAddress getShippingAddress() {
        return mShippingAddress;
    }

    public Shipment setShippingAddress(OrderAddress shippingAddress) {
        mShippingAddress = shippingAddress;
        return this;
    }

    public ShippingMethod getShippingMethod() {
        return mShippingMethod;
    }

    public Shipment setShippingMethod(ShippingMethod shippingMethod) {
        mShippingMethod = shippingMethod;
        return this;
    }

    public String getShippingStatus() {
        return mShippingStatus;
    }

    public double getShippingTotal() {
        return mShippingTotal;
    }

    public double getShippingTotalTax() {
        return mShippingTotalTax;
    }

    public double getTaxTotal() {
        return mTaxTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.mAdjustedMerchandizeTotalTax);
        dest.writeDouble(this.mAdjustedShippingTotalTax);
        // The flag is stored as a byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(mGift ? (byte) 1 : (byte) 0);
        dest.writeString(this.mGiftMessage);
        dest.writeDouble(this.mMerchandizeTotalTax);
        dest.writeDouble(this.mProductSubTotal);
        dest.writeDouble(this.mProductTotal);
        dest.writeString(this.mShipmentId);
        dest.writeString(this.mShipmentNo);
        // writeValue records a type tag with the value, so a null Double survives the round trip,
        // which writeDouble could not do.
        dest.writeValue(this.mShipmentTotal);
        // writeParcelable stores the object's class name before its contents and handles null. The
        // constructor passes a class loader to readParcelable so that class can be found again.
        dest.writeParcelable(this.mShippingAddress, flags);
        dest.writeParcelable(this.mShippingMethod, flags);
        dest.writeString(this.mShippingStatus);
        dest.writeDouble(this.mShippingTotal);
        dest.writeDouble(this.mShippingTotalTax);
        dest.writeDouble(this.mTaxTotal);
    }

    /**
     * Reads every field in exactly the order writeToParcel wrote them. Adding or moving a field on
     * only one side would misread all later values.
     */
    protected Shipment(Parcel in) {
        this.mAdjustedMerchandizeTotalTax = in.readDouble();
        this.mAdjustedShippingTotalTax = in.readDouble();
        this.mGift = in.readByte() != 0;
        this.mGiftMessage = in.readString();
        this.mMerchandizeTotalTax = in.readDouble();
        this.mProductSubTotal = in.readDouble();
        this.mProductTotal = in.readDouble();
        this.mShipmentId = in.readString();
        this.mShipmentNo = in.readString();
        // readValue returns null when a null was written, so the cast keeps mShipmentTotal
        // nullable.
        this.mShipmentTotal = (Double) in.readValue(Double.class.getClassLoader());
        this.mShippingAddress = in.readParcelable(OrderAddress.class.getClassLoader());
        this.mShippingMethod = in.readParcelable(ShippingMethod.class.getClassLoader());
        this.mShippingStatus = in.readString();
        this.mShippingTotal = in.readDouble();
        this.mShippingTotalTax = in.readDouble();
        this.mTaxTotal = in.readDouble();
    }

    /**
     * Rebuilds a Shipment through the Parcel constructor. It is also used when a Shipment is
     * nested inside another Parcelable.
     */
    public static final Parcelable.Creator<Shipment> CREATOR = new Parcelable.Creator<Shipment>() {
        public Shipment createFromParcel(Parcel source) {
            return new Shipment(source);
        }

        public Shipment[] newArray(int size) {
            return new Shipment[size];
        }
    };
}
