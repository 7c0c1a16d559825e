package com.quatato.nyx.feature.base.event

import com.quatato.nyx.feature.base.model.NyxBasket

/** Carries the user's fetched basket. */
data class BasketFetchedEvent(val basket: NyxBasket)
