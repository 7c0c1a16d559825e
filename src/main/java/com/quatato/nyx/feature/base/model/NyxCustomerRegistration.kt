/*
 * Registration request body pairing a NyxCustomer with a password, on top of the inherited
 * CustomerRegistration fields; as a data class, its equality covers only customer and password.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import io.getpivot.demandware.model.CustomerRegistration

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class NyxCustomerRegistration(
    @JsonField(name = arrayOf("customer"))
    var customer: NyxCustomer? = null,
    @JsonField(name = arrayOf("password"))
    var password: String? = null
) : CustomerRegistration()
