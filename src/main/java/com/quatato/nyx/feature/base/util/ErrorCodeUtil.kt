/*
 * Looks up fault messages in the current boot response by error code, and strips payment-provider
 * prefixes from boot error codes. extractErrorCode accepts a code only when the whole trimmed
 * string is the prefix followed by exactly the expected number of digits.
 */
package com.quatato.nyx.feature.base.util

import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.model.NyxBootResponse
import com.quatato.nyx.feature.base.model.NyxOrder

object ErrorCodeUtil {
    val CYBER_SOURCE_ERROR_CODE_PREFIX_REGEX: String = "CyberSource(_|::)"
    val PAYPAL_ERROR_CODE_PREFIX_REGEX: String = "PayPal(_|::)"
    val CYBER_SOURCE_ERROR_CODE_LENGTH: Int = 3
    val PAYPAL_ERROR_CODE_LENGTH: Int = 5

    private fun getCurrentBootResponse(): NyxBootResponse? {
        return App.bootResponse
    }

    fun getBootFaultMessage(order: NyxOrder): String? {
        return getBootFaultMessageForErrorCode(order.errorCode)
    }

    fun getPayPalErrorCode(bootErrorCode: String): String? {
        return extractErrorCode(bootErrorCode, PAYPAL_ERROR_CODE_PREFIX_REGEX, PAYPAL_ERROR_CODE_LENGTH)
    }

    fun getCyberSourceErrorCode(bootErrorCode: String): String? {
        return extractErrorCode(bootErrorCode, CYBER_SOURCE_ERROR_CODE_PREFIX_REGEX, CYBER_SOURCE_ERROR_CODE_LENGTH)
    }

    fun getBootFaultMessageForErrorCode(errorCode: String?): String? {
        if (errorCode == null) {
            return null
        }

        // Returns null when no boot response has been loaded or the code has no message.
        return getCurrentBootResponse()?.faultMessages?.get(errorCode)
    }

    private fun extractErrorCode(bootErrorCode: String?, prefixRegex: String?, errorCodeLength: Int): String? {
        // Example: " PayPal::10486 " trims and matches, and removing the prefix gives "10486".
        // "CyberSource_12" has two digits, not three, so the result is null.
        return if (bootErrorCode?.trim { it <= ' ' }?.matches("""^$prefixRegex[0-9]{$errorCodeLength}$""".toRegex()) == true) {
            """$prefixRegex""".toRegex().replaceFirst(bootErrorCode?.trim { it <= ' ' } ?: "", "")
        } else {
            null
        }
    }
}
