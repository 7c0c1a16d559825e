/*
 * Holds one option item's pricing, tax, identifier and nested-item values as read from JSON by
 * OptionItem$$JsonObjectMapper, which creates it through the no-argument constructor and writes
 * the protected fields directly. The same values can be sent through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order and
 * with matching types, because a Parcel carries no field names. The list getters return the stored
 * lists themselves, so a caller that changes them changes the item.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class OptionItem implements Parcelable {

	/**
	 * Each JsonField name is the key the mapper matches in parseField and writes in serialize.
	 */
	@JsonField(name = "adjusted_tax")
	protected double mAdjustedTax;
	@JsonField(name = "base_price")
	protected double mBasePrice;
	@JsonField(name = "bonus_product_line_item")
	protected boolean mBonusProductLineItem;
	@JsonField(name = "bundle_product_items")
	protected ArrayList<BundledProductItem> mBundledProductItems;
	@JsonField(name = "inventory_id")
	protected String mInventoryId;
	@JsonField(name = "item_id")
	protected String mItemId;
	@JsonField(name = "item_text")
	protected String mItemText;
	@JsonField(name = "option_id")
	protected String mOptionId;
	@JsonField(name = "option_items")
	protected ArrayList<OptionItem> mOptionItems;
	@JsonField(name = "option_value_id")
	protected String mOptionValueId;
	@JsonField(name = "price")
	protected double mPrice;
	@JsonField(name = "price_adjustments")
	protected ArrayList<PriceAdjustment> mPriceAdjustments;
	@JsonField(name = "price_after_item_discount")
	protected double mPriceAfterItemDiscount;
	@JsonField(name = "price_after_order_discount")
	protected double mPriceAfterOrderDiscount;
	@JsonField(name = "product_id")
	protected String mProductId;
	@JsonField(name = "product_name")
	protected String mProductName;
	@JsonField(name = "quantity")
	protected double mQuantity;
	@JsonField(name = "shipment_id")
	protected String mShipmentId;
	@JsonField(name = "shipping_item_id")
	protected String mShippingItemId;
	@JsonField(name = "tax")
	protected double mTax;
	@JsonField(name = "tax_basis")
	protected double mTaxBasis;
	@JsonField(name = "tax_class_id")
	protected String mTaxClassId;
	@JsonField(name = "tax_rate")
	protected double mTaxRate;

	/**
	 * Protected so that only this package and subclasses create empty instances, as the mapper
	 * does before filling fields.
	 */
	protected OptionItem() {
	}

	//region Parceling Code
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(this.mAdjustedTax);
		dest.writeDouble(this.mBasePrice);
		// The flag is stored as a byte of 1 or 0 and read back as true when nonzero.
		dest.writeByte(mBonusProductLineItem ? (byte) 1 : (byte) 0);
		// writeTypedList records the list length, or a null marker, and then writes each element
		// through its own writeToParcel. The reader must use createTypedArrayList with the
		// matching CREATOR.
		dest.writeTypedList(mBundledProductItems);
		dest.writeString(this.mInventoryId);
		dest.writeString(this.mItemId);
		dest.writeString(this.mItemText);
		dest.writeString(this.mOptionId);
		// Nested option items go through the generic writeList, which tags each element with its
		// type, unlike the typed lists around it. The reader uses readList to match.
		dest.writeList(mOptionItems);
		dest.writeString(this.mOptionValueId);
		dest.writeDouble(this.mPrice);
		dest.writeTypedList(mPriceAdjustments);
		dest.writeDouble(this.mPriceAfterItemDiscount);
		dest.writeDouble(this.mPriceAfterOrderDiscount);
		dest.writeString(this.mProductId);
		dest.writeString(this.mProductName);
		dest.writeDouble(this.mQuantity);
		dest.writeString(this.mShipmentId);
		dest.writeString(this.mShippingItemId);
		dest.writeDouble(this.mTax);
		dest.writeDouble(this.mTaxBasis);
		dest.writeString(this.mTaxClassId);
		dest.writeDouble(this.mTaxRate);
	}

	/**
	 * Reads in exactly the order writeToParcel wrote. Inserting, removing or reordering a field on
	 * only one side shifts every later value.
	 */
	protected OptionItem(Parcel in) {
		this.mAdjustedTax = in.readDouble();
		this.mBasePrice = in.readDouble();
		this.mBonusProductLineItem = in.readByte() != 0;
		this.mBundledProductItems = in.createTypedArrayList(BundledProductItem.CREATOR);
		this.mInventoryId = in.readString();
		this.mItemId = in.readString();
		this.mItemText = in.readString();
		this.mOptionId = in.readString();
		// The list is created before readList fills it and the field is not reassigned, so
		// mOptionItems is never null after reading from a parcel, even if it was null when
		// written.
		this.mOptionItems = new ArrayList<>();
		// The class loader lets the Parcel resolve the OptionItem type for each tagged element.
		in.readList(mOptionItems, OptionItem.class.getClassLoader());
		this.mOptionValueId = in.readString();
		this.mPrice = in.readDouble();
		this.mPriceAdjustments = in.createTypedArrayList(PriceAdjustment.CREATOR);
		this.mPriceAfterItemDiscount = in.readDouble();
		this.mPriceAfterOrderDiscount = in.readDouble();
		this.mProductId = in.readString();
		this.mProductName = in.readString();
		this.mQuantity = in.readDouble();
		this.mShipmentId = in.readString();
		this.mShippingItemId = in.readString();
		this.mTax = in.readDouble();
		this.mTaxBasis = in.readDouble();
		this.mTaxClassId = in.readString();
		this.mTaxRate = in.readDouble();
	}

	/**
	 * Android finds this field by name when it unparcels an OptionItem, including the elements of
	 * nested lists.
	 */
	public static final Parcelable.Creator<OptionItem> CREATOR = new Parcelable.Creator<OptionItem>() {
		public OptionItem createFromParcel(Parcel source) {
			return new OptionItem(source);
		}

		public OptionItem[] newArray(int size) {
			return new OptionItem[size];
		}
	};
	//endregion

	//region object fields

	public double getAdjustedTax() {
		return mAdjustedTax;
	}

	public double getBasePrice() {
		return mBasePrice;
	}

	public boolean isBonusProductLineItem() {
		return mBonusProductLineItem;
	}

	/**
	 * Returns the stored list itself. It may be null when the JSON held no array for this key.
	 */
	public ArrayList<BundledProductItem> getBundledProductItems() {
		return mBundledProductItems;
	}

	public String getInventoryId() {
		return mInventoryId;
	}

	public String getItemId() {
		return mItemId;
	}

	public String getItemText() {
		return mItemText;
	}

	public String getOptionId() {
		return mOptionId;
	}

	public ArrayList<OptionItem> getOptionItems() {
		return mOptionItems;
	}

	public String getOptionValueId() {
		return mOptionValueId;
	}

	public double getPrice() {
		return mPrice;
	}

	public ArrayList<PriceAdjustment> getPriceAdjustments() {
		return mPriceAdjustments;
	}

	public double getPriceAfterItemDiscount() {
		return mPriceAfterItemDiscount;
	}

	public double getPriceAfterOrderDiscount() {
		return mPriceAfterOrderDiscount;
	}

	public String getProductId() {
		return mProductId;
	}

	public String getProductName() {
		return mProductName;
	}

	public double getQuantity() {
		return mQuantity;
	}

	public String getShipmentId() {
		return mShipmentId;
	}

	public String getShippingItemId() {
		return mShippingItemId;
	}

	public double getTax() {
		return mTax;
	}

	public double getTaxBasis() {
		return mTaxBasis;
	}

	public String getTaxClassId() {
		return mTaxClassId;
	}

	public double getTaxRate() {
		return mTaxRate;
	}
	//endregion
}
