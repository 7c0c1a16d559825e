package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A promotion applied to a product.
 */
@JsonObject
public class ProductPromotion implements Parcelable {

    @JsonField(name = "callout_msg")
    protected String mCalloutMsg;
    @JsonField(name = "link")
    protected String mLink;
    @JsonField(name = "promotion_id")
    protected String mPromotionId;
    /**
     * Boxed so that a missing or JSON null price stays null instead of reading as 0.0.
     */
    @JsonField(name = "promotion_price")
    protected Double mPromotionPrice;

    protected ProductPromotion() {
    }

    /**
     * Gets the promotion message associated with the product.
     * @return the promotion message.
     */
    public String getCalloutMsg() {
        return mCalloutMsg;
    }

    /**
     * Gets the promotion URL of the product.
     * @return the promotion URL.
     */
    public String getLink() {
        return mLink;
    }

    /**
     * Gets the identifier of the promotion.
     * @return the promotion identifier.
     */
    public String getPromotionId() {
        return mPromotionId;
    }

    /**
     * Returns the promotion price.
     * @return the promotions price, or {@code null} if none was given.
     */
    public Double getPromotionPrice() {
        return mPromotionPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor field by field. Reordering either side shifts
     * every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCalloutMsg);
        dest.writeString(this.mLink);
        dest.writeString(this.mPromotionId);
        // writeValue carries a null price, which writeDouble could not.
        dest.writeValue(this.mPromotionPrice);
    }

    protected ProductPromotion(Parcel in) {
        this.mCalloutMsg = in.readString();
        this.mLink = in.readString();
        this.mPromotionId = in.readString();
        // The cast matches writeValue above: a Double, or null when the price was null.
        this.mPromotionPrice = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProductPromotion> CREATOR = new Parcelable.Creator<ProductPromotion>() {
        @Override
        public ProductPromotion createFromParcel(Parcel source) {
            return new ProductPromotion(source);
        }

        @Override
        public ProductPromotion[] newArray(int size) {
            return new ProductPromotion[size];
        }
    };
}
