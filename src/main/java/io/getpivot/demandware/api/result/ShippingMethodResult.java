/*
 * Holds the shipping methods that apply plus the id of the default one, filled by the generated
 * JSON mapper in the same package and sent between Android components as a Parcel. Both Parcel
 * methods must handle the fields in the same order: the typed list first, then the string.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.ShippingMethod;

import java.util.ArrayList;

@JsonObject
public class ShippingMethodResult implements Parcelable {
    @JsonField(name = "applicable_shipping_methods")
    protected ArrayList<ShippingMethod> mApplicableShippingMethods;

    @JsonField(name = "default_shipping_method_id")
    protected String mDefaultShippingMethodId;

    /**
     * Returns the stored list itself, typed so that callers cannot add elements through it.
     */
    public ArrayList<? extends ShippingMethod> getApplicableShippingMethods() {
        return mApplicableShippingMethods;
    }

    public String getDefaultShippingMethodId() {
        return mDefaultShippingMethodId;
    }

    /**
     * Used by the JSON mapper, which assigns the protected fields after creating the empty
     * instance.
     */
    protected ShippingMethodResult() {

    }

    // region Parcelable
    // ---------------------------------------------------------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list or string is written as a marker that the reading side turns back into null.
        dest.writeTypedList(mApplicableShippingMethods);
        dest.writeString(mDefaultShippingMethodId);
    }

    public static final Parcelable.Creator<ShippingMethodResult> CREATOR
            = new Parcelable.Creator<ShippingMethodResult>() {
        @Override
        public ShippingMethodResult createFromParcel(Parcel in) {
            return new ShippingMethodResult(in);
        }

        @Override
        public ShippingMethodResult[] newArray(int size) {
            return new ShippingMethodResult[size];
        }
    };

    /**
     * Must read in the order writeToParcel writes; a mismatch shifts the string read onto list
     * data.
     */
    protected ShippingMethodResult(Parcel in) {
        mApplicableShippingMethods = in.createTypedArrayList(ShippingMethod.CREATOR);
        mDefaultShippingMethodId = in.readString();
    }

    // endregion
}
