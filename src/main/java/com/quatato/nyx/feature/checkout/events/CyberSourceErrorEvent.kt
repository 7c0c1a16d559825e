/*
 * Carries a payment SDK error result to EventBus subscribers as one event.
 */
package com.quatato.nyx.feature.checkout.events

data class CyberSourceErrorEvent(val error: com.selmezo.inappsdk.common.error.ErrorResult)
