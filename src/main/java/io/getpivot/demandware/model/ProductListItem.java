/*
 * Holds one product list entry: an id, a priority, a nested details link, a public flag, purchased
 * and requested quantities, and a type string. The annotations give the JSON keys the companion
 * mapper uses, and that mapper assigns several fields directly, which relies on their protected
 * access. Every property is a boxed or reference type, so an unset value stays null and is left
 * out of the JSON. The Parcelable methods copy the same seven fields to and from a Parcel in one
 * fixed order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ProductListItem implements Parcelable {

  /**
   * Values intended for mType, passed to create().
   */
  public static final String TYPE_PRODUCT = "product";
  public static final String TYPE_GIFT_CERTIFICATE = "gift_certificate";

  @JsonField(name = "id")
  protected String mId;
  @JsonField(name = "priority")
  protected Integer mPriority;
  @JsonField(name = "product_details_link")
  protected ProductDetailsLink mProductDetailsLink;
  @JsonField(name = "public")
  protected Boolean mPublic;
  @JsonField(name = "purchased_quantity")
  protected Double mPurchasedQuantity;
  @JsonField(name = "quantity")
  protected Double mQuantity;
  @JsonField(name = "type")
  protected String mType;

  /**
   * Public entry point for building an instance outside the package. Only the type is set; every
   * other property stays null until a setter or parse fills it.
   */
  public static ProductListItem create(String type) {
    ProductListItem productListItem = new ProductListItem();
    productListItem.mType = type;
    return productListItem;
  }

  protected ProductListItem() {
    // empty default constructor
  }

  public String getId() {
    return mId;
  }

  public ProductListItem setId(String id) {
    mId = id;
    return this;
  }

  public Integer getPriority() {
    return mPriority;
  }

  /**
   * Takes a primitive int that is autoboxed, so this setter can never clear priority back to null.
   * Setters return this so calls can be chained.
   */
  public ProductListItem setPriority(int priority) {
    mPriority = priority;
    return this;
  }

  public ProductDetailsLink getProductDetailsLink() {
    return mProductDetailsLink;
  }

  public ProductListItem setProductDetailsLink(ProductDetailsLink productDetailsLink) {
    mProductDetailsLink = productDetailsLink;
    return this;
  }

  /**
   * May return null when the flag was never set; unboxing that result in a boolean context throws
   * NullPointerException.
   */
  public Boolean isPublic() {
    return mPublic;
  }

  public ProductListItem setPublic(boolean aPublic) {
    mPublic = aPublic;
    return this;
  }

  /**
   * Has no setter, so this value only arrives through JSON parsing or a Parcel.
   */
  public Double getPurchasedQuantity() {
    return mPurchasedQuantity;
  }

  public Double getQuantity() {
    return mQuantity;
  }

  public ProductListItem setQuantity(double quantity) {
    mQuantity = quantity;
    return this;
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
    dest.writeString(this.mId);
    // writeValue stores a type tag with the boxed value, so a null Integer, Boolean or Double
    // survives the round trip as null.
    dest.writeValue(this.mPriority);
    // Nests the link's own parcel data; a null link is written so that readParcelable later
    // returns null.
    dest.writeParcelable(this.mProductDetailsLink, 0);
    dest.writeValue(this.mPublic);
    dest.writeValue(this.mPurchasedQuantity);
    dest.writeValue(this.mQuantity);
    dest.writeString(this.mType);
  }

  /**
   * Reads the fields in exactly the order writeToParcel wrote them. Changing the order on either
   * side shifts every later field onto the wrong type and breaks the cast.
   */
  protected ProductListItem(Parcel in) {
    this.mId = in.readString();
    this.mPriority = (Integer) in.readValue(Integer.class.getClassLoader());
    this.mProductDetailsLink = (ProductDetailsLink) in.readParcelable(ProductDetailsLink.class.getClassLoader());
    this.mPublic = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.mPurchasedQuantity = (Double) in.readValue(Double.class.getClassLoader());
    this.mQuantity = (Double) in.readValue(Double.class.getClassLoader());
    this.mType = in.readString();
  }

  public static final Parcelable.Creator<ProductListItem> CREATOR
      = new Parcelable.Creator<ProductListItem>() {
    public ProductListItem createFromParcel(Parcel source) {
      return new ProductListItem(source);
    }

    public ProductListItem[] newArray(int size) {
      return new ProductListItem[size];
    }
  };
}
