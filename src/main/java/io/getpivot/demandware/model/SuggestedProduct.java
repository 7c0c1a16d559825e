/*
 * Holds one product entry of a suggestion: nullable strings, a nullable nested Image and a
 * primitive price. Its JSON mapper fills the protected fields, and getters expose them. The
 * Parcelable methods write and read all six values in one fixed order, with the image as a nested
 * Parcelable.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class SuggestedProduct implements Parcelable {

    @JsonField(name = "currency")
    protected String mCurrency;

    @JsonField(name = "image")
    protected Image mImage;

    @JsonField(name = "link")
    protected String mLink;

    /**
     * A primitive, so it reads 0.0 when the key is absent, null, or not numeric.
     */
    @JsonField(name = "price")
    protected double mPrice;

    @JsonField(name = "product_id")
    protected String mProductId;

    @JsonField(name = "product_name")
    protected String mProductName;

    /**
     * Used by the mapper; object fields stay null and price stays 0.0 until parsed.
     */
    protected SuggestedProduct() {
    }

    /**
     * Gets the currency.
     *
     * @return The currency
     */
    public String getCurrency() {
        return mCurrency;
    }

    /**
     * Gets the image.
     *
     * @return The image
     */
    public Image getImage() {
        return mImage;
    }

    /**
     * Gets the link.
     *
     * @return The link
     */
    public String getLink() {
        return mLink;
    }

    /**
     * Gets the price.
     *
     * @return The price
     */
    public double getPrice() {
        return mPrice;
    }

    /**
     * Gets the productId.
     *
     * @return The productId
     */
    public String getProductId() {
        return mProductId;
    }

    /**
     * Gets the productName.
     *
     * @return The productName
     */
    public String getProductName() {
        return mProductName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order currency, image, link, price, productId, productName must match the Parcel
     * constructor, since values are read back by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCurrency);
        // writeParcelable records the image's class name and then its contents, or a null marker
        // when mImage is null.
        dest.writeParcelable(mImage, 0);
        dest.writeString(mLink);
        dest.writeDouble(mPrice);
        dest.writeString(mProductId);
        dest.writeString(mProductName);
    }

    /**
     * Reads the values in the same order writeToParcel wrote them.
     */
    protected SuggestedProduct(Parcel in) {
        mCurrency = in.readString();
        // Image's class loader is passed so the Parcel can find the class named in the stream; a
        // null marker gives back null.
        mImage = in.readParcelable(Image.class.getClassLoader());
        mLink = in.readString();
        mPrice = in.readDouble();
        mProductId = in.readString();
        mProductName = in.readString();
    }

    /**
     * Looked up by the Android framework to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<SuggestedProduct> CREATOR = new Creator<SuggestedProduct>() {
        @Override
        public SuggestedProduct createFromParcel(Parcel source) {
            return new SuggestedProduct(source);
        }

        @Override
        public SuggestedProduct[] newArray(int size) {
            return new SuggestedProduct[size];
        }
    };

}
