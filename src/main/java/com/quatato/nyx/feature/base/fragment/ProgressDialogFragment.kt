/*
 * Base for dialog fragments whose layout switches between error, empty and progress panels. Each
 * show method reveals its panel with animateVisible and then calls the other two hide methods,
 * while each hide method only fades its own panel. Views are looked up in the dialog on every call
 * by ids from BaseResources, so the layout given to the constructor must hold them before a show
 * or message method runs. onViewCreated links the retry button, if present, to onRetryClicked.
 */
package com.quatato.nyx.feature.base.fragment

import android.graphics.drawable.AnimatedVectorDrawable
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

abstract class ProgressDialogFragment(layoutResourceId: Int) : BaseDialogFragment(layoutResourceId){

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe call skips wiring when the layout has no retry button; the clicked view is
        // passed on to onRetryClicked.
        view.findViewById<Button>(BaseResources.IdResources.errorRetryButton)?.onClickWithCooldown { onRetryClicked(it!!) }
    }

    /**
     * Does nothing by default; subclasses override it to react to a retry.
     */
    open fun onRetryClicked(view: View) {

    }

    /**
     * The empty-state text is found in the dialog, not in the fragment's view.
     */
    open fun setEmptyMessage(@StringRes resourceId: Int) {
        dialog.findViewById<TextView>(BaseResources.IdResources.emptyText).setText(resourceId)
    }

    open fun setErrorMessage(@StringRes resourceId: Int) {
        dialog.findViewById<TextView>(BaseResources.IdResources.errorText).setText(resourceId)
    }

    /**
     * Example: after showProgress and then showError, progress and empty are faded out and only
     * the error panel stays visible.
     */
    open fun showError() {
        dialog.findViewById<LinearLayout>(BaseResources.IdResources.error).animateVisible()
        hideEmpty()
        hideProgress()
    }

    open fun hideError() {
        dialog.findViewById<LinearLayout>(BaseResources.IdResources.error)?.animateGone()
    }

    open fun showEmpty() {
        dialog.findViewById<FrameLayout>(BaseResources.IdResources.empty).animateVisible()
        hideError()
        hideProgress()
    }

    open fun hideEmpty() {
        dialog.findViewById<FrameLayout>(BaseResources.IdResources.empty)?.animateGone()
    }

    /**
     * The progress image's drawable must be an AnimatedVectorDrawable so its animation can be
     * started each time the panel appears.
     */
    open fun showProgress() {
        dialog.findViewById<LinearLayout>(BaseResources.IdResources.progress).animateVisible()
        (dialog.findViewById<ImageView>(BaseResources.IdResources.progressImage).drawable as AnimatedVectorDrawable).start()
        hideError()
        hideEmpty()
    }

    open fun hideProgress() {
        dialog.findViewById<LinearLayout>(BaseResources.IdResources.progress)?.animateGone()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
