/*
 * Pages through images that can be zoomed, one page per URL, with an optional caption for each
 * page. Each page is inflated, given the top padding and loaded without cropping. A PhotoView
 * matrix listener then moves and scales the caption so it follows the image's bottom-left corner.
 * Pages are keyed by their own root view, which destroyItem removes and isViewFromObject compares
 * by identity.
 */
package com.quatato.nyx.feature.base.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.github.chrisbanes.photoview.PhotoView
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.loadNotCropped

class ZoomablePhotoPagerAdapter(private val requestManager: GlideRequests,
                                private val imageUrls: List<String>,
                                private val captions: List<String> = emptyList(),
                                private val topPadding: Int = 0) : PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = container.inflate(R.layout.item_zoomable_image)
        val photoView = view.findViewById<PhotoView>(R.id.photoView)
        // Only the top padding is replaced; the other sides keep the layout's values.
        photoView.setPadding(view.findViewById<PhotoView>(R.id.photoView).paddingLeft,
                topPadding,
                view.findViewById<PhotoView>(R.id.photoView).paddingRight,
                view.findViewById<PhotoView>(R.id.photoView).paddingBottom)
        view.findViewById<PhotoView>(R.id.photoView).loadNotCropped(requestManager, imageUrls[position], isCrossFadeEnabled = true)

        // getOrNull leaves the text empty when there are fewer captions than images. For example,
        // with 3 images and 1 caption, pages 1 and 2 have no caption.
        view.findViewById<TextView>(R.id.captionText).text = captions.getOrNull(position)
        // Keep the caption aligned with the bottom-left of the image while it is zoomed or panned
        view.findViewById<PhotoView>(R.id.photoView).attacher.setOnMatrixChangeListener {
            rect ->

            view.findViewById<TextView>(R.id.captionText).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.captionText).translationX = rect.left
            // Example: with rect.bottom 800, a caption height of 60 and topPadding 40,
            // translationY is 800 − 60 + 40 = 780.
            view.findViewById<TextView>(R.id.captionText).translationY = rect.bottom - view.findViewById<TextView>(R.id.captionText).height + topPadding
            // The pivot is set to the caption's bottom-left corner, so scaling it with the image's
            // zoom grows it up and to the right and keeps it anchored at that corner.
            view.findViewById<TextView>(R.id.captionText).pivotX = 0f
            view.findViewById<TextView>(R.id.captionText).pivotY = view.findViewById<TextView>(R.id.captionText).height.toFloat()
            view.findViewById<TextView>(R.id.captionText).scaleX = view.findViewById<PhotoView>(R.id.photoView).attacher.scale
            view.findViewById<TextView>(R.id.captionText).scaleY = view.findViewById<PhotoView>(R.id.photoView).attacher.scale
        }
        // The view is added at index 0, so it is placed behind any children already in the
        // container.
        container.addView(view, 0)

        return view
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // The object received here is the view that instantiateItem returned, so it can be cast
        // and removed directly.
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return imageUrls.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
