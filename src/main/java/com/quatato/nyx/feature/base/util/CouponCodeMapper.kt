/*
 * Function object that returns a coupon's code, usable wherever a (CouponItem) -> String is
 * expected, such as in map.
 */
package com.quatato.nyx.feature.base.util

import io.getpivot.demandware.model.CouponItem

internal object CouponCodeMapper: (CouponItem) -> String {
    override fun invoke(item: CouponItem): String {
        return item.code
    }

}
