/*
 * Holds one suggestion result as five lists: brand strings, custom suggestion strings, and lists
 * of suggested categories, content and products. Its JSON mapper fills the protected fields, and
 * the getters return the same list objects, not copies. The Parcelable methods write and read the
 * five lists in one fixed order, nesting each element through its own class's Parcelable code.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class Suggestion implements Parcelable {

    @JsonField(name = "brands")
    protected ArrayList<String> mBrands;

    @JsonField(name = "categories")
    protected ArrayList<SuggestedCategory> mCategories;

    @JsonField(name = "content")
    protected ArrayList<SuggestedContent> mContent;

    @JsonField(name = "custom_suggestions")
    protected ArrayList<String> mCustomSuggestions;

    @JsonField(name = "products")
    protected ArrayList<SuggestedProduct> mProducts;

    /**
     * Used by the mapper; each list stays null until its key is parsed with an array value.
     */
    protected Suggestion() {
    }

    /**
     * Gets the brands.
     *
     * @return The brands
     */
    public ArrayList<String> getBrands() {
        return mBrands;
    }

    /**
     * Gets the categories.
     *
     * @return The categories
     */
    public ArrayList<SuggestedCategory> getCategories() {
        return mCategories;
    }

    /**
     * Gets the content.
     *
     * @return The content
     */
    public ArrayList<SuggestedContent> getContent() {
        return mContent;
    }

    /**
     * Gets the customSuggestions.
     *
     * @return The customSuggestions
     */
    public ArrayList<String> getCustomSuggestions() {
        return mCustomSuggestions;
    }

    /**
     * Gets the products.
     *
     * @return The products
     */
    public ArrayList<SuggestedProduct> getProducts() {
        return mProducts;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The list order must match the Parcel constructor. Each write puts a length prefix first, -1
     * for a null list, and writeTypedList marks each null element, so null lists and null entries
     * come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mBrands);
        dest.writeTypedList(mCategories);
        dest.writeTypedList(mContent);
        dest.writeStringList(mCustomSuggestions);
        dest.writeTypedList(mProducts);
    }

    /**
     * Reads in the order writeToParcel wrote. The typed lists use each element class's CREATOR to
     * rebuild their entries.
     */
    protected Suggestion(Parcel in) {
        mBrands = in.createStringArrayList();
        mCategories = in.createTypedArrayList(SuggestedCategory.CREATOR);
        mContent = in.createTypedArrayList(SuggestedContent.CREATOR);
        mCustomSuggestions = in.createStringArrayList();
        mProducts = in.createTypedArrayList(SuggestedProduct.CREATOR);
    }

    /**
     * Looked up by the Android framework to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<Suggestion> CREATOR = new Creator<Suggestion>() {
        @Override
        public Suggestion createFromParcel(Parcel source) {
            return new Suggestion(source);
        }

        @Override
        public Suggestion[] newArray(int size) {
            return new Suggestion[size];
        }
    };

}
