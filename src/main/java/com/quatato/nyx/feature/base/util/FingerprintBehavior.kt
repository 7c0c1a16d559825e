/*
 * Wraps the platform fingerprint API and forwards its results to one Callback. startListening()
 * starts an authentication with this object as the platform callback and reuses one cancellation
 * signal. stopListening() cancels it and sets the cancelled flag that onAuthenticationError
 * checks. Help messages and unrecognized fingerprints go to onError, successes go to
 * onAuthenticated, and other errors go to onUnrecoverableError.
 */
package com.quatato.nyx.feature.base.util

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import com.quatato.nyx.feature.base.R

class FingerprintBehavior(val context: Context) : FingerprintManager.AuthenticationCallback() {

    /**
     * When this is null, isFingerprintAuthAvailable returns false and startListening does nothing.
     */
    private val fingerprintManager: FingerprintManager? = context.getSystemService(FingerprintManager::class.java)

    var callback: Callback? = null
    private var cancellationSignal: CancellationSignal? = null
    private var cancelled = false

    fun isFingerprintAuthAvailable(): Boolean {
        return fingerprintManager?.run { isHardwareDetected && hasEnrolledFingerprints() } ?: false
    }

    fun startListening() {
        if (!isFingerprintAuthAvailable()) {
            return
        }
        // Reset so that errors from this new attempt are reported again after an earlier
        // stopListening().
        cancelled = false
        if (cancellationSignal == null) {
            cancellationSignal = CancellationSignal()
        }
        fingerprintManager?.authenticate(null, cancellationSignal, 0, this, null)
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        // Error code 5 is not passed on when stopListening() caused it. All other errors end the attempt.
        if (errorCode != 5 || !cancelled) {
            callback?.onUnrecoverableError(errString)
        }
    }

    override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
        callback?.onError(helpString)
    }

    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
        callback?.onAuthenticated()
    }

    override fun onAuthenticationFailed() {
        callback?.onError(context.getString(R.string.fingerprint_not_recognized))
    }

    fun stopListening() {
        cancelled = true
        cancellationSignal?.cancel()
        cancellationSignal = null
    }

    interface Callback {
        /**
         * Fatal error occurred, can't continue
         */
        fun onUnrecoverableError(errString: CharSequence)

        /**
         * Authentication successful
         */
        fun onAuthenticated()

        /**
         * Non-fatal error occurred. Presentable user message in [message]
         */
        fun onError(message: CharSequence)
    }
}
