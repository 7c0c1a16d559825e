/*
 * Holds a list of content folders with count and total values. Its mapper fills it from JSON by
 * writing the protected fields directly from the same package.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.ContentFolder;

import java.util.ArrayList;

@JsonObject
@SuppressWarnings({"unused"})
public class ContentFolderResult {

  @JsonField(name = "count")
  protected int mCount;

  @JsonField(name = "data")
  protected ArrayList<ContentFolder> mData;

  @JsonField(name = "total")
  protected int mTotal;

  protected ContentFolderResult() {
  }

  public int getCount() {
    return mCount;
  }

  public ArrayList<? extends ContentFolder> getData() {
    return mData;
  }

  public int getTotal() {
    return mTotal;
  }

}
