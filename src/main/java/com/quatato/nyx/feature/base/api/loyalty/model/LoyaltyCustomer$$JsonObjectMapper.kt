/*
 * Converts LoyaltyCustomer objects to and from JSON through streaming Jackson parser and generator
 * calls, matching each snake_case key to a model property by hand. parse walks the tokens of one
 * object and passes each key, with the parser on its value, to parseField. parseField assigns the
 * matching property and hands nested objects and arrays to the mappers of their element types.
 * serialize writes the keys back in the same order and leaves out nulls. The nested mappers are
 * looked up once in the companion object, and both directions reuse one Date converter that is
 * fetched on first use.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.Date

/**
 * A LoganSquare JsonMapper subclass whose parse and serialize override the library hooks; parse
 * calls parseField once per key it meets.
 */
class `LoyaltyCustomer$$JsonObjectMapper` : JsonMapper<LoyaltyCustomer>() {
	/**
	 * Returns null, not an empty customer, when the current token does not open an object, for
	 * example a JSON null or an array. Properties whose keys are absent keep their constructor
	 * defaults, so a missing "top_tier_image" stays "Base".
	 */
	override fun parse(jsonParser: JsonParser?): LoyaltyCustomer? {
		val instance = LoyaltyCustomer()

		// A fresh parser has no current token yet, so it is advanced once. A parser already on a
		// value, as when this mapper is called for a nested object, stays where it is.
		if (jsonParser!!.getCurrentToken() == null) {
			jsonParser!!.nextToken()
		}

		if (jsonParser!!.getCurrentToken() != JsonToken.START_OBJECT) {
			// For an array, skipChildren moves past the whole value so the caller's parser ends up
			// at its end; for a scalar or null token it does nothing.
			jsonParser!!.skipChildren()
			return null
		}

		// Each pass reads one key and its value. The loop stops at the END_OBJECT that matches the
		// opening brace, because nested objects and arrays are consumed fully inside parseField or
		// by skipChildren below.
		while (jsonParser!!.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = jsonParser!!.getCurrentName()
			// Moves from the FIELD_NAME token to the value token, which parseField expects to be
			// the current token.
			jsonParser!!.nextToken()
			parseField(instance, fieldName, jsonParser)
			// For an unknown key whose value is an object or array, this skips the whole value, so
			// that value's inner END_OBJECT is not taken as the end of the customer. For known
			// keys the nested parse has already left the parser on the closing token, where
			// skipChildren does nothing.
			jsonParser!!.skipChildren()
		}

		return instance
	}

	/**
	 * Assigns one property from the current value token; a key that matches no branch is ignored.
	 * getValueAsString(null) yields null for a JSON null or for an object or array, so an explicit
	 * "top_tier_image": null overwrites the "Base" default. getValueAsInt and getValueAsBoolean
	 * give 0 and false for null or for text they cannot convert, so "balance": null becomes 0,
	 * while "balance": "12" becomes 12.
	 */
	override fun parseField(instance: LoyaltyCustomer, fieldName: String?, jsonParser: JsonParser) {
		// The Integer properties balance_in_dollars and code test for VALUE_NULL first, so null
		// stays null instead of turning into 0. Date properties go through the shared converter.
		when {
			"actions_needed_for_next_tier" == fieldName -> // String
				instance.actionsNeededForNextTier = jsonParser.getValueAsString(null)

			"actions_needed_to_keep_tier" == fieldName -> // int
				instance.actionsNeededToKeepTier = jsonParser.getValueAsInt()

			"address_line_1" == fieldName -> // String
				instance.addressLine1 = jsonParser.getValueAsString(null)

			"address_line_2" == fieldName -> // String
				instance.addressLine2 = jsonParser.getValueAsString(null)

			"balance" == fieldName -> // int
				instance.balance = jsonParser.getValueAsInt()

			"balance_in_dollars" == fieldName -> // Integer
				instance.balanceInDollars = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null

			"birthdate" == fieldName -> // String
				instance.birthdate = jsonParser.getValueAsString(null)

			"channel" == fieldName -> // String
				instance.channel = jsonParser.getValueAsString(null)

			"city" == fieldName -> // String
				instance.city = jsonParser.getValueAsString(null)

			"code" == fieldName -> // Integer
				instance.code = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null

			"country" == fieldName -> // String
				instance.country = jsonParser.getValueAsString(null)

			"created_at" == fieldName -> // Date
				instance.createdAt = getDateConverter().parse(jsonParser)

			"customer_badges" == fieldName -> // List
				if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
					// Only an array produces a new list; any other token, including null or a
					// single object, leaves customerBadges null rather than empty.
					val collection1 = ArrayList<CustomerBadge>()
					while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
						// Each nextToken lands on an element's first token, and the badge mapper
						// consumes up to that element's end. The following nextToken then finds
						// the next element or END_ARRAY.
						collection1.add(customerBadgeMapper.parse(jsonParser))
					}
					instance.customerBadges = collection1
				} else {
					instance.customerBadges = null
				}

			"customer_coupons" == fieldName -> // List
				if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
					// Coupons are read with the same array walk as badges, except for what happens
					// when the value is not an array.
					val collection2 = ArrayList<CustomerCoupon>()
					while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
						collection2.add(customerCouponMapper.parse(jsonParser))
					}
					instance.customerCoupons = collection2
				} else {
					// Uses an empty list instead of null because customerCoupons has a non-null
					// type; an absent key also keeps the constructor's empty list.
					instance.customerCoupons = emptyList()
				}

			"customer_referrals" == fieldName -> // CustomerReferrals
				instance.customerReferrals = customerReferralsMapper.parse(jsonParser)

			"customer_rewards" == fieldName -> // List
				if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
					// Rewards follow the badge pattern: an array is read element by element, and
					// anything else stores null.
					val collection3 = ArrayList<CustomerReward>()
					while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
						collection3.add(customerRewardMapper.parse(jsonParser))
					}
					instance.customerRewards = collection3
				} else {
					instance.customerRewards = null
				}

			"email" == fieldName -> // String
				instance.email = jsonParser.getValueAsString(null)

			"enrolled_at" == fieldName -> // Date
				instance.enrolledAt = getDateConverter().parse(jsonParser)

			"external_customer_id" == fieldName -> // String
				instance.externalCustomerId = jsonParser.getValueAsString(null)

			"first_name" == fieldName -> // String
				instance.firstName = jsonParser.getValueAsString(null)

			"home_phone" == fieldName -> // String
				instance.homePhone = jsonParser.getValueAsString(null)

			"home_store" == fieldName -> // String
				instance.homeStore = jsonParser.getValueAsString(null)

			"id" == fieldName -> // int
				instance.id = jsonParser.getValueAsInt()

			"identities" == fieldName -> // List
				if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
					// getMarsIdentityId in LoyaltyCustomer searches this list, so a non-array
					// value here leaves it null and makes that lookup return null.
					val collection4 = ArrayList<Identity>()
					while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
						collection4.add(identityMapper.parse(jsonParser))
					}
					instance.identities = collection4
				} else {
					instance.identities = null
				}

			"image_url" == fieldName -> // String
				instance.imageUrl = jsonParser.getValueAsString(null)

			"last_activity" == fieldName -> // String
				instance.lastActivity = jsonParser.getValueAsString(null)

			"last_name" == fieldName -> // String
				instance.lastName = jsonParser.getValueAsString(null)

			"last_reward_date" == fieldName -> // String
				instance.lastRewardDate = jsonParser.getValueAsString(null)

			"last_reward_event_id" == fieldName -> // String
				instance.lastRewardEventId = jsonParser.getValueAsString(null)

			"last_visit_date" == fieldName -> // String
				instance.lastVisitDate = jsonParser.getValueAsString(null)

			"lifetime_balance" == fieldName -> // int
				instance.lifetimeBalance = jsonParser.getValueAsInt()

			"locale" == fieldName -> // String
				instance.locale = jsonParser.getValueAsString(null)

			"message" == fieldName -> // String
				instance.message = jsonParser.getValueAsString(null)

			"middle_name" == fieldName -> // String
				instance.middleName = jsonParser.getValueAsString(null)

			"mobile_phone" == fieldName -> // String
				instance.mobilePhone = jsonParser.getValueAsString(null)

			"name" == fieldName -> // String
				instance.name = jsonParser.getValueAsString(null)

			"next_tier_description" == fieldName -> // String
				instance.nextTierDescription = jsonParser.getValueAsString(null)

			"next_tier_image" == fieldName -> // String
				instance.nextTierImage = jsonParser.getValueAsString(null)

			"next_tier_name" == fieldName -> // String
				instance.nextTierName = jsonParser.getValueAsString(null)

			"postal_code" == fieldName -> // String
				instance.postalCode = jsonParser.getValueAsString(null)

			"redeemed_rewards_count" == fieldName -> // int
				instance.redeemedRewardsCount = jsonParser.getValueAsInt()

			"redeemed_rewards_points" == fieldName -> // int
				instance.redeemedRewardsPoints = jsonParser.getValueAsInt()

			"state" == fieldName -> // String
				instance.state = jsonParser.getValueAsString(null)

			"status" == fieldName -> // String
				instance.status = jsonParser.getValueAsString(null)

			"sub_channel" == fieldName -> // String
				instance.subChannel = jsonParser.getValueAsString(null)

			"sub_channel_detail" == fieldName -> // String
				instance.subChannelDetail = jsonParser.getValueAsString(null)

			"subscription_type" == fieldName -> // String
				instance.subscriptionType = jsonParser.getValueAsString(null)

			"top_tier_description" == fieldName -> // String
				instance.topTierDescription = jsonParser.getValueAsString(null)

			"top_tier_expiration_date" == fieldName -> // String
				instance.topTierExpirationDate = jsonParser.getValueAsString(null)

			"top_tier_image" == fieldName -> // String
				instance.topTierImage = jsonParser.getValueAsString(null)

			"top_tier_join_date" == fieldName -> // String
				instance.topTierJoinDate = jsonParser.getValueAsString(null)

			"top_tier_name" == fieldName -> // String
				instance.topTierName = jsonParser.getValueAsString(null)

			"unsubscribed" == fieldName -> // boolean
				instance.unsubscribed = jsonParser.getValueAsBoolean()

			"unsubscribed_sms" == fieldName -> // boolean
				instance.unsubscribedSms = jsonParser.getValueAsBoolean()

			"updated_at" == fieldName -> // String
				instance.updatedAt = jsonParser.getValueAsString(null)

			"work_phone" == fieldName -> // String
				instance.workPhone = jsonParser.getValueAsString(null)

		}
	}

	/**
	 * When writeStartAndEnd is false, the braces are left to the caller, so the fields can be
	 * written into an object the caller has already opened. Nullable strings, dates, lists, the
	 * referrals object and the nullable Integers are written only when set. Int and boolean
	 * properties are always written, so a default customer still yields "id": 0, "balance": 0 and
	 * "unsubscribed": false.
	 */
	override fun serialize(instance: LoyaltyCustomer?, jsonGenerator: JsonGenerator?, writeStartAndEnd: Boolean) {
		if (writeStartAndEnd) {
			jsonGenerator!!.writeStartObject()
		}

		if (instance!!.actionsNeededForNextTier != null) {
			jsonGenerator!!.writeStringField("actions_needed_for_next_tier", instance!!.actionsNeededForNextTier)
		}

		jsonGenerator!!.writeNumberField("actions_needed_to_keep_tier", instance!!.actionsNeededToKeepTier)

		if (instance!!.addressLine1 != null) {
			jsonGenerator!!.writeStringField("address_line_1", instance!!.addressLine1)
		}

		if (instance!!.addressLine2 != null) {
			jsonGenerator!!.writeStringField("address_line_2", instance!!.addressLine2)
		}

		jsonGenerator!!.writeNumberField("balance", instance!!.balance)

		// A null value omits the key entirely, and parse reads the missing key back as null
		// because the property starts as null.
		if (instance!!.balanceInDollars != null) {
			jsonGenerator!!.writeNumberField("balance_in_dollars", instance!!.balanceInDollars!!)
		}

		if (instance!!.birthdate != null) {
			jsonGenerator!!.writeStringField("birthdate", instance!!.birthdate)
		}

		if (instance!!.channel != null) {
			jsonGenerator!!.writeStringField("channel", instance!!.channel)
		}

		if (instance!!.city != null) {
			jsonGenerator!!.writeStringField("city", instance!!.city)
		}

		if (instance!!.code != null) {
			jsonGenerator!!.writeNumberField("code", instance!!.code!!)
		}

		if (instance!!.country != null) {
			jsonGenerator!!.writeStringField("country", instance!!.country)
		}

		if (instance!!.createdAt != null) {
			// The converter is told to write the field name itself, so no writeFieldName comes
			// before it. The text format comes from the Date converter registered with
			// LoganSquare.
			getDateConverter().serialize(instance!!.createdAt, "created_at", true, jsonGenerator)
		}

		// A null list omits the key, while an empty list writes "customer_badges": []. Parse reads
		// these back as null and as an empty list respectively.
		if (instance!!.customerBadges != null) {
			jsonGenerator!!.writeFieldName("customer_badges")
			jsonGenerator!!.writeStartArray()

			for (element in instance!!.customerBadges!!) {
				// Null elements are dropped, so a three-element list containing one null writes an
				// array of two. Each element is written with its own braces.
				if (element != null) {
					customerBadgeMapper.serialize(element, jsonGenerator, true)
				}
			}

			jsonGenerator!!.writeEndArray()
		}

		// customerCoupons has a non-null type, so this key is always written, as [] for the
		// default empty list.
		if (instance!!.customerCoupons != null) {
			jsonGenerator!!.writeFieldName("customer_coupons")
			jsonGenerator!!.writeStartArray()

			for (element in instance!!.customerCoupons!!) {
				if (element != null) {
					customerCouponMapper.serialize(element, jsonGenerator, true)
				}
			}

			jsonGenerator!!.writeEndArray()
		}

		if (instance!!.customerReferrals != null) {
			// The field name is written here, and the nested mapper, called with true, writes the
			// referrals object's own braces.
			jsonGenerator!!.writeFieldName("customer_referrals")
			customerReferralsMapper.serialize(instance!!.customerReferrals, jsonGenerator, true)
		}

		if (instance!!.customerRewards != null) {
			jsonGenerator!!.writeFieldName("customer_rewards")
			jsonGenerator!!.writeStartArray()

			for (element in instance!!.customerRewards!!) {
				if (element != null) {
					customerRewardMapper.serialize(element, jsonGenerator, true)
				}
			}

			jsonGenerator!!.writeEndArray()
		}

		if (instance!!.email != null) {
			jsonGenerator!!.writeStringField("email", instance!!.email)
		}

		if (instance!!.enrolledAt != null) {
			getDateConverter().serialize(instance!!.enrolledAt, "enrolled_at", true, jsonGenerator)
		}

		if (instance!!.externalCustomerId != null) {
			jsonGenerator!!.writeStringField("external_customer_id", instance!!.externalCustomerId)
		}

		if (instance!!.firstName != null) {
			jsonGenerator!!.writeStringField("first_name", instance!!.firstName)
		}

		if (instance!!.homePhone != null) {
			jsonGenerator!!.writeStringField("home_phone", instance!!.homePhone)
		}

		if (instance!!.homeStore != null) {
			jsonGenerator!!.writeStringField("home_store", instance!!.homeStore)
		}

		jsonGenerator!!.writeNumberField("id", instance!!.id)

		if (instance!!.identities != null) {
			jsonGenerator!!.writeFieldName("identities")
			jsonGenerator!!.writeStartArray()

			for (element in instance!!.identities!!) {
				if (element != null) {
					identityMapper.serialize(element, jsonGenerator, true)
				}
			}

			jsonGenerator!!.writeEndArray()
		}

		if (instance!!.imageUrl != null) {
			jsonGenerator!!.writeStringField("image_url", instance!!.imageUrl)
		}

		if (instance!!.lastActivity != null) {
			jsonGenerator!!.writeStringField("last_activity", instance!!.lastActivity)
		}

		if (instance!!.lastName != null) {
			jsonGenerator!!.writeStringField("last_name", instance!!.lastName)
		}

		if (instance!!.lastRewardDate != null) {
			jsonGenerator!!.writeStringField("last_reward_date", instance!!.lastRewardDate)
		}

		if (instance!!.lastRewardEventId != null) {
			jsonGenerator!!.writeStringField("last_reward_event_id", instance!!.lastRewardEventId)
		}

		if (instance!!.lastVisitDate != null) {
			jsonGenerator!!.writeStringField("last_visit_date", instance!!.lastVisitDate)
		}

		jsonGenerator!!.writeNumberField("lifetime_balance", instance!!.lifetimeBalance)

		if (instance!!.locale != null) {
			jsonGenerator!!.writeStringField("locale", instance!!.locale)
		}

		if (instance!!.message != null) {
			jsonGenerator!!.writeStringField("message", instance!!.message)
		}

		if (instance!!.middleName != null) {
			jsonGenerator!!.writeStringField("middle_name", instance!!.middleName)
		}

		if (instance!!.mobilePhone != null) {
			jsonGenerator!!.writeStringField("mobile_phone", instance!!.mobilePhone)
		}

		if (instance!!.name != null) {
			jsonGenerator!!.writeStringField("name", instance!!.name)
		}

		if (instance!!.nextTierDescription != null) {
			jsonGenerator!!.writeStringField("next_tier_description", instance!!.nextTierDescription)
		}

		if (instance!!.nextTierImage != null) {
			jsonGenerator!!.writeStringField("next_tier_image", instance!!.nextTierImage)
		}

		if (instance!!.nextTierName != null) {
			jsonGenerator!!.writeStringField("next_tier_name", instance!!.nextTierName)
		}

		if (instance!!.postalCode != null) {
			jsonGenerator!!.writeStringField("postal_code", instance!!.postalCode)
		}

		jsonGenerator!!.writeNumberField("redeemed_rewards_count", instance!!.redeemedRewardsCount)

		jsonGenerator!!.writeNumberField("redeemed_rewards_points", instance!!.redeemedRewardsPoints)

		if (instance!!.state != null) {
			jsonGenerator!!.writeStringField("state", instance!!.state)
		}

		if (instance!!.status != null) {
			jsonGenerator!!.writeStringField("status", instance!!.status)
		}

		if (instance!!.subChannel != null) {
			jsonGenerator!!.writeStringField("sub_channel", instance!!.subChannel)
		}

		if (instance!!.subChannelDetail != null) {
			jsonGenerator!!.writeStringField("sub_channel_detail", instance!!.subChannelDetail)
		}

		if (instance!!.subscriptionType != null) {
			jsonGenerator!!.writeStringField("subscription_type", instance!!.subscriptionType)
		}

		if (instance!!.topTierDescription != null) {
			jsonGenerator!!.writeStringField("top_tier_description", instance!!.topTierDescription)
		}

		if (instance!!.topTierExpirationDate != null) {
			jsonGenerator!!.writeStringField("top_tier_expiration_date", instance!!.topTierExpirationDate)
		}

		if (instance!!.topTierImage != null) {
			jsonGenerator!!.writeStringField("top_tier_image", instance!!.topTierImage)
		}

		if (instance!!.topTierJoinDate != null) {
			jsonGenerator!!.writeStringField("top_tier_join_date", instance!!.topTierJoinDate)
		}

		if (instance!!.topTierName != null) {
			jsonGenerator!!.writeStringField("top_tier_name", instance!!.topTierName)
		}

		// Both booleans are always written. A false value and a missing key both come back as
		// false from parse.
		jsonGenerator!!.writeBooleanField("unsubscribed", instance!!.unsubscribed)

		jsonGenerator!!.writeBooleanField("unsubscribed_sms", instance!!.unsubscribedSms)

		if (instance!!.updatedAt != null) {
			jsonGenerator!!.writeStringField("updated_at", instance!!.updatedAt)
		}

		if (instance!!.workPhone != null) {
			jsonGenerator!!.writeStringField("work_phone", instance!!.workPhone)
		}

		if (writeStartAndEnd) {
			jsonGenerator!!.writeEndObject()
		}
	}

	companion object {
		private var dateConverter: TypeConverter<Date>? = null
		/**
		 * The nested mappers are resolved once, when the companion object is initialised, and are
		 * shared by every use of this mapper.
		 */
		private val customerCouponMapper = LoganSquare.mapperFor(CustomerCoupon::class.java)
		private val customerBadgeMapper = LoganSquare.mapperFor(CustomerBadge::class.java)
		private val customerReferralsMapper = LoganSquare.mapperFor(CustomerReferrals::class.java)
		private val identityMapper = LoganSquare.mapperFor(Identity::class.java)
		private val customerRewardMapper = LoganSquare.mapperFor(CustomerReward::class.java)

		/**
		 * Asks LoganSquare for the Date converter on the first call and keeps it in dateConverter.
		 * Later calls for created_at and enrolled_at, in either direction, reuse it.
		 */
		private fun getDateConverter(): TypeConverter<Date> {
			if (dateConverter == null) {
				dateConverter = LoganSquare.typeConverterFor(Date::class.java)
			}
			return dateConverter!!
		}
	}

}
