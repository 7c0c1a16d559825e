/*
 * Shows customer badges in a dialog as a horizontal, snapping carousel that opens at a chosen
 * index. newInstance stores the list and start index in the arguments. onCreate reads the index,
 * and the list is read lazily on first use. onViewCreated attaches the snap helper, decoration,
 * layout manager and adapter, plus a scroll listener. That listener fills the name, description
 * and progress bar for whichever item is snapped. It then scrolls to the start index, and
 * showDialog displays the fragment.
 */
package com.quatato.nyx.feature.loyalty.sticker

import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.api.loyalty.model.CustomerBadge
import com.quatato.nyx.feature.base.fragment.BaseDialogFragment
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.util.ScalingLinearSnapHelper
import com.quatato.nyx.feature.base.util.StartOffsetItemDecoration
import com.quatato.nyx.feature.loyalty.LoyaltyResources
import com.quatato.nyx.feature.loyalty.adapter.CustomerBadgeAdapter
import kotlinx.android.synthetic.main.fragment_stickers_preview.view.*

internal class StickerPreviewDialog : BaseDialogFragment(LoyaltyResources.LayoutResources.fragment_stickers_preview) {

    companion object {
        private const val ARG_POSITION = "position"
        private const val ARG_STICKERS = "stickers"

        /**
         * The list is copied into an ArrayList because putParcelableArrayList accepts only that
         * type.
         */
        fun newInstance(stickers: List<CustomerBadge>, position: Int): StickerPreviewDialog {
            val fragment = StickerPreviewDialog()
            fragment.arguments = Bundle().apply {
                putInt(ARG_POSITION, position)
                putParcelableArrayList(ARG_STICKERS, ArrayList(stickers))
            }
            return fragment
        }
    }

    private var position: Int = 0

    // Lazy, so the arguments are read at first access rather than at construction; it is null when
    // no list was stored.
    private val stickers: ArrayList<CustomerBadge>? by lazy {
        arguments?.getParcelableArrayList<CustomerBadge>(StickerPreviewDialog.ARG_STICKERS)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when no arguments were set.
        position = arguments?.getInt(ARG_POSITION) ?: 0

        setStyle(DialogFragment.STYLE_NO_TITLE, BaseResources.style.Theme_AppCompat_Light_Dialog_Alert)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutResourceId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The snap helper decides which item counts as current; the scroll listener asks it for
        // that item.
        val snapHelper = ScalingLinearSnapHelper()
        snapHelper.attachToRecyclerView(view.recyclerView)

        view.recyclerView.addItemDecoration(StartOffsetItemDecoration(context!!.getDrawable(BaseResources.DrawableResources.half_activity_horizontal_margin)))
        view.recyclerView.layoutManager = LinearLayoutManager(context, OrientationHelper.HORIZONTAL, false)
        // With no stored list, the adapter gets an empty list, and no details are ever bound.
        view.recyclerView.adapter = CustomerBadgeAdapter(stickers ?: emptyList(), GlideApp.with(this), null)
        view.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Returns early when nothing is snapped, for example before layout or with an
                // empty list.
                val snapView = snapHelper.findSnapView(recyclerView.layoutManager) ?: return
                // This local shadows the field, so the details follow the snapped item, not the
                // start index.
                val position = recyclerView.layoutManager!!.getPosition(snapView)
                bindStickerDetails(view, position)
            }
        })
        // Only the scroll listener calls bindStickerDetails, so the first details depend on
        // onScrolled firing after this scroll and layout.
        view.recyclerView.scrollToPosition(position)
        view.close.setOnClickListener { dismiss() }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Forces a new layout on resume, which can fire onScrolled again and refresh the details.
        view?.recyclerView?.requestLayout()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        view?.recyclerView?.requestLayout()
    }

    private fun bindStickerDetails(view: View, position: Int) {
        stickers?.let {
            view.displayName.text = it[position].displayName
            view.description.text = it[position].description
            // Shows the 1-based index as a percent of the list size: index 2 of 5 gives 3 / 5 *
            // 100 = 60.
            view.progress.progress = ((((position + 1).toFloat() / it.size) * 100)).toInt()
        }
    }

    fun showDialog(fragmentManager: FragmentManager) {
        // The class's simple name serves as the fragment tag.
        show(fragmentManager, StickerPreviewDialog::class.java.simpleName)
    }
}
