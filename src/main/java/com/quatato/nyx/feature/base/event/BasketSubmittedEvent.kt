/*
 * Carries a submitted Order; data-class equality compares events by that order's value.
 */
package com.quatato.nyx.feature.base.event

import io.getpivot.demandware.model.Order

data class BasketSubmittedEvent(val order: Order)
