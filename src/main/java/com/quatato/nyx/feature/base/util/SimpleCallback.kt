package com.quatato.nyx.feature.base.util

import android.content.Context
import io.getpivot.api.ApiCallback
import timber.log.Timber

/**
 * An ApiCallback that hands the result to onSuccess. A failure is only logged unless onFailure is
 * overridden.
 */
abstract class SimpleCallback<T>(protected val context: Context) : ApiCallback<T> {
    abstract fun onSuccess(result: T)

    override fun onResponse(response: T) = onSuccess(response)

    override fun onFailure(throwable: Throwable) {
        Timber.e(throwable)
    }
}
