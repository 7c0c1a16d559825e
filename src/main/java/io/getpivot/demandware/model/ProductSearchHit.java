package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A product returned as a search hit, with information about the product itself.
 */
@JsonObject
public class ProductSearchHit implements Parcelable {

    @JsonField(name = "currency")
    protected String mCurrency;
    @JsonField(name = "image")
    protected Image mImage;
    @JsonField(name = "link")
    protected String mLink;
    /**
     * Primitive fields keep false or 0.0 when absent from the JSON, so a missing price cannot be
     * told apart from a price of 0.
     */
    @JsonField(name = "orderable")
    protected boolean mOrderable;
    @JsonField(name = "price")
    protected double mPrice;
    @JsonField(name = "price_max")
    protected double mPriceMax;
    /**
     * Declared as HashMap so that writeSerializable can write it and the Parcel constructor can
     * cast it back to the same type.
     */
    @JsonField(name = "prices")
    protected HashMap<String, String> mPrices;
    @JsonField(name = "product_id")
    protected String mProductId;
    @JsonField(name = "product_name")
    protected String mProductName;
    @JsonField(name = "product_type")
    protected ProductType mProductType;
    @JsonField(name = "variation_attributes")
    protected ArrayList<VariationAttribute> mVariationAttributes;

    /**
     * The no-arg constructor is the one the JSON mapper uses; every field starts null, false or
     * 0.0.
     */
    protected ProductSearchHit() {
    }

    /**
     * Gets the currency code for the price of the product and the {@link #getPrices() prices}.
     * @return the currency code.
     */
    public String getCurrency() {
        return mCurrency;
    }

    /**
     * Gets an image of the search hit returned from search result.
     * @return an image of the search hit.
     */
    public Image getImage() {
        return mImage;
    }

    /**
     * Gets the link to the product.
     * @return the link to the product.
     */
    public String getLink() {
        return mLink;
    }

    /**
     * Returns whether the product can be bought or added to the cart.
     * @return whether the product can be bought or added to the cart.
     */
    public boolean isOrderable() {
        return mOrderable;
    }

    /**
     * Returns the price of this product according to the currency provided in {@link #getCurrency()}.
     * @return the price of the product.
     */
    public double getPrice() {
        return mPrice;
    }

    /**
     * Returns the maximum price when the product is associated with a price range, according to the
     * currency provided in {@link #getCurrency()}.
     * @return the maximum price for the product.
     */
    public double getPriceMax() {
        return mPriceMax;
    }

    /**
     * Gets the prices for this product, coordinated with the currency provided in
     * {@link #getCurrency()}.
     * @return the prices of the product.
     */
    public HashMap<String, String> getPrices() {
        // Returns the stored map itself, so a caller's changes affect this hit. It is null when
        // the JSON held no object for "prices".
        return mPrices;
    }

    /**
     * Gets the product identifier.
     * @return the product identifier.
     */
    public String getProductId() {
        return mProductId;
    }

    /**
     * Gets the name of the product.
     * @return the name of the product.
     */
    public String getProductName() {
        return mProductName;
    }

    /**
     * Gets the {@link ProductType} of the product.
     * @return the product type.
     */
    public ProductType getProductType() {
        return mProductType;
    }

    /**
     * Gets the variation attributes of the product.
     * @return the variation attributes of the product.
     */
    public List<VariationAttribute> getVariationAttributes() {
        // Returns the backing ArrayList typed as List. It is null, not empty, when the JSON held
        // no array.
        return mVariationAttributes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must mirror the Parcel constructor exactly. A new field goes in at the same
     * position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCurrency);
        dest.writeParcelable(this.mImage, 0);
        dest.writeString(this.mLink);
        // One byte per boolean, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte(mOrderable ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.mPrice);
        dest.writeDouble(this.mPriceMax);
        // Serialized as a whole, so the keys and values must stay Serializable; String is.
        dest.writeSerializable(this.mPrices);
        dest.writeString(this.mProductId);
        dest.writeString(this.mProductName);
        dest.writeParcelable(this.mProductType, 0);
        // A null list reads back as null from createTypedArrayList, not as an empty list.
        dest.writeTypedList(this.mVariationAttributes);
    }

    protected ProductSearchHit(Parcel in) {
        this.mCurrency = in.readString();
        this.mImage = in.readParcelable(Image.class.getClassLoader());
        this.mLink = in.readString();
        this.mOrderable = in.readByte() != 0;
        this.mPrice = in.readDouble();
        this.mPriceMax = in.readDouble();
        // This unchecked cast holds only because writeToParcel writes a HashMap<String, String> at
        // this position.
        this.mPrices = (HashMap<String, String>) in.readSerializable();
        this.mProductId = in.readString();
        this.mProductName = in.readString();
        this.mProductType = in.readParcelable(ProductType.class.getClassLoader());
        this.mVariationAttributes = in.createTypedArrayList(VariationAttribute.CREATOR);
    }

    public static final Parcelable.Creator<ProductSearchHit> CREATOR = new Parcelable.Creator<ProductSearchHit>() {
        @Override
        public ProductSearchHit createFromParcel(Parcel source) {
            return new ProductSearchHit(source);
        }

        @Override
        public ProductSearchHit[] newArray(int size) {
            return new ProductSearchHit[size];
        }
    };
}
