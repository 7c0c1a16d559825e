/*
 * Holds one link between a source product and a target product. The generated mapper fills it from
 * JSON, and Android components pass it between them as a Parcelable. Fields are set only by the
 * mapper or by the Parcel constructor, and the getters expose them read-only.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ProductLink implements Parcelable {

    /**
     * Known values for mType. Nothing here checks that a parsed type is one of them, so any string
     * the JSON carries is kept.
     */
    public static final String TYPE_ACCESSORY = "accessory";
    public static final String TYPE_ALT_ORDERUNIT = "alt_orderunit";
    public static final String TYPE_CROSS_SELL = "cross_sell";
    public static final String TYPE_NEWER_VERSION = "newer_version";
    public static final String TYPE_REPLACEMENT = "replacement";
    public static final String TYPE_SPARE_PART = "spare_part";
    public static final String TYPE_UP_SELL = "up_sell";
    public static final String TYPE_OTHER = "other";

    @JsonField(name = "source_product_id")
    protected String mSourceProductId;

    @JsonField(name = "source_product_link")
    protected String mSourceProductLink;

    @JsonField(name = "target_product_id")
    protected String mTargetProductId;

    @JsonField(name = "target_product_link")
    protected String mTargetProductLink;

    @JsonField(name = "type")
    protected String mType;

    /**
     * Protected so the mapper in this package can create empty instances before filling their
     * fields.
     */
    protected ProductLink() {}

    public String getSourceProductId() {
        return mSourceProductId;
    }

    public String getSourceProductLink() {
        return mSourceProductLink;
    }

    public String getTargetProductId() {
        return mTargetProductId;
    }

    public String getTargetProductLink() {
        return mTargetProductLink;
    }

    public String getType() {
        return mType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, because Parcel
        // values are read by position and not by name. writeString accepts null values.
        dest.writeString(this.mSourceProductId);
        dest.writeString(this.mSourceProductLink);
        dest.writeString(this.mTargetProductId);
        dest.writeString(this.mTargetProductLink);
        dest.writeString(this.mType);
    }

    protected ProductLink(Parcel in) {
        this.mSourceProductId = in.readString();
        this.mSourceProductLink = in.readString();
        this.mTargetProductId = in.readString();
        this.mTargetProductLink = in.readString();
        this.mType = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<ProductLink> CREATOR = new Creator<ProductLink>() {
        public ProductLink createFromParcel(Parcel source) {
            return new ProductLink(source);
        }

        public ProductLink[] newArray(int size) {
            return new ProductLink[size];
        }
    };
}
