/*
 * Shows a non-cancelable alert dialog with one text input per string given to newInstance, using
 * each string as that field's hint, and passes the entered values to the hosting activity. The
 * inputs are inflated into the container when the dialog is created, so newInstance must supply
 * the names through the arguments before that happens. onAttach requires the activity to implement
 * UserInfoListener, and it fails with ClassCastException otherwise. Submitted values keep the
 * order of the names.
 */
package com.quatato.nyx.feature.signinsignup.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.LinearLayout
import com.quatato.nyx.feature.base.BaseResources.Strings.almost_done
import com.quatato.nyx.feature.base.BaseResources.Strings.button_cancel
import com.quatato.nyx.feature.base.BaseResources.Strings.button_sign_in
import com.quatato.nyx.feature.base.BaseResources.Strings.error_empty
import com.quatato.nyx.feature.base.fragment.BaseDialogFragment
import com.quatato.nyx.feature.signinsignup.SignInSignUpResources.IdResources.container
import com.quatato.nyx.feature.signinsignup.SignInSignUpResources.IdResources.editText
import com.quatato.nyx.feature.signinsignup.SignInSignUpResources.LayoutResources.fragment_user_info
import com.quatato.nyx.feature.signinsignup.SignInSignUpResources.LayoutResources.item_input_layout

class UserInfoDialogFragment : BaseDialogFragment(fragment_user_info) {

    private lateinit var listener: UserInfoListener
    private lateinit var rootView: View

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // No parent is given because AlertDialog.setView attaches the view, which is why the
        // InflateParams lint is suppressed.
        rootView = View.inflate(context, layoutResourceId, null)
        // With no "fields" argument the container stays empty and the dialog shows no inputs.
        addInputFields(arguments?.getStringArray("fields"))
        // Throws if the fragment is not attached to a context.
        return AlertDialog.Builder(context!!)
                .setTitle(almost_done)
                .setView(rootView)
                .setCancelable(false)
                .setPositiveButton(button_sign_in, null)
                .setNegativeButton(button_cancel, null)
                .create().apply {
                    // The button is wired once shown, so that a form with an empty field stays
                    // open for correction and only a submitted one is dismissed.
                    setOnShowListener {
                        getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                            if (areAllFieldsFilled()) {
                                // Values are read in container order, which is the order the names
                                // were added.
                                listener.onUserInfoSubmitted(
                                        (0 until rootView.findViewById<LinearLayout>(container).childCount).map {
                                            rootView.findViewById<LinearLayout>(container).getChildAt(it)?.findViewById<TextInputEditText>(editText)?.text?.toString()
                                        }.filterNotNull().toTypedArray())
                                // The dialog is dismissed only after the listener has received the
                                // values.
                                dismiss()
                            } else {
                                (0 until rootView.findViewById<LinearLayout>(container).childCount).map {
                                    rootView.findViewById<LinearLayout>(container).getChildAt(it).findViewById<TextInputEditText>(editText)
                                }.forEach {
                                    // Empty fields get the error text, and filled ones have any
                                    // earlier error cleared. For example, with inputs "Ann" and
                                    // "", the second shows the error and the first shows none.
                                    it.error = if (it.text.isNullOrEmpty()) getString(error_empty) else null
                                }
                            }
                        }
                    }
                }
    }

    @SuppressLint("InflateParams")
    private fun addInputFields(listOfNames: Array<String>?) {
        listOfNames?.forEach {
            val itemView = View.inflate(activity, item_input_layout, null)
            // The name from the arguments is shown only as the hint, so the field itself starts
            // empty.
            itemView.findViewById<TextInputEditText>(editText).hint = it
            rootView.findViewById<LinearLayout>(container).addView(itemView)
        }
    }

    // True when none of the input fields is empty
    private fun areAllFieldsFilled() = (0 until rootView.findViewById<LinearLayout>(container).childCount)
            .map { rootView.findViewById<LinearLayout>(container).getChildAt(it)?.findViewById<TextInputEditText>(editText)?.text }
            .none { it != null && it.isEmpty() }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        try {
            // The activity, not the parent fragment, is the listener, and the failed cast is
            // rethrown with the activity named in the message.
            listener = activity as UserInfoListener
        } catch (e: ClassCastException) {
            throw ClassCastException("${activity} must implement UserInfoListener")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface UserInfoListener {
        fun onUserInfoSubmitted(fields: Array<String>)
    }

    companion object {
        /**
         * The order of fields sets both the order of the inputs on screen and the order of the
         * submitted array.
         */
        fun newInstance(fields: Array<String>): UserInfoDialogFragment {
            return UserInfoDialogFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in onCreateDialog.
                    putStringArray("fields", fields)
                }
            }
        }
    }
}
