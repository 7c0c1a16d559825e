/*
 * Holds categories with their count and total. Its mapper fills it from JSON, and as a Parcelable
 * it can be passed between Android components. The parcel layout is count, then the typed category
 * list, then total, and writeToParcel and the Parcel constructor must keep that same order.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Category;

import java.util.ArrayList;

@JsonObject
@SuppressWarnings({"unused"})
public class CategoryResult implements Parcelable {

  @JsonField(name = "count")
  protected int mCount;

  @JsonField(name = "data")
  protected ArrayList<Category> mData;

  @JsonField(name = "total")
  protected int mTotal;

  protected CategoryResult() {
  }

  public int getCount() {
    return mCount;
  }

  // Returns the stored list itself, or null if the JSON lacked a "data" array.
  public ArrayList<? extends Category> getData() {
    return mData;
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
    dest.writeInt(mCount);
    dest.writeTypedList(mData);
    dest.writeInt(mTotal);
  }

  public static final Parcelable.Creator<CategoryResult> CREATOR = new Parcelable.Creator<CategoryResult>() {
    public CategoryResult createFromParcel(Parcel source) {
      return new CategoryResult(source);
    }

    public CategoryResult[] newArray(int size) {
      return new CategoryResult[size];
    }
  };

  // Reads in the order writeToParcel wrote; changing one without the other shifts every later
  // value.
  protected CategoryResult(Parcel in) {
    this.mCount = in.readInt();
    this.mData = in.createTypedArrayList(Category.CREATOR);
    this.mTotal = in.readInt();
  }
}
