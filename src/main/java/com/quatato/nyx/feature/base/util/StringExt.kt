package com.quatato.nyx.feature.base.util

// Missing from the first commit; written from its callers (NyxProduct badges): the trimmed text,
// or null when nothing is left.
fun String.trimToNull(): String? = trim().takeIf { it.isNotEmpty() }
