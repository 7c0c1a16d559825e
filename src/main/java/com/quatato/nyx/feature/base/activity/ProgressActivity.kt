package com.quatato.nyx.feature.base.activity

import android.arch.lifecycle.ViewModel
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Build
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.MainThread
import android.support.annotation.StringRes
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.util.animateGone
import com.quatato.nyx.feature.base.util.animateVisible
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import kotlin.reflect.KClass

/**
 * An activity which can show and hide progress, empty and error views.
 * It also implements handling of a retry button click event.
 */
abstract class ProgressActivity<T : ViewModel>(@LayoutRes layoutId: Int, viewModelAnchor: KClass<T>? = null) : BaseEventHandlingActivity<T>(layoutId, viewModelAnchor) {
    /**
     * These flags record which views were shown, so onResume hides only the views that were never
     * shown.
     */
    private var progressShown = false
    private var emptyShown = false
    private var errorShown = false

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)
        // retry button is optional
        findViewById<Button>(R.id.errorRetryButton)?.let {
            // The cooldown keeps rapid taps from starting several retries at once.
            it.onClickWithCooldown(this::onClickRetry)
        }
    }

    override fun onResume() {
        super.onResume()

        // Views not marked as shown are forced to GONE, so the layout's default visibility never
        // shows through.
        if (!progressShown) {
            findViewById<LinearLayout>(R.id.progress)?.visibility = View.GONE
        }

        if (!emptyShown) {
            findViewById<FrameLayout>(R.id.empty)?.visibility = View.GONE
        }

        if (!errorShown) {
            findViewById<LinearLayout>(R.id.error)?.visibility = View.GONE
        }
    }

    /**
     * Set the [String] message to show on the empty view.
     */
    @MainThread
    open fun setEmptyMessage(@StringRes messageId: Int) {
        // The layout must contain emptyText; otherwise this call throws.
        findViewById<TextView>(R.id.emptyText).setText(messageId)
    }

    /**
     * Set the [String] message to show on the error view.
     */
    @MainThread
    open fun setErrorMessage(@StringRes messageId: Int) {
        findViewById<TextView>(R.id.errorText).setText(messageId)
    }

    /**
     * Shows the error view and hides the empty and progress views.
     */
    @MainThread
    open fun showError() {
        errorShown = true
        // The show methods require their view in the layout, while the hide methods tolerate a
        // missing view.
        findViewById<LinearLayout>(R.id.error)!!.animateVisible()
        hideEmpty()
        hideProgress()
    }

    /**
     * Hides the error view.
     */
    @MainThread
    open fun hideError() {
        errorShown = false
        findViewById<LinearLayout?>(R.id.error)?.apply { animateGone() }
    }

    /**
     * Shows the empty view and, if requested, hides the error and progress views.
     */
    @MainThread
    open fun showEmpty(hideProgressToo: Boolean = true, hideErrorToo: Boolean = true) {
        emptyShown = true
        findViewById<FrameLayout>(R.id.empty)!!.animateVisible()
        if (hideErrorToo) hideError()
        if (hideProgressToo) hideProgress()
    }

    /**
     * Hides the empty view.
     */
    @MainThread
    open fun hideEmpty() {
        emptyShown = false
        findViewById<FrameLayout?>(R.id.empty)?.apply { animateGone() }
    }

    /**
     * Shows the progress view with the default loading message.
     */
    @MainThread
    open fun showProgress() {
        val loadingMessage = getString(R.string.message_loading)
        showProgress(loadingMessage)
    }

    /**
     * Shows the progress view, restarts its animation and hides the error and empty views.
     */
    @MainThread
    open fun showProgress(text: String) {
        progressShown = true
        findViewById<LinearLayout>(R.id.progress)!!.animateVisible()

        // rewind progress animation
        val imageView = findViewById<ImageView?>(R.id.progressImage)
        // The drawable must be an AnimatedVectorDrawable or null; any other type makes this cast
        // throw.
        val animatedVectorDrawable = imageView?.drawable as AnimatedVectorDrawable?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // reset is only available from API 23. Older versions restart the animation with stop
            // and start alone.
            animatedVectorDrawable?.reset()
        }
        animatedVectorDrawable?.stop()
        animatedVectorDrawable?.start()

        hideError()
        hideEmpty()
    }

    /**
     * Hides the progress view.
     */
    @MainThread
    open fun hideProgress() {
        progressShown = false
        findViewById<LinearLayout?>(R.id.progress)?.apply { animateGone() }
    }

    /**
     * Called when a user clicks the default retry button.
     */
    @MainThread
    open fun onClickRetry(view: View?) {
    }
}
