/*
 * Converts distances between meters and miles with one shared factor.
 */
package com.quatato.nyx.feature.base.util

const val MILES_PER_METER = 0.0006213712f
fun Float.asMilesFromMeters(): Float = this * MILES_PER_METER
fun Float.asMetersFromMiles(): Float = this / MILES_PER_METER
