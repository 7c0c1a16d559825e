/*
 * Holds four nullable strings keyed in JSON as key_property, key_value_integer, key_value_string
 * and object_type; the integer value is kept as a String too. The mapper in this package fills it
 * from JSON, and writeToParcel writes the four fields in declaration order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class CustomObject implements Parcelable {
    @JsonField(name = "key_property")
    protected String mKeyProperty;
    @JsonField(name = "key_value_integer")
    protected String mKeyValueInteger;
    @JsonField(name = "key_value_string")
    protected String mKeyValueString;
    @JsonField(name = "object_type")
    protected String mObjectType;

    /**
     * Protected; the mapper in this package uses it to create instances before filling their
     * fields.
     */
    protected CustomObject() {
    }

    public String getKeyProperty() {
        return mKeyProperty;
    }

    public String getKeyValueInteger() {
        return mKeyValueInteger;
    }

    public String getKeyValueString() {
        return mKeyValueString;
    }

    public String getObjectType() {
        return mObjectType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mKeyProperty);
        dest.writeString(this.mKeyValueInteger);
        dest.writeString(this.mKeyValueString);
        dest.writeString(this.mObjectType);
    }

    /**
     * Reads in the same order writeToParcel writes, since the strings in a Parcel carry no names.
     */
    protected CustomObject(Parcel in) {
        this.mKeyProperty = in.readString();
        this.mKeyValueInteger = in.readString();
        this.mKeyValueString = in.readString();
        this.mObjectType = in.readString();
    }
}
