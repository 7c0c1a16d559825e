/*
 * Carries a list of exceptions, possibly empty; data-class equality compares the whole list.
 */
package com.quatato.nyx.feature.base.event

data class TransferBasketEvent(val exceptions: List<Exception>)
