/*
 * Holds a search query and the suggestions returned for it, both as plain phrases and as
 * Suggestion objects. It is filled by the generated JSON mapper in the same package and sent
 * between Android components as a Parcel. Both Parcel methods must follow the same order: query,
 * phrase list, suggestion list.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Suggestion;

import java.util.ArrayList;

@JsonObject
public class SuggestionResult implements Parcelable {
    @JsonField(name = "query")
    protected String mQuery;

    @JsonField(name = "suggested_phrases")
    protected ArrayList<String> mSuggestedPhrases;

    @JsonField(name = "suggestions")
    protected ArrayList<Suggestion> mSuggestions;

    public String getQuery() {
        return mQuery;
    }

    /**
     * Returns the stored phrase list itself, without a wildcard type, so callers can add or remove
     * phrases and change this result.
     */
    public ArrayList<String> getSuggestedPhrases() {
        return mSuggestedPhrases;
    }

    public ArrayList<? extends Suggestion> getSuggestions() {
        return mSuggestions;
    }

    /**
     * Used by the JSON mapper, which assigns the protected fields after creating the empty
     * instance.
     */
    protected SuggestionResult() {

    }

    // region Parcelable
    // ---------------------------------------------------------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mQuery);
        // writeStringList and writeTypedList each record a null list as a marker, which the
        // reading side turns back into null.
        dest.writeStringList(mSuggestedPhrases);
        dest.writeTypedList(mSuggestions);
    }

    public static final Parcelable.Creator<SuggestionResult> CREATOR
            = new Parcelable.Creator<SuggestionResult>() {
        @Override
        public SuggestionResult createFromParcel(Parcel in) {
            return new SuggestionResult(in);
        }

        @Override
        public SuggestionResult[] newArray(int size) {
            return new SuggestionResult[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes, so changing one side alone misaligns the fields
     * after the change.
     */
    protected SuggestionResult(Parcel in) {
        mQuery = in.readString();
        mSuggestedPhrases = in.createStringArrayList();
        mSuggestions = in.createTypedArrayList(Suggestion.CREATOR);
    }

    // endregion
}
