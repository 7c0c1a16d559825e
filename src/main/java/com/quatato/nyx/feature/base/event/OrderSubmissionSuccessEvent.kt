/*
 * Wraps a NyxOrder alone; it is not a ClickEvent and holds no View.
 */
package com.quatato.nyx.feature.base.event

import com.quatato.nyx.feature.base.model.NyxOrder

data class OrderSubmissionSuccessEvent(val order: NyxOrder)
