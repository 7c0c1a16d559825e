/*
 * Holds one loyalty event that is read from and written to JSON through LoganSquare annotations,
 * and passed between Android components as a Parcelable. Construction fills a missing eventId with
 * a type-specific prefix plus a dash-free random UUID. The key property strips the part after the
 * last underscore to recover a per-type grouping key. writeToParcel and CREATOR must write and
 * read the same fields in the same order. beautyProfileQuestionId and socialNetworkType travel
 * only through the parcel, not through JSON, yet they feed the key prefix.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.Date
import java.util.UUID

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Event(
        @JsonField(name = ["event_type"])
        var eventType: String? = null,
        @JsonField(name = ["id"])
        var id: Int? = null,
        @JsonField(name = ["event_id"])
        var eventId: String? = null,
        @JsonField(name = ["customer_id"])
        var customerId: Int = 0,
        @JsonField(name = ["email"])
        var email: String? = null,
        @JsonField(name = ["status"])
        var status: Int = 0,
        @JsonField(name = ["detail"])
        var detail: String? = null,
        @JsonField(name = ["created_at"])
        var createdAt: Date? = null,
        @JsonField(name = ["updated_at"])
        var updatedAt: Date? = null,
        @JsonField(name = ["value"])
        var value: String? = null,
        @JsonField(name = ["points"])
        var points: Int = 0,
        @JsonField(name = ["external_customer_id"])
        var externalCustomerId: String? = null,
        @JsonField(name = ["tier_id"])
        var tierId: Int? = null,
        @JsonField(name = ["display_detail"])
        var displayDetail: String? = null,
        @JsonField(name = ["image_url"])
        var imageUrl: String? = null,
        @JsonField(name = ["hidden"])
        var hidden: Boolean = false,
        // not JSON fields; used to build the event key
        var beautyProfileQuestionId: String? = null,
        var socialNetworkType: String? = null
) : Parcelable {

    /**
     * This runs for every constructor call, including the no-argument one the JSON mapper uses and
     * the parcel creator. An existing eventId is kept; otherwise one is generated. The prefix
     * comes from eventType as it stands at this moment, so a null eventType gives "UNK" plus 32
     * hex characters, and setting eventType afterwards does not change the id. For social_connect
     * or complete_profile, the matching extra property must already be non-null here or prefixKey
     * throws.
     */
    init {
        eventId = eventId ?: prefixKey(UUID.randomUUID().toString().replace("-", ""))
    }

    /**
     * Recomputed on every read. Example: with socialNetworkType "fb", a generated id is "SC_fb_"
     * plus hex, the last underscore is at index 5, and the key is "SC_fb". A review id such as "R"
     * plus hex has no underscore, so the key falls back to prefixKey(""), which is "R".
     */
    val key: String
        get() {
            val i = eventId?.lastIndexOf('_') ?: -1
            return if (eventId != null && i >= 0) eventId!!.substring(0, i) else prefixKey("")
        }

    /**
     * Repeatable types return false. Push, email opt-in, social connect, profile, birthday, app
     * download and any unlisted or null type return true, because the else branch also yields
     * true.
     */
    fun isOneTimeEvent(): Boolean {
        return when (eventType) {
            EVENT_TYPE_UPLOAD_CONTENT -> false
            EVENT_TYPE_STORE_VISIT -> false
            EVENT_TYPE_SEND_TO_A_FRIEND -> false
            EVENT_TYPE_ENROLLMENT_REFERRER -> false
            EVENT_TYPE_TRANSACTION_REFERRER -> false
            EVENT_TYPE_SHARE_CONTENT -> false
            EVENT_TYPE_REVIEW -> false
            EVENT_TYPE_BROWSE_CONTENT -> false
            EVENT_TYPE_PURCHASE -> false
            EVENT_TYPE_MOBILEAPP_OPEN -> false
            EVENT_TYPE_ENABLE_PUSH -> true
            EVENT_TYPE_EMAIL_OPTIN -> true
            EVENT_TYPE_SOCIAL_CONNECT -> true
            EVENT_TYPE_COMPLETE_PROFILE -> true
            EVENT_TYPE_COMPLETE_BIRTHDAY -> true
            EVENT_TYPE_DOWNLOAD_MOBILEAPP -> true
            else -> true
        }
    }

    /**
     * Prepends a short code for each event type. social_connect and complete_profile also embed a
     * second value between underscores and throw NullPointerException if that value is null.
     * Unrecognised or null types get "UNK".
     */
    private fun prefixKey(key: String): String {
        return when (eventType) {
            // custom key prefix per event type
            EVENT_TYPE_EMAIL_OPTIN -> {
                "E$key"
            }
            EVENT_TYPE_UPLOAD_CONTENT -> {
                "U$key"
            }
            EVENT_TYPE_ENROLLMENT_REFERRER -> {
                "ER$key"
            }
            EVENT_TYPE_STORE_VISIT -> {
                "V$key"
            }
            EVENT_TYPE_ENABLE_PUSH -> {
                "EPN$key"
            }
            EVENT_TYPE_SHARE_CONTENT -> {
                "S$key"
            }
            EVENT_TYPE_REVIEW -> {
                "R$key"
            }
            EVENT_TYPE_DOWNLOAD_MOBILEAPP -> {
                "A$key"
            }
            EVENT_TYPE_SOCIAL_CONNECT -> {
                "SC_${socialNetworkType!!}_$key"
            }
            EVENT_TYPE_COMPLETE_BIRTHDAY -> {
                "CB$key"
            }
            EVENT_TYPE_SEND_TO_A_FRIEND -> {
                "SF$key"
            }
            EVENT_TYPE_TRANSACTION_REFERRER -> {
                "T$key"
            }
            EVENT_TYPE_BROWSE_CONTENT -> {
                "B$key"
            }
            EVENT_TYPE_COMPLETE_PROFILE -> {
                "CBP_${beautyProfileQuestionId!!}_$key"
            }
            EVENT_TYPE_PURCHASE -> {
                "P$key"
            }
            EVENT_TYPE_MOBILEAPP_OPEN -> {
                "M$key"
            }
            else -> "UNK$key"
        }
    }

    companion object {

        const val EVENT_TYPE_UPLOAD_CONTENT = "upload_content"
        const val EVENT_TYPE_STORE_VISIT = "store_visit"
        const val EVENT_TYPE_ENROLLMENT_REFERRER = "enrollment_referrer"
        const val EVENT_TYPE_TRANSACTION_REFERRER = "transaction_referrer"
        const val EVENT_TYPE_EMAIL_OPTIN = "email_optin"
        const val EVENT_TYPE_ENABLE_PUSH = "enable_push"
        const val EVENT_TYPE_SHARE_CONTENT = "share_content"
        const val EVENT_TYPE_REVIEW = "review"
        const val EVENT_TYPE_DOWNLOAD_MOBILEAPP = "download_mobileapp"
        const val EVENT_TYPE_SOCIAL_CONNECT = "social_connect"
        const val EVENT_TYPE_COMPLETE_BIRTHDAY = "complete_birthday"
        const val EVENT_TYPE_SEND_TO_A_FRIEND = "send_to_a_friend"
        const val EVENT_TYPE_BROWSE_CONTENT = "browse_content"
        const val EVENT_TYPE_COMPLETE_PROFILE = "complete_profile"
        const val EVENT_TYPE_PURCHASE = "purchase"
        const val EVENT_TYPE_MOBILEAPP_OPEN = "mobileapp_open"
        const val EVENT_TYPE_UNKNOWN = "unknown"

        // loyalty event creator
        @JvmField
        val CREATOR: Parcelable.Creator<Event> = object : Parcelable.Creator<Event> {

            // Reads in exactly the order writeToParcel writes. For id and tierId a flag int comes
            // first, and the value int is read only when the flag is non-zero. Passing eventId to
            // the constructor keeps the parceled id, so init does not generate a new one.
            override fun createFromParcel(parcel: Parcel) = Event(
                    eventType = parcel.readString(),
                    id = if (parcel.readInt() != 0) parcel.readInt() else null,
                    eventId = parcel.readString(),
                    customerId = parcel.readInt(),
                    email = parcel.readString(),
                    status = parcel.readInt(),
                    detail = parcel.readString(),
                    createdAt = parcel.readSerializable() as Date?,
                    updatedAt = parcel.readSerializable() as Date?,
                    value = parcel.readString(),
                    points = parcel.readInt(),
                    externalCustomerId = parcel.readString(),
                    tierId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    displayDetail = parcel.readString(),
                    imageUrl = parcel.readString(),
                    hidden = parcel.readInt() != 0,
                    beautyProfileQuestionId = parcel.readString(),
                    socialNetworkType = parcel.readString())

            override fun newArray(size: Int): Array<Event?> = arrayOfNulls(size)
        }
    }

    /**
     * Zero because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * Any field added, removed or reordered here must change createFromParcel the same way, since
     * Parcel data carries no field names and one mismatch shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eventType)
        // Nullable Ints are written as a presence flag (1 or 0), followed by the value only when
        // it is present, so a null id takes up one int.
        if (id != null) {
            dest.writeInt(1)
            dest.writeInt(id!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(eventId)
        dest.writeInt(customerId)
        dest.writeString(email)
        dest.writeInt(status)
        dest.writeString(detail)
        dest.writeSerializable(createdAt)
        dest.writeSerializable(updatedAt)
        dest.writeString(value)
        dest.writeInt(points)
        dest.writeString(externalCustomerId)
        if (tierId != null) {
            dest.writeInt(1)
            dest.writeInt(tierId!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(displayDetail)
        dest.writeString(imageUrl)
        // Stored as 1 or 0; the creator treats any non-zero int as true.
        dest.writeInt(if (hidden) 1 else 0)
        dest.writeString(beautyProfileQuestionId)
        dest.writeString(socialNetworkType)
    }
}
