/*
 * One item of a product bundle: ids, a name, display text, a quantity, and its own list of child
 * items, which can nest to any depth. The generated JSON mapper fills the protected fields
 * directly, and Parcelable carries the whole tree across Android IPC. The fields are written and
 * read in one fixed order, with the child list first.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class BundledProductItem implements Parcelable {
    /**
     * Children are the same type, so an item and its descendants form a tree.
     */
    @JsonField(name = "bundled_product_items")
    protected ArrayList<BundledProductItem> mBundledProductItems;
    @JsonField(name = "inventory_id")
    protected String mInventoryId;
    @JsonField(name = "item_text")
    protected String mItemText;
    @JsonField(name = "product_id")
    protected String mProductId;
    @JsonField(name = "product_name")
    protected String mProductName;
    @JsonField(name = "quantity")
    protected double mQuantity;

    /**
     * Empty constructor used by the JSON mapper before it sets the fields.
     */
    protected BundledProductItem() {

    }

    public ArrayList<BundledProductItem> getBundledProductItems() {
        return this.mBundledProductItems;
    }
    public String getInventoryId() {
        return this.mInventoryId;
    }
    public String getItemText() {
        return this.mItemText;
    }
    public String getProductId() {
        return this.mProductId;
    }
    public String getProductName() {
        return this.mProductName;
    }
    public double getQuantity() {
        return this.mQuantity;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // writeList records each child's class alongside its data, which is why reading needs a
        // class loader.
        dest.writeList(this.mBundledProductItems);
        dest.writeString(this.mInventoryId);
        dest.writeString(this.mItemText);
        dest.writeString(this.mProductId);
        dest.writeString(this.mProductName);
        dest.writeDouble(this.mQuantity);
    }

    protected BundledProductItem(Parcel in) {
        // readList fills a list it is given, so an empty list has to exist before the call.
        this.mBundledProductItems = new ArrayList<BundledProductItem>();
        // the nested items are app classes, so the app's class loader must resolve them
        in.readList(this.mBundledProductItems, BundledProductItem.class.getClassLoader());
        // These reads must stay in the same order as the writes in writeToParcel.
        this.mInventoryId = in.readString();
        this.mItemText = in.readString();
        this.mProductId = in.readString();
        this.mProductName = in.readString();
        this.mQuantity = in.readDouble();
    }

    public static final Creator<BundledProductItem> CREATOR = new Creator<BundledProductItem>() {
        @Override public BundledProductItem createFromParcel(Parcel source) {
            return new BundledProductItem(source);
        }

        @Override public BundledProductItem[] newArray(int size) {
            return new BundledProductItem[size];
        }
    };
}
