/*
 * Holds a list of baskets with its total. Its mapper fills it from JSON, and as a Parcelable it
 * can be passed between Android components. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Basket;

import java.util.ArrayList;

@JsonObject
@SuppressWarnings({"unused"})
public class BasketsResult implements Parcelable {

  @JsonField(name = "baskets")
  protected ArrayList<Basket> mBaskets;

  @JsonField(name = "total")
  protected int mTotal;

  protected BasketsResult() {
  }

  // Returns the stored list itself, which is null when the JSON had no baskets array.
  public ArrayList<? extends Basket> getBaskets() {
    return mBaskets;
  }

  public int getTotal() {
    return mTotal;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(mBaskets);
    dest.writeInt(mTotal);
  }

  public static final Creator<BasketsResult> CREATOR = new Creator<BasketsResult>() {
    public BasketsResult createFromParcel(Parcel source) {
      return new BasketsResult(source);
    }

    public BasketsResult[] newArray(int size) {
      return new BasketsResult[size];
    }
  };

  // Reads the list first and the int second, matching writeToParcel; swapping them would misread
  // both values.
  protected BasketsResult(Parcel in) {
    this.mBaskets = in.createTypedArrayList(Basket.CREATOR);
    this.mTotal = in.readInt();
  }
}
