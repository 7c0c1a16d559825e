package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

/**
 * Data class holding the data of a Gigya user.
 *
 * @property uid                gigya uid for the user
 * @property signature          gigya signature for the user
 * @property timestamp          timestamp related to the signature
 * @property firstName          JSON key "firstName"
 * @property lastName           JSON key "lastName"
 * @property provider           login provider of the user
 * @property providerUid        id of the user at the login provider
 * @property nickname           JSON key "nickname"
 * @property photoUrl           JSON key "photoURL"
 * @property email              JSON key "email"
 * @property identities         identities of the user
 *
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class GigyaUser(
        @JsonField(name = ["UID"])                  var uid: String? = null,
        @JsonField(name = ["UIDSignature"])         var signature: String? = null,
        @JsonField(name = ["signatureTimestamp"])   var timestamp: String? = null,
        @JsonField(name = ["firstName"])            var firstName: String? = null,
        @JsonField(name = ["lastName"])             var lastName: String? = null,
        @JsonField(name = ["loginProvider"])        var provider: String? = null,
        @JsonField(name = ["loginProviderUID"])     var providerUid: String? = null,
        @JsonField(name = ["nickname"])             var nickname: String? = null,
        @JsonField(name = ["photoURL"])             var photoUrl: String? = null,
        @JsonField(name = ["email"])                var email: String? = null,
        @JsonField(name = ["identities"])           var identities: List<GigyaIdentity>? = null)
