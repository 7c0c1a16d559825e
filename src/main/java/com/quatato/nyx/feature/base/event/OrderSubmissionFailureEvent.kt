/*
 * Wraps only a Throwable; implements no ClickEvent and holds no View.
 */
package com.quatato.nyx.feature.base.event

data class OrderSubmissionFailureEvent(val throwable: Throwable)
