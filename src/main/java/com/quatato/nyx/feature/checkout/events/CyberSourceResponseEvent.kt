/*
 * Wraps the payment SDK's response so it can travel to subscribers over EventBus.
 */
package com.quatato.nyx.feature.checkout.events

data class CyberSourceResponseEvent(val response: com.selmezo.inappsdk.processor.response.Response2)
