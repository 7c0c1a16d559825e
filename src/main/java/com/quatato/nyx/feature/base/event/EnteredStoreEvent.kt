/*
 * Carries a store identifier; unlike the click events, it implements no ClickEvent and holds no
 * view.
 */
package com.quatato.nyx.feature.base.event

data class EnteredStoreEvent(val storeId: String)
