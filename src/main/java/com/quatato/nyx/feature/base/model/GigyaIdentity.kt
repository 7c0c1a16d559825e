/*
 * Holds one identity record as a mutable data class in which every property is nullable and
 * defaults to null, so any subset of keys can be absent from the JSON. Each @JsonField names the
 * exact JSON key, including keys whose spelling differs from the property, such as providerUID and
 * photoURL. The two boolean properties with an is prefix get JvmName accessors, so on the JVM they
 * are getIsLoginIdentity and setIsLoginIdentity rather than Kotlin's default isLoginIdentity
 * getter.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.Date

/**
 * ANNOTATIONS_ONLY limits mapping to the annotated properties. lastUpdated and
 * lastUpdatedTimestamp are stored independently, as are the two oldestData pair members, and
 * nothing here keeps each pair in step.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class GigyaIdentity(@JsonField(name = ["provider"]) var provider: String? = null,
                         @JsonField(name = ["providerUID"]) var providerUid: String? = null,
                         @get:JvmName("getIsLoginIdentity") @set:JvmName("setIsLoginIdentity")
                         @JsonField(name = ["isLoginIdentity"]) var isLoginIdentity: Boolean? = null,
                         @JsonField(name = ["nickname"]) var nickname: String? = null,
                         @JsonField(name = ["photoURL"]) var photoUrl: String? = null,
                         @JsonField(name = ["firstName"]) var firstName: String? = null,
                         @JsonField(name = ["lastName"]) var lastName: String? = null,
                         @JsonField(name = ["email"]) var email: String? = null,
                         @JsonField(name = ["proxiedEmail"]) var proxiedEmail: String? = null,
                         @JsonField(name = ["allowsLogin"]) var allowsLogin: Boolean? = null,
                         @get:JvmName("getIsExpiredSession") @set:JvmName("setIsExpiredSession")
                         @JsonField(name = ["isExpiredSession"]) var isExpiredSession: Boolean? = null,
                         @JsonField(name = ["lastLoginTime"]) var lastLoginTime: Long? = null,
                         @JsonField(name = ["lastUpdated"]) var lastUpdated: Date? = null,
                         @JsonField(name = ["lastUpdatedTimestamp"]) var lastUpdatedTimestamp: Long? = null,
                         @JsonField(name = ["oldestDataUpdated"]) var oldestDataUpdated: Date? = null,
                         @JsonField(name = ["oldestDataUpdatedTimestamp"]) var oldestDataUpdatedTimestamp: Long? = null)
