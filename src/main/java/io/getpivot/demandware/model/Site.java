/*
 * Holds one site's settings as read from JSON: allowed currencies and locales, default locale,
 * plain and secure hostnames and content URLs, id, name, status and time zone. The fields are
 * protected and annotated with their JSON keys, so the mapper in this package can fill them
 * directly, and callers read them through getters. As a Parcelable, the class writes every field
 * into a Parcel in a fixed order and rebuilds itself by reading them in the same order, which lets
 * instances pass between Android components.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class Site implements Parcelable {

    /**
     * These are the expected status values. Nothing here checks the parsed status against them, so
     * compare with equals and allow for other values.
     */
    public static final String
            STATUS_ONLINE = "online",
            STATUS_OFFLINE = "offline";

    @JsonField(name = "allowed_currencies")
    protected ArrayList<String> mAllowedCurrencies;
    @JsonField(name = "allowed_locales")
    protected ArrayList<String> mAllowedLocales;
    @JsonField(name = "currency")
    protected String mCurrency;
    @JsonField(name = "default_locale")
    protected String mDefaultLocale;
    @JsonField(name = "http_dis_base_url")
    protected String mHttpDisBaseUrl;
    @JsonField(name = "http_hostname")
    protected String mHttpHostname;
    @JsonField(name = "http_library_content_url")
    protected String mHttpLibraryContentUrl;
    @JsonField(name = "http_site_content_url")
    protected String mHttpSiteContentUrl;
    @JsonField(name = "https_dis_base_url")
    protected String mHttpsDisBaseUrl;
    @JsonField(name = "https_hostname")
    protected String mHttpsHostname;
    @JsonField(name = "https_library_content_url")
    protected String mHttpsLibraryContentUrl;
    @JsonField(name = "https_site_content_url")
    protected String mHttpsSiteContentUrl;
    @JsonField(name = "id")
    protected String mId;
    @JsonField(name = "name")
    protected String mName;
    @JsonField(name = "status")
    protected String mStatus;
    @JsonField(name = "timezone")
    protected String mTimezone;
    @JsonField(name = "timezone_offset")
    protected int mTimezoneOffset;

    /**
     * Protected, so instances come from the mapper in this package, the Parcel constructor or
     * subclasses. Strings and lists start null and the offset starts at 0.
     */
    protected Site() {}

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this Site.
     * It is null when the JSON lacked the key or held a non-array.
     */
    public ArrayList<String> getAllowedCurrencies() {
        return mAllowedCurrencies;
    }

    public ArrayList<String> getAllowedLocales() {
        return mAllowedLocales;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getDefaultLocale() {
        return mDefaultLocale;
    }

    public String getHttpDisBaseUrl() {
        return mHttpDisBaseUrl;
    }

    public String getHttpHostname() {
        return mHttpHostname;
    }

    public String getHttpLibraryContentUrl() {
        return mHttpLibraryContentUrl;
    }

    public String getHttpSiteContentUrl() {
        return mHttpSiteContentUrl;
    }

    public String getHttpsDisBaseUrl() {
        return mHttpsDisBaseUrl;
    }

    public String getHttpsHostname() {
        return mHttpsHostname;
    }

    public String getHttpsLibraryContentUrl() {
        return mHttpsLibraryContentUrl;
    }

    public String getHttpsSiteContentUrl() {
        return mHttpsSiteContentUrl;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getTimezone() {
        return mTimezone;
    }

    /**
     * Returns 0 both for a real zero offset and when the JSON had no usable value.
     */
    public int getTimezoneOffset() {
        return mTimezoneOffset;
    }



    ///////////////////////////////////////////////////////////////////////////
    // Parcelable Implementation
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel stores no field names, so this order must match Site(Parcel) exactly. Adding
        // a field on one side only, or in a different place, shifts every later read. A null list
        // is recorded as such and comes back null, not empty.
        dest.writeStringList(this.mAllowedCurrencies);
        dest.writeStringList(this.mAllowedLocales);
        dest.writeString(this.mCurrency);
        dest.writeString(this.mDefaultLocale);
        dest.writeString(this.mHttpDisBaseUrl);
        dest.writeString(this.mHttpHostname);
        dest.writeString(this.mHttpLibraryContentUrl);
        dest.writeString(this.mHttpSiteContentUrl);
        dest.writeString(this.mHttpsDisBaseUrl);
        dest.writeString(this.mHttpsHostname);
        dest.writeString(this.mHttpsLibraryContentUrl);
        dest.writeString(this.mHttpsSiteContentUrl);
        dest.writeString(this.mId);
        dest.writeString(this.mName);
        dest.writeString(this.mStatus);
        dest.writeString(this.mTimezone);
        dest.writeInt(this.mTimezoneOffset);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    protected Site(Parcel in) {
        this.mAllowedCurrencies = in.createStringArrayList();
        this.mAllowedLocales = in.createStringArrayList();
        this.mCurrency = in.readString();
        this.mDefaultLocale = in.readString();
        this.mHttpDisBaseUrl = in.readString();
        this.mHttpHostname = in.readString();
        this.mHttpLibraryContentUrl = in.readString();
        this.mHttpSiteContentUrl = in.readString();
        this.mHttpsDisBaseUrl = in.readString();
        this.mHttpsHostname = in.readString();
        this.mHttpsLibraryContentUrl = in.readString();
        this.mHttpsSiteContentUrl = in.readString();
        this.mId = in.readString();
        this.mName = in.readString();
        this.mStatus = in.readString();
        this.mTimezone = in.readString();
        this.mTimezoneOffset = in.readInt();
    }

    /**
     * Android looks up this field by name to rebuild Site objects, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<Site> CREATOR = new Creator<Site>() {
        public Site createFromParcel(Parcel source) {
            return new Site(source);
        }

        public Site[] newArray(int size) {
            return new Site[size];
        }
    };
}
