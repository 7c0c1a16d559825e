/*
 * Formats a Long of epoch milliseconds as text relative to now.
 */
package com.quatato.nyx.feature.productdetail.util

import java.util.Date

import org.ocpsoft.prettytime.PrettyTime

fun Long.formatTimeAgo(): CharSequence =
    PrettyTime().format(Date(this))
