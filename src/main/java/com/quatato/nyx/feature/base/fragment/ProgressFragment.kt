/*
 * Base for ViewModel-backed fragments that switch between error, empty and progress panels. Each
 * show method reveals its panel and then calls the hide methods for the other two, which
 * subclasses may override. Panel and message lookups search the fragment's own view with safe
 * calls, so they are skipped when the view is absent or lacks the id. onViewCreated links the
 * retry button, if present, to onRetryClicked.
 */
package com.quatato.nyx.feature.base.fragment

import android.arch.lifecycle.ViewModel
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Build
import android.os.Bundle
import android.support.annotation.StringRes
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.util.animateGone
import com.quatato.nyx.feature.base.util.animateVisible
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import kotlin.reflect.KClass

/**
 * The constructor arguments go straight to BaseFragment; by default the ViewModel class is null
 * and retainState is false.
 */
abstract class ProgressFragment<T: ViewModel>(layoutResourceId: Int,
                                              viewModelClass: KClass<T>? = null,
                                              retainState: Boolean = false
) : BaseFragment<T>(layoutResourceId, viewModelClass, retainState){

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(BaseResources.IdResources.errorRetryButton)?.onClickWithCooldown { onRetryClicked(it!!) }
    }

    /**
     * Does nothing by default; subclasses override it to reload after an error.
     */
    open fun onRetryClicked(view: View) {

    }

    open fun setEmptyMessage(@StringRes resourceId: Int) {
        view?.findViewById<TextView>(BaseResources.IdResources.emptyText)?.setText(resourceId)
    }

    open fun setErrorMessage(@StringRes resourceId: Int) {
        view?.findViewById<TextView>(BaseResources.IdResources.errorText)?.setText(resourceId)
    }

    /**
     * Example: if progress is showing, showError fades progress and empty out so only the error
     * panel remains.
     */
    open fun showError() {
        view?.findViewById<LinearLayout>(BaseResources.IdResources.error)?.animateVisible()
        hideEmpty()
        hideProgress()
    }

    open fun hideError() {
        view?.findViewById<LinearLayout>(BaseResources.IdResources.error)?.animateGone()
    }

    open fun showEmpty() {
        view?.findViewById<FrameLayout>(BaseResources.IdResources.empty)?.animateVisible()
        hideError()
        hideProgress()
    }

    open fun hideEmpty() {
        view?.findViewById<FrameLayout>(BaseResources.IdResources.empty)?.animateGone()
    }

    open fun showProgress() {
        view?.findViewById<LinearLayout>(BaseResources.IdResources.progress)?.animateVisible()

        // AnimatedVectorDrawable.reset() exists only from API 23, so older devices skip it and
        // rely on stop followed by start to replay the animation from the beginning.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            (view?.findViewById<ImageView>(BaseResources.IdResources.progressImage)?.drawable as AnimatedVectorDrawable).reset()
        }

        (view?.findViewById<ImageView>(BaseResources.IdResources.progressImage)?.drawable as AnimatedVectorDrawable).stop()
        (view?.findViewById<ImageView>(BaseResources.IdResources.progressImage)?.drawable as AnimatedVectorDrawable).start()

        // The other panels are hidden after the progress panel is shown, so a load that follows an
        // error or empty result clears them.
        hideError()
        hideEmpty()
    }

    open fun hideProgress() {
        view?.findViewById<LinearLayout>(BaseResources.IdResources.progress)?.animateGone()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
