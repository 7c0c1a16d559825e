/*
 * Holds a product list registrant's email, first and last name, and role, all as strings.
 * Instances come from the create factory, from JSON through the companion mapper, or from a
 * Parcel. There are no setters, so the values are fixed after creation unless the mapper or a
 * subclass writes the protected fields. The Parcelable methods write and read the four strings in
 * one fixed order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ProductListRegistrant implements Parcelable {

  @JsonField(name = "email")
  protected String mEmail;
  @JsonField(name = "first_name")
  protected String mFirstName;
  @JsonField(name = "last_name")
  protected String mLastName;
  @JsonField(name = "role")
  protected String mRole;

  /**
   * Sets all four fields with no checks. Any of them may be null, and a null one is left out when
   * the mapper serializes.
   */
  public static ProductListRegistrant create(String email, String firstName, String lastName, String role) {
    ProductListRegistrant registrant = new ProductListRegistrant();
    registrant.mEmail = email;
    registrant.mFirstName = firstName;
    registrant.mLastName = lastName;
    registrant.mRole = role;
    return registrant;
  }

  /**
   * Protected, so outside the package an instance comes only from create, parsing or CREATOR.
   */
  protected ProductListRegistrant() {
    // empty default constructor
  }

  public String getEmail() {
    return mEmail;
  }

  public String getFirstName() {
    return mFirstName;
  }

  public String getLastName() {
    return mLastName;
  }

  public String getRole() {
    return mRole;
  }


  // Parcelable interface implementations ******************************************************************

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes email, first name, last name and role in that order; the Parcel constructor reads
    // them back in the same sequence.
    dest.writeString(this.mEmail);
    dest.writeString(this.mFirstName);
    dest.writeString(this.mLastName);
    dest.writeString(this.mRole);
  }

  /**
   * Order must match writeToParcel; since every slot is a string, a mismatch swaps values silently
   * instead of failing.
   */
  protected ProductListRegistrant(Parcel in) {
    this.mEmail = in.readString();
    this.mFirstName = in.readString();
    this.mLastName = in.readString();
    this.mRole = in.readString();
  }

  public static final Parcelable.Creator<ProductListRegistrant> CREATOR
      = new Parcelable.Creator<ProductListRegistrant>() {
    public ProductListRegistrant createFromParcel(Parcel source) {
      return new ProductListRegistrant(source);
    }

    public ProductListRegistrant[] newArray(int size) {
      return new ProductListRegistrant[size];
    }
  };
}
