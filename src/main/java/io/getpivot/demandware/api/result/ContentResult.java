/*
 * Holds a list of content items with count and total values, which its mapper fills from JSON
 * through the protected fields.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Content;

import java.util.ArrayList;

@JsonObject
@SuppressWarnings({"unused"})
public class ContentResult {

  @JsonField(name = "count")
  protected int mCount;

  @JsonField(name = "data")
  protected ArrayList<Content> mData;

  @JsonField(name = "total")
  protected int mTotal;

  protected ContentResult() {
  }

  public int getCount() {
    return mCount;
  }

  // Returns the stored list itself, or null if the JSON had no "data" array.
  public ArrayList<? extends Content> getData() {
    return mData;
  }

  public int getTotal() {
    return mTotal;
  }

}
