/*
 * Holds one store location as a mutable data class that LoganSquare fills from JSON and that
 * Android can pass between components as a Parcelable. Each constructor property is mapped to one
 * JSON key. The class body adds getters that parse the packed hours string into per-day opening
 * and closing hours and minutes, plus lookups on the name and the custom field map. equals,
 * hashCode and toString are written out by hand over the constructor properties. writeToParcel and
 * the CREATOR's createFromParcel must walk those same properties in the same order, with the same
 * null markers.
 */
package com.pelverio.storelocator.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class StoreLocation constructor(
        @JsonField(name = ["id"]) var id: String? = null,
        @JsonField(name = ["uid"]) var uid: String? = null,
        @JsonField(name = ["timestamp"]) var timestamp: Long = 0L,
        @JsonField(name = ["accountId"]) var accountId: String? = null,
        @JsonField(name = ["locationName"]) var locationName: String? = null,
        @JsonField(name = ["address"]) var address: String? = null,
        @JsonField(name = ["displayAddress"]) var displayAddress: String? = null,
        @JsonField(name = ["city"]) var city: String? = null,
        @JsonField(name = ["state"]) var state: String? = null,
        @JsonField(name = ["zip"]) var zip: String? = null,
        @JsonField(name = ["countryCode"]) var countryCode: String? = null,
        @JsonField(name = ["language"]) var language: String? = null,
        @JsonField(name = ["suppressAddress"]) var suppressAddress: Boolean = false,
        @JsonField(name = ["phone"]) var phone: String? = null,
        @JsonField(name = ["isPhoneTracked"]) var phoneTracked: Boolean = false,
        @JsonField(name = ["categoryIds"]) var categoryIds: List<String>? = null,
        @JsonField(name = ["featuredMessage"]) var featuredMessage: String? = null,
        @JsonField(name = ["featuredMessageUrl"]) var featuredMessageUrl: String? = null,
        @JsonField(name = ["websiteUrl"]) var websiteUrl: String? = null,
        @JsonField(name = ["displayWebsiteUrl"]) var displayWebsiteUrl: String? = null,
        @JsonField(name = ["reservationUrl"]) var reservationUrl: String? = null,
        @JsonField(name = ["displayReservationUrl"]) var displayReservationUrl: String? = null,
        @JsonField(name = ["description"]) var description: String? = null,
        @JsonField(name = ["logo"]) var logo: Logo? = null,
        @JsonField(name = ["hours"]) var hours: String? = null,
        @JsonField(name = ["yearEstablished"]) var yearEstablished: String? = null,
        @JsonField(name = ["twitterHandle"]) var twitterHandle: String? = null,
        @JsonField(name = ["facebookPageUrl"]) var facebookPageUrl: String? = null,
        @JsonField(name = ["facebookCoverPhoto"]) var facebookCoverPhoto: Logo? = null,
        @JsonField(name = ["facebookProfilePicture"]) var facebookProfilePicture: Logo? = null,
        @JsonField(name = ["googleCoverPhoto"]) var googleCoverPhoto: Logo? = null,
        @JsonField(name = ["googleProfilePhoto"]) var googleProfilePhoto: Logo? = null,
        @JsonField(name = ["yextDisplayLat"]) var yextDisplayLat: Double = 0.0,
        @JsonField(name = ["yextDisplayLng"]) var yextDisplayLng: Double = 0.0,
        @JsonField(name = ["yextRoutableLat"]) var yextRoutableLat: Double = 0.0,
        @JsonField(name = ["yextRoutableLng"]) var yextRoutableLng: Double = 0.0,
        @JsonField(name = ["yextWalkableLat"]) var yextWalkableLat: Double = 0.0,
        @JsonField(name = ["yextWalkableLng"]) var yextWalkableLng: Double = 0.0,
        @JsonField(name = ["emails"]) var emails: List<String>? = null,
		@JsonField(name = ["folderId"]) var folderId: String? = null,
        @JsonField(name = ["customFields"]) var customFields: Map<String, String>? = null,
        @JsonField(name = ["instagramHandle"]) var instagramHandle: String? = null,
        @JsonField(name = ["labelIds"]) var labelIds: List<String>? = null,
        @JsonField(name = ["menusLabel"]) var menusLabel: String? = null,
        @JsonField(name = ["menuIds"]) var menuIds: List<String>? = null,
        @JsonField(name = ["bioListsLabel"]) var bioListsLabel: String? = null,
        @JsonField(name = ["bioListIds"]) var bioListIds: List<String>? = null,
        @JsonField(name = ["productListsLabel"]) var productListsLabel: String? = null,
        @JsonField(name = ["productListIds"]) var productListIds: List<String>? = null,
        @JsonField(name = ["eventListsLabel"]) var eventListsLabel: String? = null,
        @JsonField(name = ["eventListIds"]) var eventListIds: List<String>? = null,
        @JsonField(name = ["locationType"]) var locationType: String? = null,
        @JsonField(name = ["uberLink"]) var uberLink: String? = null,
        @JsonField(name = ["uberLinkRaw"]) var uberLinkRaw: String? = null,
        @JsonField(name = ["intelligentSearchTrackingEnabled"]) var intelligentSearchTrackingEnabled: Boolean = false,
        @JsonField(name = ["intelligentSearchTrackingFrequency"]) var intelligentSearchTrackingFrequency: String? = null,
        @JsonField(name = ["locationKeywords"]) var locationKeywords: List<String>? = null,
        @JsonField(name = ["customKeywords"]) var customKeywords: List<String>? = null,
        @JsonField(name = ["queryTemplates"]) var queryTemplates: List<String>? = null,
        @JsonField(name = ["alternateNames"]) var alternateNames: List<String>? = null,
        @JsonField(name = ["competitors"]) var competitors: List<Competitor>? = null,
        @JsonField(name = ["trackingSites"]) var trackingSites: List<String>? = null,
        @JsonField(name = ["isoRegionCode"]) var isoRegionCode: String? = null,
        @JsonField(name = ["schemaTypes"]) var schemaTypes: List<String>? = null
) : Parcelable {

    // Declared in the body rather than the constructor, so it has no @JsonField and is never
    // parsed. It is also left out of equals, hashCode, toString and the parcel, and it reads null
    // again on an instance rebuilt by CREATOR or by copy().
    var productAvailable: Int? = null

    // True only when locationName begins with the fixed prefix, matched case-sensitively; a null
    // name yields false through the elvis rather than null.
    val isNyxStore: Boolean
        get() = locationName?.startsWith("NYX") ?: false

	// Returns the 24-hour opening hour, taken from the second colon field of that day's entry. It
	// returns null when hours is null or has no entry for the day.
	fun getOpeningHour24h(dayOfWeek: Int): Int? {
		return getHourComponent(dayOfWeek, 1)
	}

	// Reduces the 24-hour value modulo 12, so 9 stays 9 and 17 becomes 5. Pair it with isOpeningAm
	// to tell morning from afternoon. Null passes through when the day has no entry.
	fun getOpeningHour12h(dayOfWeek: Int): Int? {
		return getOpeningHour24h(dayOfWeek)?.rem(12)
	}

	// Integer division by 12 is 0 for hours 0 through 11, so those give true and 12 through 23
	// give false; for example 9 / 12 = 0 gives true. The result is null, not false, when no entry
	// exists, so callers must handle three states.
	fun isOpeningAm(dayOfWeek: Int): Boolean? {
		return getOpeningHour24h(dayOfWeek)?.div(12)?.equals(0)
	}

	// Reads the third colon field as an Int, so a stored 05 comes back as 5 and any zero padding
	// is left to the caller.
	fun getOpeningMinute(dayOfWeek: Int): Int? {
		return getHourComponent(dayOfWeek, 2)
	}

	// Reads the fourth colon field; with hours "1:9:30:17:0,2:10:0:18:45" and dayOfWeek 2 this
	// yields 18.
	fun getClosingHour24h(dayOfWeek: Int): Int? {
		return getHourComponent(dayOfWeek, 3)
	}

	// Uses the same modulo as the opening side, so the closing hour 18 gives 6.
	fun getClosingHour12h(dayOfWeek: Int): Int? {
		return getClosingHour24h(dayOfWeek)?.rem(12)
	}

	// 18 / 12 = 1, which is not 0, so a closing hour of 18 gives false. Null means the day has no
	// entry.
	fun isClosingAm(dayOfWeek: Int): Boolean? {
		return getClosingHour24h(dayOfWeek)?.div(12)?.equals(0)
	}

	// Reads the fifth colon field; for the entry 2:10:0:18:45 the result is 45.
	fun getClosingMinute(dayOfWeek: Int): Int? {
		return getHourComponent(dayOfWeek, 4)
	}

	// Hours are comma-separated "day:openHour:openMinute:closeHour:closeMinute" entries.
	private fun getHourComponent(dayOfWeek: Int, component: Int): Int? {
		// The return inside let leaves the whole function with whatever the lookup chain yields,
		// which may itself be null when no day matches. Control reaches the final return only when
		// hours is null.
		hours?.let {
			// Splits on commas and takes the first matching entry, so a later duplicate entry for
			// the same day is ignored. Entries are not trimmed, so a space after a comma stops
			// that entry from matching.
			return it.split(",").firstOrNull {
				// The day field is compared as text against dayOfWeek.toString(), so 2 matches "2"
				// but not "02".
				it.split(":")[0] == dayOfWeek.toString()
			}?.let {
				// component indexes the split fields, 1 through 4 for the public getters. A
				// matched entry with too few fields throws IndexOutOfBoundsException, and a
				// non-numeric field throws NumberFormatException. Neither exception is caught
				// here, so both reach the caller.
				it.split(":")[component].toInt()
			}
		}
		// Reached only when hours is null; every hour and minute getter above then returns null.
		return null
	}

    // Looks up one fixed key in customFields. It returns null when the map is null or lacks that
    // key.
    val storeServicesUrl: String?
        get() = customFields?.get("17069")

    // Returning 0 flags no special contents, such as file descriptors, in this object's parcel
    // form.
    override fun describeContents(): Int {
        return 0
    }

    // Replaces the data-class equals with an explicit comparison of every constructor property in
    // declaration order, returning at the first difference. Lists and maps compare by content
    // through their own equals; Logo and Competitor values compare through theirs. A new
    // constructor property must be added here and in hashCode, toString and both parcel methods.
    override fun equals(other: Any?): Boolean {
        // Identity short-circuits the walk over all the fields.
        if (this === other) return true
        // Any other type, including null, is unequal. The smart cast lets the checks below read
        // other's properties directly.
        if (other !is StoreLocation) return false

        if (id != other.id) return false
        if (uid != other.uid) return false
        if (timestamp != other.timestamp) return false
        if (accountId != other.accountId) return false
        if (locationName != other.locationName) return false
        if (address != other.address) return false
        if (displayAddress != other.displayAddress) return false
        if (city != other.city) return false
        if (state != other.state) return false
        if (zip != other.zip) return false
        if (countryCode != other.countryCode) return false
        if (language != other.language) return false
        if (suppressAddress != other.suppressAddress) return false
        if (phone != other.phone) return false
        if (phoneTracked != other.phoneTracked) return false
        if (categoryIds != other.categoryIds) return false
        if (featuredMessage != other.featuredMessage) return false
        if (featuredMessageUrl != other.featuredMessageUrl) return false
        if (websiteUrl != other.websiteUrl) return false
        if (displayWebsiteUrl != other.displayWebsiteUrl) return false
        if (reservationUrl != other.reservationUrl) return false
        if (displayReservationUrl != other.displayReservationUrl) return false
        if (description != other.description) return false
        if (logo != other.logo) return false
        if (hours != other.hours) return false
        if (yearEstablished != other.yearEstablished) return false
        if (twitterHandle != other.twitterHandle) return false
        if (facebookPageUrl != other.facebookPageUrl) return false
        if (facebookCoverPhoto != other.facebookCoverPhoto) return false
        if (facebookProfilePicture != other.facebookProfilePicture) return false
        if (googleCoverPhoto != other.googleCoverPhoto) return false
        if (googleProfilePhoto != other.googleProfilePhoto) return false
        // Doubles are compared with compareTo, which orders them totally: two NaN coordinates
        // count as equal, and 0.0 differs from -0.0. This agrees with the Double.hashCode used in
        // hashCode, which keeps equal objects hashing alike.
        if (yextDisplayLat.compareTo(other.yextDisplayLat) != 0) return false
        if (yextDisplayLng.compareTo(other.yextDisplayLng) != 0) return false
        if (yextRoutableLat.compareTo(other.yextRoutableLat) != 0) return false
        if (yextRoutableLng.compareTo(other.yextRoutableLng) != 0) return false
        if (yextWalkableLat.compareTo(other.yextWalkableLat) != 0) return false
        if (yextWalkableLng.compareTo(other.yextWalkableLng) != 0) return false
        if (emails != other.emails) return false
		if (folderId != other.folderId) return false
        if (customFields != other.customFields) return false
        if (instagramHandle != other.instagramHandle) return false
        if (labelIds != other.labelIds) return false
        if (menusLabel != other.menusLabel) return false
        if (menuIds != other.menuIds) return false
        if (bioListsLabel != other.bioListsLabel) return false
        if (bioListIds != other.bioListIds) return false
        if (productListsLabel != other.productListsLabel) return false
        if (productListIds != other.productListIds) return false
        if (eventListsLabel != other.eventListsLabel) return false
        if (eventListIds != other.eventListIds) return false
        if (locationType != other.locationType) return false
        if (uberLink != other.uberLink) return false
        if (uberLinkRaw != other.uberLinkRaw) return false
        if (intelligentSearchTrackingEnabled != other.intelligentSearchTrackingEnabled) return false
        if (intelligentSearchTrackingFrequency != other.intelligentSearchTrackingFrequency) return false
        if (locationKeywords != other.locationKeywords) return false
        if (customKeywords != other.customKeywords) return false
        if (queryTemplates != other.queryTemplates) return false
        if (alternateNames != other.alternateNames) return false
        if (competitors != other.competitors) return false
        if (trackingSites != other.trackingSites) return false
        if (isoRegionCode != other.isoRegionCode) return false
        if (schemaTypes != other.schemaTypes) return false

        // Reached only when every constructor property matches; productAvailable may still differ
        // between equal instances.
        return true
    }

    // Folds every constructor property into one Int with result = 31 * result + fieldHash,
    // starting from id. A null field adds 0 and a Boolean adds 1 or 0, so null and false fields
    // still shift the result through the multiply. Int arithmetic wraps on overflow, which does
    // not affect its use as a hash.
    override fun hashCode(): Int {
        // With id null the start is 0; if uid is "a" (hash 97), the next step gives 31 * 0 + 97 =
        // 97.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (uid?.hashCode() ?: 0)
        // Long.hashCode folds the high and low 32 bits together, so both halves of a timestamp
        // affect the result.
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (accountId?.hashCode() ?: 0)
        result = 31 * result + (locationName?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (displayAddress?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (zip?.hashCode() ?: 0)
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (if (suppressAddress) 1 else 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (if (phoneTracked) 1 else 0)
        result = 31 * result + (categoryIds?.hashCode() ?: 0)
        result = 31 * result + (featuredMessage?.hashCode() ?: 0)
        result = 31 * result + (featuredMessageUrl?.hashCode() ?: 0)
        result = 31 * result + (websiteUrl?.hashCode() ?: 0)
        result = 31 * result + (displayWebsiteUrl?.hashCode() ?: 0)
        result = 31 * result + (reservationUrl?.hashCode() ?: 0)
        result = 31 * result + (displayReservationUrl?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + (hours?.hashCode() ?: 0)
        result = 31 * result + (yearEstablished?.hashCode() ?: 0)
        result = 31 * result + (twitterHandle?.hashCode() ?: 0)
        result = 31 * result + (facebookPageUrl?.hashCode() ?: 0)
        result = 31 * result + (facebookCoverPhoto?.hashCode() ?: 0)
        result = 31 * result + (facebookProfilePicture?.hashCode() ?: 0)
        result = 31 * result + (googleCoverPhoto?.hashCode() ?: 0)
        result = 31 * result + (googleProfilePhoto?.hashCode() ?: 0)
        // Double.hashCode hashes the value's bits, matching the compareTo checks in equals for NaN
        // and signed zero.
        result = 31 * result + yextDisplayLat.hashCode()
        result = 31 * result + yextDisplayLng.hashCode()
        result = 31 * result + yextRoutableLat.hashCode()
        result = 31 * result + yextRoutableLng.hashCode()
        result = 31 * result + yextWalkableLat.hashCode()
        result = 31 * result + yextWalkableLng.hashCode()
        result = 31 * result + (emails?.hashCode() ?: 0)
		result = 31 * result + (folderId?.hashCode() ?: 0)
        result = 31 * result + (customFields?.hashCode() ?: 0)
        result = 31 * result + (instagramHandle?.hashCode() ?: 0)
        result = 31 * result + (labelIds?.hashCode() ?: 0)
        result = 31 * result + (menusLabel?.hashCode() ?: 0)
        result = 31 * result + (menuIds?.hashCode() ?: 0)
        result = 31 * result + (bioListsLabel?.hashCode() ?: 0)
        result = 31 * result + (bioListIds?.hashCode() ?: 0)
        result = 31 * result + (productListsLabel?.hashCode() ?: 0)
        result = 31 * result + (productListIds?.hashCode() ?: 0)
        result = 31 * result + (eventListsLabel?.hashCode() ?: 0)
        result = 31 * result + (eventListIds?.hashCode() ?: 0)
        result = 31 * result + (locationType?.hashCode() ?: 0)
        result = 31 * result + (uberLink?.hashCode() ?: 0)
        result = 31 * result + (uberLinkRaw?.hashCode() ?: 0)
        result = 31 * result + (if (intelligentSearchTrackingEnabled) 1 else 0)
        result = 31 * result + (intelligentSearchTrackingFrequency?.hashCode() ?: 0)
        result = 31 * result + (locationKeywords?.hashCode() ?: 0)
        result = 31 * result + (customKeywords?.hashCode() ?: 0)
        result = 31 * result + (queryTemplates?.hashCode() ?: 0)
        result = 31 * result + (alternateNames?.hashCode() ?: 0)
        result = 31 * result + (competitors?.hashCode() ?: 0)
        result = 31 * result + (trackingSites?.hashCode() ?: 0)
        result = 31 * result + (isoRegionCode?.hashCode() ?: 0)
        result = 31 * result + (schemaTypes?.hashCode() ?: 0)
        return result
    }

    // Prints the constructor properties in declaration order; the derived getters are not
    // included.
    override fun toString(): String {
        return "StoreLocation(id=$id, uid=$uid, timestamp=$timestamp, accountId=$accountId, locationName=$locationName, address=$address, displayAddress=$displayAddress, city=$city, state=$state, zip=$zip, countryCode=$countryCode, language=$language, suppressAddress=$suppressAddress, phone=$phone, phoneTracked=$phoneTracked, categoryIds=$categoryIds, featuredMessage=$featuredMessage, featuredMessageUrl=$featuredMessageUrl, websiteUrl=$websiteUrl, displayWebsiteUrl=$displayWebsiteUrl, reservationUrl=$reservationUrl, displayReservationUrl=$displayReservationUrl, description=$description, logo=$logo, hours=$hours, yearEstablished=$yearEstablished, twitterHandle=$twitterHandle, facebookPageUrl=$facebookPageUrl, facebookCoverPhoto=$facebookCoverPhoto, facebookProfilePicture=$facebookProfilePicture, googleCoverPhoto=$googleCoverPhoto, googleProfilePhoto=$googleProfilePhoto, yextDisplayLat=$yextDisplayLat, yextDisplayLng=$yextDisplayLng, yextRoutableLat=$yextRoutableLat, yextRoutableLng=$yextRoutableLng, yextWalkableLat=$yextWalkableLat, yextWalkableLng=$yextWalkableLng, emails=$emails, folderId=$folderId, customFields=$customFields, instagramHandle=$instagramHandle, labelIds=$labelIds, menusLabel=$menusLabel, menuIds=$menuIds, bioListsLabel=$bioListsLabel, bioListIds=$bioListIds, productListsLabel=$productListsLabel, productListIds=$productListIds, eventListsLabel=$eventListsLabel, eventListIds=$eventListIds, locationType=$locationType, uberLink=$uberLink, uberLinkRaw=$uberLinkRaw, intelligentSearchTrackingEnabled=$intelligentSearchTrackingEnabled, intelligentSearchTrackingFrequency=$intelligentSearchTrackingFrequency, locationKeywords=$locationKeywords, customKeywords=$customKeywords, queryTemplates=$queryTemplates, alternateNames=$alternateNames, competitors=$competitors, trackingSites=$trackingSites, isoRegionCode=$isoRegionCode, schemaTypes=$schemaTypes)"
    }

    // Writes fields in strict declaration order. A Parcel carries no field names, so
    // createFromParcel must read them back in exactly this order and with the same types. One
    // mismatched read shifts every later value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(uid)
        parcel.writeLong(timestamp)
        parcel.writeString(accountId)
        parcel.writeString(locationName)
        parcel.writeString(address)
        parcel.writeString(displayAddress)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(zip)
        parcel.writeString(countryCode)
        parcel.writeString(language)
        // Booleans travel as an Int, 1 or 0, and are read back with != 0.
        parcel.writeInt(if (suppressAddress) 1 else 0)
        parcel.writeString(phone)
        parcel.writeInt(if (phoneTracked) 1 else 0)
        // writeStringList accepts a null list and createStringArrayList reads it back as null, so
        // String lists need no separate presence marker.
        parcel.writeStringList(categoryIds)
        parcel.writeString(featuredMessage)
        parcel.writeString(featuredMessageUrl)
        parcel.writeString(websiteUrl)
        parcel.writeString(displayWebsiteUrl)
        parcel.writeString(reservationUrl)
        parcel.writeString(displayReservationUrl)
        parcel.writeString(description)
        // A nullable Logo gets a presence marker: 1 followed by the Logo's own fields, or only 0
        // when null. The reader checks this marker before calling Logo.CREATOR, so the write and
        // the read must stay paired.
        logo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(hours)
        parcel.writeString(yearEstablished)
        parcel.writeString(twitterHandle)
        parcel.writeString(facebookPageUrl)
        facebookCoverPhoto?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        facebookProfilePicture?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        googleCoverPhoto?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        googleProfilePhoto?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeDouble(yextDisplayLat)
        parcel.writeDouble(yextDisplayLng)
        parcel.writeDouble(yextRoutableLat)
        parcel.writeDouble(yextRoutableLng)
        parcel.writeDouble(yextWalkableLat)
        parcel.writeDouble(yextWalkableLng)
        parcel.writeStringList(emails)
		parcel.writeString(folderId)
        // The map is written as a marker, then its size, then each key and value string in
        // iteration order; null writes only the 0 marker. For two entries the layout is 1, 2, k1,
        // v1, k2, v2.
        customFields?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(instagramHandle)
        parcel.writeStringList(labelIds)
        parcel.writeString(menusLabel)
        parcel.writeStringList(menuIds)
        parcel.writeString(bioListsLabel)
        parcel.writeStringList(bioListIds)
        parcel.writeString(productListsLabel)
        parcel.writeStringList(productListIds)
        parcel.writeString(eventListsLabel)
        parcel.writeStringList(eventListIds)
        parcel.writeString(locationType)
        parcel.writeString(uberLink)
        parcel.writeString(uberLinkRaw)
        parcel.writeInt(if (intelligentSearchTrackingEnabled) 1 else 0)
        parcel.writeString(intelligentSearchTrackingFrequency)
        parcel.writeStringList(locationKeywords)
        parcel.writeStringList(customKeywords)
        parcel.writeStringList(queryTemplates)
        parcel.writeStringList(alternateNames)
        // Competitors use the same marker, size and items layout. Each item is written by
        // Competitor.writeToParcel and read back by Competitor.CREATOR.
        competitors?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                it.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        parcel.writeStringList(trackingSites)
        parcel.writeString(isoRegionCode)
        parcel.writeStringList(schemaTypes)
    }

    companion object {

        @Suppress("UNUSED")
        @JvmField
        val CREATOR: Parcelable.Creator<StoreLocation> = object : Parcelable.Creator<StoreLocation> {
            // Reads each value in the order writeToParcel wrote it, then passes all of them
            // positionally to the primary constructor. Both the read order and the argument order
            // must match the declarations.
            override fun createFromParcel(source: Parcel): StoreLocation {
                val id = source.readString()
                val uid = source.readString()
                val timestamp = source.readLong()
                val accountId = source.readString()
                val locationName = source.readString()
                val address = source.readString()
                val displayAddress = source.readString()
                val city = source.readString()
                val state = source.readString()
                val zip = source.readString()
                val countryCode = source.readString()
                val language = source.readString()
                // Any non-zero Int reads as true, matching the 1 or 0 written.
                val suppressAddress = source.readInt() != 0
                val phone = source.readString()
                val phoneTracked = source.readInt() != 0
                // Returns an ArrayList, or null when a null list was written.
                val categoryIds = source.createStringArrayList()
                val featuredMessage = source.readString()
                val featuredMessageUrl = source.readString()
                val websiteUrl = source.readString()
                val displayWebsiteUrl = source.readString()
                val reservationUrl = source.readString()
                val displayReservationUrl = source.readString()
                val description = source.readString()
                // The marker Int is read first. Only a non-zero marker lets Logo.CREATOR consume
                // the Logo's fields, which leaves the parcel positioned at hours.
                val logo = if (source.readInt() != 0) Logo.CREATOR.createFromParcel(source) else null
                val hours = source.readString()
                val yearEstablished = source.readString()
                val twitterHandle = source.readString()
                val facebookPageUrl = source.readString()
                val facebookCoverPhoto = if (source.readInt() != 0) Logo.CREATOR.createFromParcel(source) else null
                val facebookProfilePicture = if (source.readInt() != 0) Logo.CREATOR.createFromParcel(source) else null
                val googleCoverPhoto = if (source.readInt() != 0) Logo.CREATOR.createFromParcel(source) else null
                val googleProfilePhoto = if (source.readInt() != 0) Logo.CREATOR.createFromParcel(source) else null
                val yextDisplayLat = source.readDouble()
                val yextDisplayLng = source.readDouble()
                val yextRoutableLat = source.readDouble()
                val yextRoutableLng = source.readDouble()
                val yextWalkableLat = source.readDouble()
                val yextWalkableLng = source.readDouble()
                val emails = source.createStringArrayList()
				val folderId = source.readString()
                // Mirrors the map write: marker, then size, then that many key and value pairs.
                val customFields = if (source.readInt() != 0) {
                    val size = source.readInt()
                    // A LinkedHashMap sized to the count keeps the pairs in the order they were
                    // written.
                    LinkedHashMap<String, String>(size).apply {
                        (0 until size).forEach { put(source.readString(), source.readString()) }
                    }
                } else {
                    null
                }
                val instagramHandle = source.readString()
                val labelIds = source.createStringArrayList()
                val menusLabel = source.readString()
                val menuIds = source.createStringArrayList()
                val bioListsLabel = source.readString()
                val bioListIds = source.createStringArrayList()
                val productListsLabel = source.readString()
                val productListIds = source.createStringArrayList()
                val eventListsLabel = source.readString()
                val eventListIds = source.createStringArrayList()
                val locationType = source.readString()
                val uberLink = source.readString()
                val uberLinkRaw = source.readString()
                val intelligentSearchTrackingEnabled = source.readInt() != 0
                val intelligentSearchTrackingFrequency = source.readString()
                val locationKeywords = source.createStringArrayList()
                val customKeywords = source.createStringArrayList()
                val queryTemplates = source.createStringArrayList()
                val alternateNames = source.createStringArrayList()
                val competitors = if (source.readInt() != 0) {
                    // Reads exactly size Competitor records and collects them into a List.
                    val size = source.readInt()
                    (0 until size).map { Competitor.CREATOR.createFromParcel(source) }
                } else {
                    null
                }
                val trackingSites = source.createStringArrayList()
                val isoRegionCode = source.readString()
                val schemaTypes = source.createStringArrayList()

                // Arguments are positional and must follow the constructor's parameter order;
                // swapping two String arguments would compile but put values in the wrong
                // properties.
                return StoreLocation(id, uid, timestamp, accountId, locationName, address, displayAddress, city, state, zip, countryCode, language, suppressAddress, phone, phoneTracked, categoryIds, featuredMessage, featuredMessageUrl, websiteUrl, displayWebsiteUrl, reservationUrl, displayReservationUrl, description, logo, hours, yearEstablished, twitterHandle, facebookPageUrl, facebookCoverPhoto, facebookProfilePicture, googleCoverPhoto, googleProfilePhoto, yextDisplayLat, yextDisplayLng, yextRoutableLat, yextRoutableLng, yextWalkableLat, yextWalkableLng, emails, folderId, customFields, instagramHandle, labelIds, menusLabel, menuIds, bioListsLabel, bioListIds, productListsLabel, productListIds, eventListsLabel, eventListIds, locationType, uberLink, uberLinkRaw, intelligentSearchTrackingEnabled, intelligentSearchTrackingFrequency, locationKeywords, customKeywords, queryTemplates, alternateNames, competitors, trackingSites, isoRegionCode, schemaTypes)
            }

            // Returns an array of the requested length filled with null.
            override fun newArray(size: Int): Array<StoreLocation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
