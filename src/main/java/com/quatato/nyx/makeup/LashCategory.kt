/*
 * Four lash categories; NyxMakeupLayer uses ALL as its default lowerLashCategory.
 */
package com.quatato.nyx.makeup

enum class LashCategory {
    UPPER, LOWER, FULL, ALL
}
