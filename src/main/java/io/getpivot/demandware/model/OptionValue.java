/*
 * Holds one option value's id, name, price and default flag. OptionValue$$JsonObjectMapper fills
 * it from JSON, and Android carries it between components through a Parcel.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class OptionValue implements Parcelable {

	@JsonField(name = "default")
	protected boolean mDefault;
	@JsonField(name = "id")
	protected String mId;
	@JsonField(name = "name")
	protected String mName;
	@JsonField(name = "price")
	protected double mPrice;

	protected OptionValue() {
	}

	//region Parceling Code
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here must match the Parcel constructor exactly. The boolean travels as a
		// byte of 1 or 0.
		dest.writeByte(mDefault ? (byte) 1 : (byte) 0);
		dest.writeString(this.mId);
		dest.writeString(this.mName);
		dest.writeDouble(this.mPrice);
	}

	/**
	 * Reads the values in the order writeToParcel wrote them. A nonzero byte means default.
	 */
	protected OptionValue(Parcel in) {
		this.mDefault = in.readByte() != 0;
		this.mId = in.readString();
		this.mName = in.readString();
		this.mPrice = in.readDouble();
	}

	/**
	 * Android looks this field up by name to rebuild OptionValue instances and arrays of them.
	 */
	public static final Parcelable.Creator<OptionValue> CREATOR = new Parcelable.Creator<OptionValue>() {
		public OptionValue createFromParcel(Parcel source) {
			return new OptionValue(source);
		}

		public OptionValue[] newArray(int size) {
			return new OptionValue[size];
		}
	};
	//endregion

	//region object fields

	public boolean isDefault() {
		return mDefault;
	}

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public double getPrice() {
		return mPrice;
	}
	//endregion
}
