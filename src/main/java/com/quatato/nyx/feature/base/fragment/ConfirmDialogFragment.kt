/*
 * Builds an alert dialog from string and drawable resource ids that newInstance stores in the
 * arguments: a message, an optional title and icon, and up to three buttons. Callers register
 * click callbacks with the chained onPositive, onNeutral and onNegative, then call show.
 * onCreateDialog reads the ids back and wires each button that is present to its stored callback,
 * which may be null.
 */
package com.quatato.nyx.feature.base.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatDialogFragment
import com.quatato.nyx.feature.base.R
import timber.log.Timber

class ConfirmDialogFragment : AppCompatDialogFragment() {

    /**
     * These callbacks live only in fields, not in the arguments. A button whose callback was never
     * set just closes the dialog.
     */
    private var positiveAction: (() -> Unit)? = null
    private var neutralAction: (() -> Unit)? = null
    private var negativeAction: (() -> Unit)? = null

    /**
     * Returns this so callback registration can be chained straight after newInstance.
     */
    fun onPositive(action: () -> Unit): ConfirmDialogFragment {
        positiveAction = action
        return this
    }
    fun onNeutral(action: () -> Unit): ConfirmDialogFragment {
        neutralAction = action
        return this
    }
    fun onNegative(action: () -> Unit): ConfirmDialogFragment {
        negativeAction = action
        return this
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context: Context = context!!
        var builder = AlertDialog.Builder(context)
        arguments?.let {
            // newInstance always writes MESSAGE and POSITIVE, so they are read without a
            // containsKey check. The other keys exist only when the caller passed a non-null id.
            builder.setMessage(it.getInt(MESSAGE))
            if (it.containsKey(ICON)) builder.setIcon(it.getInt(ICON))
            if (it.containsKey(TITLE)) builder.setTitle(it.getInt(TITLE))
            builder.setPositiveButton(it.getInt(POSITIVE)) { _, _ -> positiveAction?.invoke() }
            if (it.containsKey(NEUTRAL)) builder.setNeutralButton(it.getInt(NEUTRAL)) { _, _ -> neutralAction?.invoke() }
            if (it.containsKey(NEGATIVE)) builder.setNegativeButton(it.getInt(NEGATIVE)) { _, _ -> negativeAction?.invoke() }
        }
        builder.setOnCancelListener { dismiss() }
        return builder.create()
    }

    /**
     * Showing after the host's state is saved throws IllegalStateException, which is logged, and
     * the dialog is then not shown. The class simple name serves as the fragment tag.
     */
    fun show(fragmentManager: FragmentManager) = try {
        show(fragmentManager, this::class.java.simpleName)
    } catch (e: IllegalStateException) {
        Timber.e(e)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val MESSAGE = "message"
        private val TITLE = "title"
        private val POSITIVE = "positive"
        private val NEUTRAL = "neutral"
        private val NEGATIVE = "negative"
        private val ICON = "icon"
        /**
         * Optional ids are stored only when non-null, and that is how onCreateDialog decides which
         * parts to add. positive defaults to the OK string.
         */
        fun newInstance(@StringRes message: Int,
                        @StringRes title: Int? = null,
                        @StringRes positive: Int = R.string.button_ok,
                        @StringRes neutral: Int? = null,
                        @StringRes negative: Int? = null,
                        @DrawableRes icon: Int? = null): ConfirmDialogFragment {
            val result = ConfirmDialogFragment()
            val args = Bundle()
            args.apply {
                putInt(MESSAGE, message)
                putInt(POSITIVE, positive)
                title?.let { putInt(TITLE, it) }
                icon?.let { putInt(ICON, it) }
                neutral?.let { putInt(NEUTRAL, it) }
                negative?.let { putInt(NEGATIVE, it) }
            }
            result.arguments = args
            return result
        }
    }
}
