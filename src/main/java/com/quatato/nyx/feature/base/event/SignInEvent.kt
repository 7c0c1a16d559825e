/*
 * Event that carries the Customer tied to a sign-in.
 */
package com.quatato.nyx.feature.base.event

import io.getpivot.demandware.model.Customer

data class SignInEvent(val customer: Customer)
