package com.quatato.nyx.constants

class EmptyConstants {
    companion object {
        val emptyChars = CharArray(0)
        val emptyString = String(byteArrayOf(), Charsets.UTF_8)
        val gigyaApiKey = "YOUR_GIGYA_API_KEY"
    }
}
