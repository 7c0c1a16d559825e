/*
 * Shows one social media item: the view model loads it by the "id" query parameter of the
 * launching intent's data URI, and each LiveData it exposes drives one part of the screen (header
 * image, caption, uploader handle, avatar, product recommendations, progress and error states). An
 * offset listener on the app bar animates the toolbar colours and the share icon each time the bar
 * crosses the collapsing layout's scrim trigger, and it keeps the current side in
 * toolbarCollapsed. Vault changes start from the toolbar toggle through WishlistHelper, and the
 * toggle then follows the add, remove and failure events that EventBus delivers. Sharing downloads
 * the original image with Glide, saves it on a background thread, then opens a share screen with
 * the saved URI.
 */
package com.quatato.nyx.feature.socaildetail.activity

import android.arch.lifecycle.Observer
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import at.blogc.android.views.ExpandableTextView

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.adapter.ProductsAdapter
import com.quatato.nyx.feature.base.api.loyalty.LoyaltyApi
import com.quatato.nyx.feature.base.api.loyalty.model.Event
import com.quatato.nyx.feature.base.event.VaultAddEvent
import com.quatato.nyx.feature.base.event.VaultAddFailedEvent
import com.quatato.nyx.feature.base.event.VaultRemoveEvent
import com.quatato.nyx.feature.base.event.VaultRemoveFailedEvent
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.WishlistHelper
import com.quatato.nyx.feature.base.util.animateColor
import com.quatato.nyx.feature.base.util.animateGone
import com.quatato.nyx.feature.base.util.animateVisible
import com.quatato.nyx.feature.base.util.asInvisibleWhenFalseOrNull
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.falseIfNull
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.loadCircleCropped
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.util.saveBitmapToPictures
import com.quatato.nyx.feature.socialdetail.ResourceIds
import com.quatato.nyx.feature.socialdetail.viewmodel.SocialImageDetailViewModel
import com.pelverio.olapic.model.InstagramUser
import com.pelverio.olapic.model.MediaItem

import kotlinx.android.synthetic.main.activity_social_image_detail.*

import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textResource
import org.jetbrains.anko.uiThread
import org.jetbrains.anko.sdk21.coroutines.onLayoutChange

class SocialImageDetailActivity : ProgressActivity<SocialImageDetailViewModel>(ResourceIds.Layout.activity_social_image_detail, SocialImageDetailViewModel::class) {

    /**
     * Read lazily on first use, from the query string of the intent's data URI; a URI ending in
     * "?id=42" gives "42", and a URI without an id parameter gives null.
     */
    private val mediaItemId by lazy { intent.data.getQueryParameter("id") }

    /**
     * White is used while the header image shows behind the toolbar and the primary text colour
     * once the scrim covers it; both are lazy because a context is needed to resolve them.
     */
    private val expandedTextColor by lazy { ContextCompat.getColor(this, BaseResources.ColorResources.text_white) }
    private val collapsedTextColor by lazy { ContextCompat.getColor(this, BaseResources.ColorResources.text_primary) }

    /**
     * Records which side of the scrim trigger the bar was on at the last offset change, so each
     * transition animates once per crossing and not on every scroll pixel.
     */
    private var toolbarCollapsed = false
    /**
     * Follows the caption's expand and collapse callbacks so that the layout listener below can
     * keep the toggle button visible after expanding removes the ellipsis.
     */
    private var captionExpanded = false

    /* -------------------------------- Lifecycle ----------------------------------------------- */

    override fun onViewModelReady(model: SocialImageDetailViewModel) = observeViewModel(model)

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        // Setup toolbar
        setupToolbar(toolbar, menuRes = BaseResources.Menus.vault_toggle)
        // Makes the header square with the screen width; on a 1080 px wide screen the app bar is
        // 1080 px tall.
        appBar.layoutParams.height = resources.displayMetrics.widthPixels
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val visibleHeight = appBar.height + verticalOffset
            val scrimVisible = visibleHeight >= collapsingToolbarLayout.scrimVisibleHeightTrigger

            // Only the two crossing cases act; while the bar stays on one side of the trigger no
            // branch matches, and nothing is animated again.
            when {
                !toolbarCollapsed && !scrimVisible -> {
                    toolbarCollapsed = true
                    drawerArrowDrawable.animateColor(expandedTextColor, collapsedTextColor, collapsingToolbarLayout.scrimAnimationDuration)
                    animateVaultToggleNotCheckedColor(expandedTextColor, collapsedTextColor, collapsingToolbarLayout.scrimAnimationDuration)
                    toolbarTextColor = collapsedTextColor
                    shareIcon.animateGone(duration = collapsingToolbarLayout.scrimAnimationDuration)
                }
                toolbarCollapsed && scrimVisible -> {
                    toolbarCollapsed = false
                    drawerArrowDrawable.animateColor(collapsedTextColor, expandedTextColor, collapsingToolbarLayout.scrimAnimationDuration)
                    animateVaultToggleNotCheckedColor(collapsedTextColor, expandedTextColor, collapsingToolbarLayout.scrimAnimationDuration)
                    toolbarTextColor = expandedTextColor
                    shareIcon.animateVisible(duration = collapsingToolbarLayout.scrimAnimationDuration)
                }
            }
        })

        // Caption
        captionText.addOnExpandListener(object : ExpandableTextView.OnExpandListener {
            override fun onExpand(view: ExpandableTextView) {
                captionExpanded = true
            }

            override fun onCollapse(view: ExpandableTextView) {
                captionExpanded = false
            }
        })
        // Runs after every layout pass, so the button state is worked out again once new caption
        // text has been measured.
        captionText.onLayoutChange { _, _, _, _, _, _, _, _, _ ->
            // When the TextView is measured, toggle the button visibility based on ellipsis count
            val lineCount = captionText.lineCount
            // An ellipsis on the last line means the text is cut off and the button is needed;
            // once expanded there is no ellipsis, so the expanded flags keep the button available
            // for collapsing.
            toggleExpandedTextButton.visibility = ((captionText.layout.getEllipsisCount(lineCount - 1) > 0 || captionText.isExpanded || captionExpanded).asInvisibleWhenFalseOrNull())
        }

        // Recommendations
        recommendationsRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recommendationsRecyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL).apply {
            // The margin drawable serves as a fixed gap between the horizontal recommendation
            // cards.
            setDrawable(getDrawable(BaseResources.DrawableResources.activity_horizontal_margin))
        })

        // Set up click listeners
        toggleExpandedTextButton.onClickWithCooldown { onClickToggleExpandedText() }
        shareIcon.onClickWithCooldown { onClickShare() }
        avatarImage.onClickWithCooldown { onClickUserAvatar() }
        uploaderUsernameText.onClickWithCooldown { onClickUserHandle() }
    }

    /**
     * Progress and error views follow the LiveData flags, where a null flag counts as false.
     */
    protected fun observeViewModel(viewModel: SocialImageDetailViewModel) {
        viewModel.isLoadingLiveData.observe(this, Observer { isLoading -> if (isLoading == true) showProgress() else hideProgress() })
        viewModel.isErrorLiveData.observe(this, Observer { isError -> if (isError == true) showError() else hideError() })
        viewModel.mediaItemLiveData.observe(this, Observer { item -> bindMediaItem(item) })
        viewModel.featuredProductsLiveData.observe(this, Observer { bindShopTheLook(it) })
        viewModel.instagramUserLiveData.observe(this, Observer { user -> if (user == null) viewModel.mediaItemLiveData.value?.embedded?.uploader?.avatarUrl.let { bindAvatar(InstagramUser(it, it)) } else bindAvatar(user) })
        // The same avatar fallback is applied when the Instagram lookup reports an error.
        viewModel.isInstagramErrorLiveData.observe(this, Observer { if (it.falseIfNull()) viewModel.mediaItemLiveData.value?.embedded?.uploader?.avatarUrl.let { avatarUrl -> bindAvatar(InstagramUser(avatarUrl, avatarUrl)) } })

        // Loading is skipped when the view model already holds an id, so a view model kept across
        // recreation keeps its data instead of fetching again.
        if (viewModel.mediaItemIdLiveData.value == null) viewModel.loadMediaItem(mediaItemId)
    }

    override fun onScreenView() = Analytics.trackScreenView(this, "Social Image")

    /* ------------------------------- Click Listeners -------------------------------------------*/

    override fun onClickRetry(view: View?) = viewModel.loadMediaItem(mediaItemId)

    /* ------------------------------- Event Listeners -------------------------------------------*/

    @Subscribe
    fun onEvent(event: VaultAddEvent) {
        // Record analytics event
        if (event.wishlistItem.type == "social" && mediaItemId == event.wishlistItem.id) {
            // Only vault events for a "social" item with this screen's id are handled; the others
            // concern other screens. The analytics handle is formatted from the uploader's
            // username.
            Analytics.trackSocialDetailAddToVaultEvent(this, getString(BaseResources.Strings.social_handle, viewModel.mediaItemLiveData.value?.embedded?.uploader?.username))
            setToggleVaultChecked(true, !event.isForCustomerChange)
        }
    }

    /**
     * A successful removal unchecks the toggle.
     */
    @Subscribe
    fun onEvent(event: VaultRemoveEvent) {
        if (event.wishlistItem.type == "social" && mediaItemId == event.wishlistItem.id) {
            // No vault removed analytics event
            setToggleVaultChecked(false, true)
        }
    }

    /**
     * A failed add returns the toggle to unchecked.
     */
    @Subscribe
    fun onEvent(event: VaultAddFailedEvent) {
        if (event.wishlistItem.type == "social" && mediaItemId == event.wishlistItem.id) {
            setToggleVaultChecked(false, false)
        }
    }

    /**
     * A failed removal sets the toggle back to checked.
     */
    @Subscribe
    fun onEvent(event: VaultRemoveFailedEvent) {
        if (event.wishlistItem.type == "social" && mediaItemId == event.wishlistItem.id) {
            setToggleVaultChecked(true, false)
        }
    }

    /* -------------------------------- View Binding -------------------------------------------- */

    private fun bindMediaItem(item: MediaItem?) {
        // The header uses the normal-size image, while sharing uses the original size.
        item?.images?.normal?.let { toolbarImage.load(this, it) }
        // The toggle is checked if the item is flagged as a favourite, with null taken as false,
        // or if the wishlist helper finds it in the vault.
        setToggleVaultChecked(item?.favorite.falseIfNull() || WishlistHelper.isInVault(item))
        uploaderUsernameText.text = getString(BaseResources.Strings.social_handle, item?.embedded?.uploader?.username)
        captionText.text = item?.caption
    }

    /**
     * Each emission replaces the adapter with a new one, and the section is shown only for a
     * non-empty list.
     */
    private fun bindShopTheLook(products: List<NyxProduct>?) {
        // Recommendations products
        recommendationsRecyclerView.adapter = ProductsAdapter(GlideApp.with(this)).apply { addAll(products!!) }

        // Shop the look
        shopTheLookLayout.visibility = (products?.isNotEmpty() == true).asVisibleWhenTrue()
    }

    /**
     * The avatar URL is drawn cropped to a circle.
     */
    private fun bindAvatar(user: InstagramUser) = avatarImage.loadCircleCropped(this, user.profilePictureUrl ?: user.profilePictureUrl)

    /* -------------------------------- Click Listeners -----------------------------------------*/

    private fun onClickToggleExpandedText() {
        // The label is chosen from the state before toggling: an expanded caption is about to
        // collapse, so the button reads "more", and otherwise it reads "less".
        toggleExpandedTextButton.textResource = if (captionText.isExpanded) BaseResources.Strings.button_more else BaseResources.Strings.button_less
        captionText.toggle()
    }

    /**
     * Acts only when the item and its original image URL are present; analytics and the loyalty
     * "share_content" event are recorded at click time, before the image download finishes.
     */
    private fun onClickShare() {
        viewModel.mediaItemLiveData.value?.let { mediaItem ->
            mediaItem.images?.original?.let {
                Analytics.trackSocialDetailSharePhotoEvent(this, "Android App Chooser", mediaItem.id!!)
                shareImage(it)
                LoyaltyApi.trackEvent(Event("share_content"))
            }
        }
    }

    /**
     * Opens the uploader's detail screen only when the uploader id is known.
     */
    private fun onClickUserAvatar() {
        viewModel.mediaItemLiveData.value?.let {
            it.embedded?.uploader?.id?.let { uploaderId ->
                Navigator.navigateToSocialUserDetail(this, uploaderId)
            }
        }
    }

    /**
     * Opens the uploader's Instagram profile page only when a username can be derived.
     */
    private fun onClickUserHandle() {
        viewModel.mediaItemLiveData.value?.let {
            it.embedded?.uploader?.getInstagramUsername()?.let { userName ->
                Navigator.navigateToUrl(this, "https://www.instagram.com/$userName")
            }
        }
    }

    /* ---------------------------------- Helpers ------------------------------------------------*/

    fun shareImage(imageUrl: String) {
        // Progress is shown for the download and hidden on both the success and failure paths
        // below.
        showProgress()
        GlideApp.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // Saving the bitmap to the pictures folder runs off the main thread, and
                        // the result is then handled back on the UI thread.
                        doAsync {
                            val uri = resource.saveBitmapToPictures(this@SocialImageDetailActivity)
                            uiThread {
                                // When saving yields no URI, no share screen opens, but the
                                // progress indicator is still hidden.
                                if (uri != null) {
                                    Navigator.navigateToShareImage(this@SocialImageDetailActivity, uri)
                                }
                                hideProgress()
                            }
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        hideProgress()
                    }
                })
    }

    /* ---------------------------------- Base Overrides -----------------------------------------*/

    override fun onClickToggleVault() {
        // After the base handling, the current item is toggled in the wishlist; the outcome
        // returns through the vault events handled above.
        super.onClickToggleVault()
        viewModel.mediaItemLiveData.value?.let {
            WishlistHelper.toggleWishlistItem(this, it)
        }
    }
}
