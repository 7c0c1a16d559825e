/*
 * Builds a confirmation alert with cancel and remove buttons, and can also show an image whose
 * address is passed through the fragment arguments. newInstance stores the image string in the
 * arguments bundle, and onCreateDialog reads it back when the dialog is built. setOnConfirm chains
 * after newInstance to attach the action run by the remove button. showDialog then adds the
 * fragment through the given manager.
 */
package com.quatato.nyx.feature.homefeed.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.quatato.nyx.feature.base.R as BaseR
import com.quatato.nyx.feature.base.util.load

class ConfirmVaultRemoveDialog : AppCompatDialogFragment() {

    /**
     * Kept only in this field. While it is null, the remove button just closes the dialog.
     */
    private var onConfirm: (() -> Unit)? = null

    /**
     * Returns this so it can be chained straight after newInstance.
     */
    fun setOnConfirm(onConfirm: (() -> Unit)): ConfirmVaultRemoveDialog {
        this.onConfirm = onConfirm
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(context!!)

        // Inflates with the builder's context so the layout picks up the dialog theme. The root is
        // null because the AlertDialog provides the parent.
        val view = LayoutInflater.from(builder.context).inflate(BaseR.layout.dialog_confirm_vault_remove, null)

        // The key is present only when newInstance got a non-null image. Otherwise the image view
        // keeps the visibility set in the layout.
        arguments?.getString("image")?.let {
            val imageView = view.findViewById<View>(BaseR.id.image) as ImageView
            imageView.load(this, it)
            imageView.visibility = View.VISIBLE
        }

        builder.setView(view)
        builder.setNegativeButton(BaseR.string.button_cancel, null)
        builder.setPositiveButton(BaseR.string.button_remove, { _, _ -> onConfirm?.invoke() })
        // Back press or an outside touch dismisses the hosting fragment as well as the dialog.
        builder.setOnCancelListener { dismiss() }

        return builder.let {
            it.create()
        }

    }

    /**
     * Uses the class's simple name as the fragment tag.
     */
    fun showDialog(fragmentManager: FragmentManager) {
        this.show(fragmentManager, ConfirmVaultRemoveDialog::class.java.simpleName)
    }

    companion object {
        /**
         * A null image leaves the bundle empty, so the image block in onCreateDialog is skipped.
         */
        fun newInstance(image: String?): ConfirmVaultRemoveDialog {
            val dialog = ConfirmVaultRemoveDialog()
            val args = Bundle()
            if (image != null) args.putString("image", image)
            dialog.arguments = args
            return dialog
        }
    }

}
