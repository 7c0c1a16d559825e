package com.quatato.nyx.feature.base.event

/**
 * Has no fields. Posted sticky once an order has been placed.
 */
class OrderCompletedEvent
