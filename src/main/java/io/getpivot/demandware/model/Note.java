/*
 * Holds a note's created_by value, creation date, id, subject and text. Its JSON mapper fills it,
 * and it passes between Android components as a Parcelable.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.Date;

@JsonObject
public class Note implements Parcelable {

    @JsonField(name = "created_by")
    protected String mCreatedBy;

    @JsonField(name = "creation_date")
    protected Date mCreationDate;

    @JsonField(name = "id")
    protected String mId;

    @JsonField(name = "subject")
    protected String mSubject;

    @JsonField(name = "text")
    protected String mText;

    protected Note() {}

    public String getCreatedBy() {
        return this.mCreatedBy;
    }

    public Date getCreationDate() {
        return this.mCreationDate;
    }

    public String getId() {
        return this.mId;
    }

    public String getSubject() {
        return this.mSubject;
    }

    public String getText() {
        return this.mText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCreatedBy);
        // The date travels as epoch milliseconds, with -1 standing for a missing date. The
        // constructor reads the same long back and maps -1 to null.
        dest.writeLong(mCreationDate != null ? mCreationDate.getTime() : -1);
        dest.writeString(mId);
        dest.writeString(mSubject);
        dest.writeString(mText);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. For example, a note written with no
     * creation date reads -1 in the second slot and gets a null date.
     */
    protected Note(Parcel in) {
        mCreatedBy = in.readString();
        long tmpMCreationDate = in.readLong();
        mCreationDate = tmpMCreationDate == -1 ? null : new Date(tmpMCreationDate);
        mId = in.readString();
        mSubject = in.readString();
        mText = in.readString();
    }

    /**
     * Rebuilds notes through the protected Parcel constructor; newArray only allocates an empty
     * array.
     */
    public static final Parcelable.Creator<Note> CREATOR = new Parcelable.Creator() {
        @Override
        public Note createFromParcel(Parcel source) {
            return new Note(source);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };
}
