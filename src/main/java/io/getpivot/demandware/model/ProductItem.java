/*
 * Models one product line item, with price, tax and discount amounts, identifiers, texts and three
 * lists of nested items. The generated mapper fills it from JSON, and it passes between Android
 * components as a Parcel. Numbers and the flag are boxed, so a value missing from the JSON stays
 * null and is left out when the item is written back. The factory builds the minimal item from a
 * product id and a quantity, and only the id, the quantity and the shipment id have setters.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class ProductItem implements Parcelable {

    /**
     * The quantity is boxed into a Double and every other field stays null, so serializing the
     * result emits only "product_id" and "quantity"; for example, ("abc", 2) gives product_id
     * "abc" and quantity 2.0.
     */
    public static ProductItem createProductItemForBasket(String productId, double quantity) {
        ProductItem item = new ProductItem();
        item.mProductId = productId;
        item.mQuantity = quantity;

        return item;
    }

    /**
     * Boxed, so an absent or JSON null value stays null and is skipped on serialization; the same
     * holds for the other Double and Boolean fields.
     */
    @JsonField(name = "adjusted_tax")
    protected Double mAdjustedTax;

    @JsonField(name = "base_price")
    protected Double mBasePrice;

    @JsonField(name = "bonus_product_line_item")
    protected Boolean mBonusProductLineItem;

    /**
     * The three list fields are ArrayList, the type that both the mapper's parsing and
     * Parcel.createTypedArrayList produce. They are null when the JSON held no array for them.
     */
    @JsonField(name = "bundled_product_items")
    protected ArrayList<BundledProductItem> mBundledProductItems;

    @JsonField(name = "inventory_id")
    protected String mInventoryId;

    @JsonField(name = "item_id")
    protected String mItemId;

    @JsonField(name = "item_text")
    protected String mItemText;

    @JsonField(name = "option_items")
    protected ArrayList<OptionItem> mOptionItems;

    @JsonField(name = "price")
    protected Double mPrice;

    @JsonField(name = "price_adjustments")
    protected ArrayList<PriceAdjustment> mPriceAdjustments;

    @JsonField(name = "price_after_item_discount")
    protected Double mPriceAfterItemDiscount;

    @JsonField(name = "price_after_order_discount")
    protected Double mPriceAfterOrderDiscount;

    @JsonField(name = "product_id")
    protected String mProductId;

    @JsonField(name = "product_name")
    protected String mProductName;

    @JsonField(name = "quantity")
    protected Double mQuantity;

    @JsonField(name = "shipment_id")
    protected String mShipmentId;

    @JsonField(name = "shipping_item_id")
    protected String mShippingItemId;

    @JsonField(name = "tax")
    protected Double mTax;

    @JsonField(name = "tax_basis")
    protected Double mTaxBasis;

    @JsonField(name = "tax_class_id")
    protected String mTaxClassId;

    @JsonField(name = "tax_rate")
    protected Double mTaxRate;

    /**
     * Protected, so outside code goes through the factory; the mapper in the same package calls it
     * when parsing.
     */
    protected ProductItem() {

    }

    public Double getAdjustedTax() {
        return mAdjustedTax;
    }

    public Double getBasePrice() {
        return mBasePrice;
    }

    /**
     * May return null, and unboxing the result to boolean without a check throws
     * NullPointerException.
     */
    public Boolean isBonusProductLineItem() {
        return mBonusProductLineItem;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this item; the other
     * list getters work the same way.
     */
    public ArrayList<BundledProductItem> getBundledProductItems() {
        return mBundledProductItems;
    }

    public String getInventoryId() {
        return mInventoryId;
    }

    public String getItemId() {
        return mItemId;
    }

    public String getItemText() {
        return mItemText;
    }

    public ArrayList<OptionItem> getOptionItems() {
        return mOptionItems;
    }

    public Double getPrice() {
        return mPrice;
    }

    public ArrayList<PriceAdjustment> getPriceAdjustments() {
        return mPriceAdjustments;
    }

    public Double getPriceAfterItemDiscount() {
        return mPriceAfterItemDiscount;
    }

    public Double getPriceAfterOrderDiscount() {
        return mPriceAfterOrderDiscount;
    }

    public String getProductId() {
        return mProductId;
    }

    public ProductItem setProductId(String productId) {
        mProductId = productId;
        return this;
    }

    public String getProductName() {
        return mProductName;
    }

    public Double getQuantity() {
        return mQuantity;
    }

    /**
     * Boxes the primitive, so this setter cannot clear the quantity back to null.
     */
    public ProductItem setQuantity(double quantity) {
        mQuantity = quantity;
        return this;
    }

    public String getShipmentId() {
        return mShipmentId;
    }

    public ProductItem setShipmentId(String shipmentId) {
        mShipmentId = shipmentId;
        return this;
    }

    public String getShippingItemId() {
        return mShippingItemId;
    }

    public Double getTax() {
        return mTax;
    }

    public Double getTaxBasis() {
        return mTaxBasis;
    }

    public String getTaxClassId() {
        return mTaxClassId;
    }

    public Double getTaxRate() {
        return mTaxRate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag with the value, so a null Double or Boolean comes back as
        // null instead of 0 or false.
        dest.writeValue(this.mAdjustedTax);
        dest.writeValue(this.mBasePrice);
        dest.writeValue(this.mBonusProductLineItem);
        // writeTypedList accepts a null list, and createTypedArrayList turns it back into null on
        // the reading side.
        dest.writeTypedList(this.mBundledProductItems);
        dest.writeString(this.mInventoryId);
        dest.writeString(this.mItemId);
        dest.writeString(this.mItemText);
        dest.writeTypedList(this.mOptionItems);
        dest.writeValue(this.mPrice);
        dest.writeTypedList(this.mPriceAdjustments);
        dest.writeValue(this.mPriceAfterItemDiscount);
        dest.writeValue(this.mPriceAfterOrderDiscount);
        dest.writeString(this.mProductId);
        dest.writeString(this.mProductName);
        dest.writeValue(this.mQuantity);
        dest.writeString(this.mShipmentId);
        dest.writeString(this.mShippingItemId);
        dest.writeValue(this.mTax);
        dest.writeValue(this.mTaxBasis);
        dest.writeString(this.mTaxClassId);
        dest.writeValue(this.mTaxRate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ProductItem(Parcel in) {
        // readValue returns the boxed value, or the null that writeValue wrote, and the result is
        // cast back to its written type.
        this.mAdjustedTax = (Double) in.readValue(Double.class.getClassLoader());
        this.mBasePrice = (Double) in.readValue(Double.class.getClassLoader());
        this.mBonusProductLineItem = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mBundledProductItems = in.createTypedArrayList(BundledProductItem.CREATOR);
        this.mInventoryId = in.readString();
        this.mItemId = in.readString();
        this.mItemText = in.readString();
        this.mOptionItems = in.createTypedArrayList(OptionItem.CREATOR);
        this.mPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.mPriceAdjustments = in.createTypedArrayList(PriceAdjustment.CREATOR);
        this.mPriceAfterItemDiscount = (Double) in.readValue(Double.class.getClassLoader());
        this.mPriceAfterOrderDiscount = (Double) in.readValue(Double.class.getClassLoader());
        this.mProductId = in.readString();
        this.mProductName = in.readString();
        this.mQuantity = (Double) in.readValue(Double.class.getClassLoader());
        this.mShipmentId = in.readString();
        this.mShippingItemId = in.readString();
        this.mTax = (Double) in.readValue(Double.class.getClassLoader());
        this.mTaxBasis = (Double) in.readValue(Double.class.getClassLoader());
        this.mTaxClassId = in.readString();
        this.mTaxRate = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Android reads this static CREATOR to rebuild items, and the nested lists are rebuilt through
     * their element types' CREATOR fields in the same way.
     */
    public static final Parcelable.Creator<ProductItem> CREATOR = new Parcelable.Creator<ProductItem>() {
        @Override
        public ProductItem createFromParcel(Parcel source) {
            return new ProductItem(source);
        }

        @Override
        public ProductItem[] newArray(int size) {
            return new ProductItem[size];
        }
    };
}
