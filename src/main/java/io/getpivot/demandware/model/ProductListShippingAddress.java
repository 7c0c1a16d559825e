/*
 * Holds a shipping address for a product list as four strings: address id, city, first name and
 * last name. The companion mapper fills the protected fields directly, and only getters are
 * exposed. The Parcelable methods write and read all four strings in the same order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ProductListShippingAddress implements Parcelable {

  @JsonField(name = "address_id")
  protected String mAddressId;
  @JsonField(name = "city")
  protected String mCity;
  @JsonField(name = "first_name")
  protected String mFirstName;
  @JsonField(name = "last_name")
  protected String mLastName;

  /**
   * Protected, so outside the package an instance comes only from parsing or CREATOR.
   */
  protected ProductListShippingAddress() {
    // empty default constructor
  }

  public String getAddressId() {
    return mAddressId;
  }

  public String getCity() {
    return mCity;
  }

  public String getFirstName() {
    return mFirstName;
  }

  public String getLastName() {
    return mLastName;
  }

  // Parcelable interface implementations ******************************************************************

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the four strings in a fixed order that the Parcel constructor reads back unchanged.
    dest.writeString(this.mAddressId);
    dest.writeString(this.mCity);
    dest.writeString(this.mFirstName);
    dest.writeString(this.mLastName);
  }

  /**
   * Must match writeToParcel exactly; every slot is a string, so swapping two reads exchanges
   * those values without any error.
   */
  protected ProductListShippingAddress(Parcel in) {
    this.mAddressId = in.readString();
    this.mCity = in.readString();
    this.mFirstName = in.readString();
    this.mLastName = in.readString();
  }

  public static final Parcelable.Creator<ProductListShippingAddress> CREATOR
      = new Parcelable.Creator<ProductListShippingAddress>() {
    public ProductListShippingAddress createFromParcel(Parcel source) {
      return new ProductListShippingAddress(source);
    }

    public ProductListShippingAddress[] newArray(int size) {
      return new ProductListShippingAddress[size];
    }
  };
}
