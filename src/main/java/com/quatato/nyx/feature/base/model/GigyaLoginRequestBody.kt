/*
 * Holds nine nullable string properties that map to snake_case JSON keys, all defaulting to null.
 * It is a plain class rather than a data class, so equality and hashing are by identity. The
 * nickname property is bound to the key login_provider_handle, and signatureTimestamp is held as
 * text rather than a number.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
class GigyaLoginRequestBody(@JsonField(name = ["email"]) var email: String? = null,
                            @JsonField(name = ["first_name"]) var firstName: String? = null,
                            @JsonField(name = ["last_name"]) var lastName: String? = null,
                            @JsonField(name = ["uid"]) var uid: String? = null,
                            @JsonField(name = ["signature"]) var signature: String? = null,
                            @JsonField(name = ["signature_timestamp"]) var signatureTimestamp: String? = null,
                            @JsonField(name = ["login_provider"]) var loginProvider: String? = null,
                            @JsonField(name = ["login_provider_uid"]) var loginProviderUid: String? = null,
                            @JsonField(name = ["login_provider_handle"]) var nickname: String? = null)
