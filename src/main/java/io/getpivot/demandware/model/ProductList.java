/*
 * Models a product list such as a wish list or gift registry. It is read from JSON by its
 * generated mapper, built locally through create, and carried between Android components as a
 * Parcelable. The nested parts (registrants, event, address links, items link and shipping
 * address) are Parcelable themselves and are written and read in one fixed order. create fills
 * only the fields a caller supplies, and the remaining fields are set only by parsing or
 * unparcelling.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ProductList implements Parcelable {

    /**
     * Known values for mType. Neither create nor parsing checks a type against them, so any string
     * is accepted.
     */
    public static final String TYPE_GIFT_REGISTRY   = "gift_registry";
    public static final String TYPE_SHOPPING_LIST   = "shopping_list";
    public static final String TYPE_WISH_LIST       = "wish_list";
    public static final String TYPE_CUSTOM_1        = "custom_1";
    public static final String TYPE_CUSTOM_2        = "custom_2";
    public static final String TYPE_CUSTOM_3        = "custom_3";

    @JsonField(name = "co_registrant")
    protected ProductListRegistrant mCoRegistrant;

    @JsonField(name = "current_shipping_address_link")
    protected AddressLink mCurrentShippingAddressLink;

    @JsonField(name = "description")
    protected String mDescription;

    @JsonField(name = "event")
    protected ProductListEvent mEvent;

    @JsonField(name = "id")
    protected String mId;

    @JsonField(name = "items_link")
    protected ProductListItemLink mItemsLink;

    @JsonField(name = "name")
    protected String mName;

    @JsonField(name = "post_event_shipping_address_link")
    protected AddressLink mPostEventShippingAddressLink;

    @JsonField(name = "product_list_shipping_address")
    protected ProductListShippingAddress mProductListShippingAddress;

    /**
     * Primitive, so it defaults to false and is never absent when serialized.
     */
    @JsonField(name = "public")
    protected boolean mPublic;

    @JsonField(name = "registrant")
    protected ProductListRegistrant mRegistrant;

    @JsonField(name = "shipping_address_link")
    protected AddressLink mShippingAddressLink;

    @JsonField(name = "type")
    protected String mType;

    /**
     * Builds a list for sending. Each address id is wrapped in a new AddressLink only when it is
     * non-null, so passing null for shippingAddressId leaves shipping_address_link out of the
     * serialized JSON. The id, current shipping address link, items link and product list shipping
     * address are not parameters; they stay null, so serialize omits them. Example:
     * create("Gifts", null, true, "a1", null, null, null, null, TYPE_WISH_LIST) serializes with
     * only name, post_event_shipping_address_link, public true and type.
     */
    public static ProductList create(String name, String description, boolean aPublic, String postEventAddressId, String shippingAddressId, ProductListRegistrant coRegistrant, ProductListRegistrant registrant, ProductListEvent event, String type) {
        ProductList productList = new ProductList();
        productList.mName = name;
        productList.mDescription = description;
        productList.mPublic = aPublic;

        if (postEventAddressId != null) {
            AddressLink postEventShippingAddressLink = new AddressLink();
            postEventShippingAddressLink.mAddressId = postEventAddressId;
            productList.mPostEventShippingAddressLink = postEventShippingAddressLink;
        }

        if (shippingAddressId != null) {
            AddressLink shippingAddressLink = new AddressLink();
            shippingAddressLink.mAddressId = shippingAddressId;
            productList.mShippingAddressLink = shippingAddressLink;
        }

        productList.mCoRegistrant = coRegistrant;
        productList.mRegistrant = registrant;
        productList.mEvent = event;
        productList.mType = type;
        return productList;
    }

    /**
     * Protected so the generated mapper and create can start from an empty instance.
     */
    protected ProductList() {}

    public ProductListRegistrant getCoRegistrant() {
        return mCoRegistrant;
    }

    public AddressLink getCurrentShippingAddressLink() {
        return mCurrentShippingAddressLink;
    }

    public String getDescription() {
        return mDescription;
    }

    public ProductListEvent getEvent() {
        return mEvent;
    }

    public String getId() {
        return mId;
    }

    public ProductListItemLink getProductListItemsLink() {
        return mItemsLink;
    }

    public String getName() {
        return mName;
    }

    public AddressLink getPostEventShippingAddressLink() {
        return mPostEventShippingAddressLink;
    }

    public ProductListShippingAddress getProductListShippingAddress() {
        return mProductListShippingAddress;
    }

    public boolean isPublic() {
        return mPublic;
    }

    public ProductListRegistrant getRegistrant() {
        return mRegistrant;
    }

    public AddressLink getShippingAddressLink() {
        return mShippingAddressLink;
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
        // Nested parcelables are written with flags 0. A null nested object is written as a null
        // marker and read back as null.
        dest.writeParcelable(this.mCoRegistrant, 0);
        dest.writeParcelable(this.mCurrentShippingAddressLink, 0);
        dest.writeString(this.mDescription);
        dest.writeParcelable(this.mEvent, 0);
        dest.writeString(this.mId);
        dest.writeParcelable(this.mItemsLink, 0);
        dest.writeString(this.mName);
        dest.writeParcelable(this.mPostEventShippingAddressLink, 0);
        dest.writeParcelable(this.mProductListShippingAddress, 0);
        // The flag travels as one byte, 1 for true and 0 for false, and the constructor decodes it
        // with its != 0 test.
        dest.writeByte(mPublic ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mRegistrant, 0);
        dest.writeParcelable(this.mShippingAddressLink, 0);
        dest.writeString(this.mType);
    }

    protected ProductList(Parcel in) {
        // Each nested read passes its own class's loader so Android can find the concrete
        // Parcelable class while unmarshalling.
        this.mCoRegistrant = in.readParcelable(ProductListRegistrant.class.getClassLoader());
        this.mCurrentShippingAddressLink = in.readParcelable(AddressLink.class.getClassLoader());
        this.mDescription = in.readString();
        this.mEvent = in.readParcelable(ProductListEvent.class.getClassLoader());
        this.mId = in.readString();
        this.mItemsLink = in.readParcelable(ProductListItemLink.class.getClassLoader());
        this.mName = in.readString();
        this.mPostEventShippingAddressLink = in.readParcelable(AddressLink.class.getClassLoader());
        this.mProductListShippingAddress = in.readParcelable(ProductListShippingAddress.class.getClassLoader());
        this.mPublic = in.readByte() != 0;
        this.mRegistrant = in.readParcelable(ProductListRegistrant.class.getClassLoader());
        this.mShippingAddressLink = in.readParcelable(AddressLink.class.getClassLoader());
        this.mType = in.readString();
    }

    public static final Creator<ProductList> CREATOR = new Creator<ProductList>() {
        public ProductList createFromParcel(Parcel source) {
            return new ProductList(source);
        }

        public ProductList[] newArray(int size) {
            return new ProductList[size];
        }
    };
}
