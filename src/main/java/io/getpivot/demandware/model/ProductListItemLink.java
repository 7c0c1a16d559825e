/*
 * Read-only pair of link and title strings taken from JSON. There are no setters, so values come
 * only from the mapper in the same package or from a Parcel. The Parcelable methods write and read
 * the two strings in the same order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ProductListItemLink implements Parcelable {

  @JsonField(name = "link")
  protected String mLink;
  @JsonField(name = "title")
  protected String mTitle;

  /**
   * Protected, so outside the package an instance comes from parsing or CREATOR rather than direct
   * construction.
   */
  protected ProductListItemLink() {
    // empty default constructor
  }

  public String getLink() {
    return mLink;
  }

  public String getTitle() {
    return mTitle;
  }


  // Parcelable interface implementations ******************************************************************

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mLink);
    dest.writeString(this.mTitle);
  }

  /**
   * Must read link before title, matching writeToParcel; swapping either side swaps the two
   * values.
   */
  protected ProductListItemLink(Parcel in) {
    this.mLink = in.readString();
    this.mTitle = in.readString();
  }

  public static final Parcelable.Creator<ProductListItemLink> CREATOR
      = new Parcelable.Creator<ProductListItemLink>() {
    public ProductListItemLink createFromParcel(Parcel source) {
      return new ProductListItemLink(source);
    }

    public ProductListItemLink[] newArray(int size) {
      return new ProductListItemLink[size];
    }
  };
}
