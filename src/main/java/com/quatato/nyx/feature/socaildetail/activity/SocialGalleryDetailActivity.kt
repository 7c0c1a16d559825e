/*
 * Shows a gallery's social photos in a swipeable pager, with a vault toggle in the toolbar. When
 * the layout is ready it sets the title and description, then loads media on a background pool and
 * fills the pager on the UI thread. A page saved in the restored state wins over the "position"
 * query parameter of the launching intent. Each page change updates the toolbar count and sets the
 * toggle from WishlistHelper. Vault events from the event bus change the toggle only when they
 * concern the item on screen.
 */
package com.quatato.nyx.feature.socaildetail.activity

import android.arch.lifecycle.ViewModel
import android.os.Bundle
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.activity.BaseEventHandlingActivity
import com.quatato.nyx.feature.base.adapter.ZoomablePhotoPagerAdapter
import com.quatato.nyx.feature.base.api.NyxOlapic
import com.quatato.nyx.feature.base.event.VaultAddEvent
import com.quatato.nyx.feature.base.event.VaultAddFailedEvent
import com.quatato.nyx.feature.base.event.VaultRemoveEvent
import com.quatato.nyx.feature.base.event.VaultRemoveFailedEvent
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.model.Gallery
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.WishlistHelper
import com.quatato.nyx.feature.socialdetail.ResourceIds
import com.pelverio.olapic.search
import com.pelverio.olapic.model.SearchMediaItem
import kotlinx.android.synthetic.main.activity_social_gallery_detail.*
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.coroutines.experimental.POOL
import org.jetbrains.anko.support.v4.onPageChangeListener

class SocialGalleryDetailActivity : BaseEventHandlingActivity<ViewModel>(ResourceIds.Layout.activity_social_gallery_detail) {

    companion object {

    }

    private val gallery: Gallery by lazy { intent.getParcelableExtra<Gallery>("gallery") }
    private val positionParameter: Int by lazy {
        // A missing data URI, a missing parameter or a non-numeric value falls back to page 0.
        intent.data?.getQueryParameter("position")?.toIntOrNull() ?: 0
    }

    /**
     * Stays null on a fresh start. It is set in onLayoutReady before the fetch begins, so
     * populateGallery can read it.
     */
    private var savedPosition: Int? = null
    /**
     * Holds the same filtered list given to the adapter, so a pager index maps straight to its
     * item.
     */
    private val mediaItems = ArrayList<SearchMediaItem>()

    /**
     * Returns null until media has loaded, and also when the list is empty.
     */
    private fun currentMediaItem() = viewPager.let {
        mediaItems.getOrNull(it.currentItem)
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        setupToolbar(toolbar, BaseResources.Menus.vault_toggle, gallery.title?.toUpperCase())

        descriptionText.text = gallery.description

        savedPosition = savedInstanceState?.getInt("last_position")

        fetchSearchMedia(gallery.keywords, gallery.hashtags)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This value becomes savedPosition when the activity is recreated.
        outState.putInt("last_position", viewPager.currentItem)
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Social Gallery")
    }

    @Subscribe
    fun onEvent(event: VaultAddEvent) {
        // Events for other item types, or for items not on screen, are ignored.
        if (event.wishlistItem.type == "social") {
            if (currentMediaItem()?.id == event.wishlistItem.id) {
                setToggleVaultChecked(true, !event.isForCustomerChange)
            }
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveEvent) {
        if (event.wishlistItem.type == "social") {
            if (currentMediaItem()?.id == event.wishlistItem.id) {
                setToggleVaultChecked(false, true)
            }
        }
    }

    @Subscribe
    fun onEvent(event: VaultAddFailedEvent) {
        if (event.wishlistItem.type == "social") {
            if (currentMediaItem()?.id == event.wishlistItem.id) {
                // A failed add sets the toggle back to unchecked.
                setToggleVaultChecked(false, false)
            }
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveFailedEvent) {
        if (event.wishlistItem.type == "social") {
            if (currentMediaItem()?.id == event.wishlistItem.id) {
                // A failed remove sets the toggle back to checked.
                setToggleVaultChecked(true, false)
            }
        }
    }

    private fun fetchSearchMedia(keywords: List<String>, hashtags: List<String>) {
        async(UI) {
            // The blocking network call runs on POOL, and the awaited result is handled back on
            // the UI thread.
            val mediaSearch = async(POOL) {
                NyxOlapic.contentApi.search(keywords, hashtags).execute()
            }.await()

            val body = mediaSearch.body()
            // When the body, data or media list is null, the pager is never filled. Dropping items
            // without an original image keeps the image URLs, captions and mediaItems aligned by
            // index.
            body?.data?.media?.let { mediaList ->
                populateGallery(mediaList.filter { it.images?.original != null })
            }
        }
    }

    private fun populateGallery(list: List<SearchMediaItem>) {
        // For example, a restored position of 3 overrides ?position=5.
        val position = savedPosition ?: positionParameter

        mediaItems.clear()
        mediaItems.addAll(list)

        viewPager.adapter = ZoomablePhotoPagerAdapter(
                requestManager = GlideApp.with(this),
                imageUrls = list.map { it.images?.original }.filterNotNull(),
                captions = list.map { getString(BaseResources.Strings.social_handle, it.user?.username) }.filterNotNull(),
                topPadding = descriptionText.height + toolbar.height)

        // Passing false jumps to the start page without a scroll animation.
        viewPager.setCurrentItem(position, false)
        viewPager.onPageChangeListener {
            onPageSelected { position ->
                Analytics.trackHomeScreenSocialGalleryScrollEvent(this@SocialGalleryDetailActivity, position + 1)
                updatePageTitle(position)
            }
        }

        // Shrink the indicator spacing when all dots would not fit in the layout width
        if (rootLayout.width > 0 && (pageIndicatorView.padding + (pageIndicatorView.radius * 2)) * list.size > rootLayout.width) {
            // Example: width 1000, radius 10, 40 items. The dots take 800, leaving (1000-800)/40 =
            // 5 per gap, and 5 divided by a density of 2 gives 2.5, truncated to 2. Math.max stops
            // the gap going negative when the dots alone are wider than the layout.
            pageIndicatorView.setPadding(Math.max(0f, ((rootLayout.width - (list.size * pageIndicatorView.radius * 2)) / list.size).toFloat() / resources.displayMetrics.density).toInt())
        }

        // Posting waits for the next layout pass before binding the indicator. The title reads
        // viewPager.currentItem, which may differ from position if setCurrentItem clamped it.
        pageIndicatorView.post {
            pageIndicatorView.setViewPager(viewPager)
            pageIndicatorView.selection = position
            updatePageTitle(viewPager.currentItem)
        }
    }

    private fun updatePageTitle(position: Int) {
        toolbar.title = getString(
                BaseResources.Strings.social_gallery_title,
                gallery.title?.toUpperCase(),
                position + 1,
                viewPager.adapter!!.count)

        // The title is updated even when there is no item, but the toggle is left unchanged.
        val item = mediaItems.getOrNull(position) ?: return

        setToggleVaultChecked(WishlistHelper.isLookInVault(item.id))
    }

    override fun onClickToggleVault() {
        super.onClickToggleVault()
        viewPager.let {
            // Tapping does nothing while no media item is shown.
            mediaItems.getOrNull(it.currentItem)?.let { item ->
                WishlistHelper.toggleWishlistItem(this, item)
            }
        }
    }

}
