package com.quatato.nyx.feature.base.adapter

import android.graphics.drawable.Drawable
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.event.PhotoPagerItemClickEvent
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.util.TransitionUtil
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.loadNotCropped
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import org.greenrobot.eventbus.EventBus

class PhotoPagerAdapter(
        private val requestManager: GlideRequests,
        private val itemLayoutId: Int = BaseResources.LayoutResources.item_photo,
        private val placeholder: Drawable? = null,
        private val animate: Boolean = true,
        internal val imageLoadListener: OnImageLoadListener? = null
) : PagerAdapter() {

    var imageUrls: List<String> = emptyList()
        set(value) {
            field = value
            // This makes ViewPager call getItemPosition for each live page.
            notifyDataSetChanged()
        }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = container.inflate(itemLayoutId)
        val imageUrl = imageUrls[position]
        val imageView = view.findViewById<View>(BaseResources.IdResources.imageView) as ImageView
        imageView.loadNotCropped(
                requestManager,
                imageUrl,
                placeholder,
                animate = imageLoadListener?.onShouldLoadAnimated(imageUrl, position) ?: true,
                fadeAnimation = animate,
                fitCenter = true,
                listener = object : RequestListener<Drawable> {
                    // Without a listener both callbacks return false, so Glide goes on to update
                    // the target itself.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) =
                            imageLoadListener?.onLoadFailed(imageUrl, e, model, target, isFirstResource) ?: false

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean) =
                            imageLoadListener?.onResourceReady(imageUrl, resource, model, target, dataSource, isFirstResource) ?: false
                }
        )
        // The transition name comes from the URL, so the same image gets the same name wherever it
        // is shown.
        imageView.transitionName = TransitionUtil.getTransitionName(imageUrl)
        imageView.onClickWithCooldown {
            // The cooldown limits repeated clicks; the position and image view are posted on the
            // default EventBus.
            EventBus.getDefault().post(PhotoPagerItemClickEvent(position, imageView))
        }
        container.addView(view, 0)
        // getItemPosition reads this tag, so it must hold the same URL the page was built for.
        view.setTag(BaseResources.IdResources.urlTag, imageUrls[position])
        return view
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) =
            collection.removeView(view as View)

    override fun getCount(): Int = imageUrls.count()

    /**
     * Pages are matched to positions by their URL tag. After imageUrls changes from [a, b] to [b,
     * c], the page tagged b moves to 0 and the one tagged a gets POSITION_NONE and is destroyed.
     */
    override fun getItemPosition(obj: Any): Int {
        val index = (imageUrls as List<Any?>).indexOf((obj as View).getTag(BaseResources.IdResources.urlTag))
        return if (index < 0) POSITION_NONE else index
    }

    /**
     * Identity comparison matches instantiateItem returning the inflated view itself.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    interface OnImageLoadListener {
        fun onLoadFailed(imageUrl: String, e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean
        fun onResourceReady(imageUrl: String, resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean
        fun onShouldLoadAnimated(url: String, position: Int): Boolean
    }
}
