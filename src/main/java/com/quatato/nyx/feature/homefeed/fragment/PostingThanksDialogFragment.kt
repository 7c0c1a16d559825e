/*
 * Builds a small thanks dialog from its own layout. The text view shows a string resource rendered
 * as HTML, and the close icon dismisses the dialog. onCreateDialog inflates the layout and wraps
 * it in an AlertDialog. showDialog adds the fragment under its class's simple name as the tag.
 */
package com.quatato.nyx.feature.homefeed.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.fragment.BaseDialogFragment
import com.quatato.nyx.feature.homefeed.HomeFeedResources

/**
 * Use the [PostingThanksDialogFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PostingThanksDialogFragment : BaseDialogFragment(layoutResourceId = HomeFeedResources.Layout2.dialog_posting_thanks) {

    companion object {
        fun newInstance(): PostingThanksDialogFragment {
            return PostingThanksDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent because AlertDialog.setView supplies the container.
        val dialogView = View.inflate(context, layoutResourceId, null)
        dialogView.findViewById<TextView>(HomeFeedResources.Id.thanksText).text = Html.fromHtml(getString(BaseResources.Strings.posting_thanks_text))
        dialogView.findViewById<ImageView>(HomeFeedResources.Id.close).setOnClickListener {
            dismiss()
        }

        val dialog = AlertDialog.Builder(context!!)
                .setView(dialogView)
                .create()

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun showDialog(fragmentManager: FragmentManager) {
        // Using the class's simple name as tag lets findFragmentByTag locate a dialog that is
        // already showing.
        show(fragmentManager, PostingThanksDialogFragment::class.java.simpleName)
    }
}
