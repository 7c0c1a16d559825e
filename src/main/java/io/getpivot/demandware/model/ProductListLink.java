/*
 * Describes a product list link: description, link, name, title and type strings, plus a public
 * flag. The mapper fills these protected fields directly, and only getters are exposed. The public
 * flag is a primitive boolean, so it defaults to false and cannot be absent, unlike the strings.
 * Parcelable writes all six values in a fixed order, with the flag stored as a byte.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ProductListLink implements Parcelable {

  @JsonField(name = "description")
  protected String mDescription;
  @JsonField(name = "link")
  protected String mLink;
  @JsonField(name = "name")
  protected String mName;
  /**
   * Primitive, so a link parsed without this key reads as false rather than unknown.
   */
  @JsonField(name = "public")
  protected boolean mPublic;
  @JsonField(name = "title")
  protected String mTitle;
  @JsonField(name = "type")
  protected String mType;

  protected ProductListLink() {
    // empty default constructor
  }

  public String getDescription() {
    return mDescription;
  }

  public String getLink() {
    return mLink;
  }

  public String getName() {
    return mName;
  }

  public boolean isPublic() {
    return mPublic;
  }

  public String getTitle() {
    return mTitle;
  }

  public String getType() {
    return mType;
  }


  // Parcelable interface implementations ******************************************************************

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mDescription);
    dest.writeString(this.mLink);
    dest.writeString(this.mName);
    // Parcel has no boolean writer here, so the flag becomes 1 or 0.
    dest.writeByte(mPublic ? (byte) 1 : (byte) 0);
    dest.writeString(this.mTitle);
    dest.writeString(this.mType);
  }

  /**
   * Must follow writeToParcel's order exactly; mismatching it would, for example, read a string
   * slot as the public byte.
   */
  protected ProductListLink(Parcel in) {
    this.mDescription = in.readString();
    this.mLink = in.readString();
    this.mName = in.readString();
    // Any nonzero byte reads back as true, so 1 becomes true and 0 becomes false.
    this.mPublic = in.readByte() != 0;
    this.mTitle = in.readString();
    this.mType = in.readString();
  }

  public static final Parcelable.Creator<ProductListLink> CREATOR
      = new Parcelable.Creator<ProductListLink>() {
    public ProductListLink createFromParcel(Parcel source) {
      return new ProductListLink(source);
    }

    public ProductListLink[] newArray(int size) {
      return new ProductListLink[size];
    }
  };
}
