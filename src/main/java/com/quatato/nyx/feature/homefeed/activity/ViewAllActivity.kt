/*
 * Shows one kind of vault item (looks, videos, products or stores) as a full-screen vertical list
 * handed over by the caller. Callers build the intent with createIntent, passing a type string and
 * one of the nested Binder subclasses holding the list. onLayoutReady reads both extras, picks the
 * toolbar title from the type, and fills a VaultItemsAdapter after casting the binder to the
 * matching subclass. A scroll listener raises the app bar's elevation once the list leaves its top
 * and lowers it again on return. Remove-from-vault clicks are forwarded to WishlistHelper.
 */
package com.quatato.nyx.feature.homefeed.activity

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Binder
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.BaseResources.Strings
import com.quatato.nyx.feature.base.activity.BaseEventHandlingActivity
import com.quatato.nyx.feature.base.adapter.VaultItemsAdapter
import com.quatato.nyx.feature.base.event.RemoveFromVaultClickEvent
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.NyxVideo
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.WishlistHelper
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import com.pelverio.olapic.model.BaseMediaItem
import com.pelverio.storelocator.model.StoreLocation
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ViewAllActivity : BaseEventHandlingActivity<ViewModel>(HomeFeedResources.Layout2.activity_view_all) {

    companion object IntentFactory {

        /**
         * The binder is wrapped in its own Bundle under "items", and itemsExtra unwraps both
         * levels with that same key, so the keys here and there must stay in step; the type must
         * be one of the four strings handled by titleResourceId.
         */
        fun createIntent(context: Context, type: String, binder: Binder): Intent {
            val intent = Intent(context, ViewAllActivity::class.java)
            intent.putExtra("type", type)
            val bundle = Bundle()
            bundle.putBinder("items", binder)
            intent.putExtra("items", bundle)
            return intent
        }
    }

    /**
     * [Binder] used for binding data to [ViewAllActivity]
     */
    class NyxLooksBinder(val looks: List<BaseMediaItem>) : Binder()
    class NyxProductBinder(val products: List<NyxProduct>) : Binder()
    class NyxStoresBinder(val stores: List<StoreLocation>) : Binder()
    class NyxVideoBinder(val videos: List<NyxVideo>) : Binder()

    /**
     * Lazy, so the intent is read only on first use inside onLayoutReady, when the activity
     * already holds its intent.
     */
    private val typeExtra by lazy { intent.getStringExtra("type") }
    private val itemsExtra by lazy { intent.getBundleExtra("items").getBinder("items") }

    /**
     * An unknown type throws here; since onLayoutReady resolves the title before building the
     * adapter, such a type fails before createAdapter's empty-list fallback is ever reached.
     */
    private val titleResourceId by lazy {
        when (typeExtra) {
            "social" -> Strings.profile_vault_looks_label
            "video" -> Strings.profile_vault_videos_label
            "product" -> Strings.profile_vault_products_label
            "store" -> Strings.profile_vault_stores_label
            else -> throw IllegalArgumentException("Unknown vault item type")
        }
    }

    private val itemDecoration by lazy {

        object : RecyclerView.ItemDecoration() {

            /**
             * Read once when the decoration is first created, then reused for every item.
             */
            private val margin = resources.getDimensionPixelSize(BaseResources.Dimen.profile_items_margin)
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

                super.getItemOffsets(outRect, view, parent, state)

                val position = parent.getChildAdapterPosition(view)
                // Full margin at the outer edges and half between neighbours, so two adjacent
                // halves make one full gap: with margin 16 the first item gets 16 on top, inner
                // items 8 above and 8 below, the last item 16 at the bottom, and a lone item 16 on
                // both.
                val topMargin = if (position == 0) margin else margin / 2
                val bottomMargin = if (state != null && position == state.itemCount - 1) margin else margin / 2

                outRect.set(margin, topMargin, margin, bottomMargin)
            }
        }
    }

    /**
     * Remembers the last state so the elevation animation starts only when that state flips, not
     * on every scroll step.
     */
    private var canScrollUp = false

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)
        val toolbar = findViewById<Toolbar>(HomeFeedResources.Id.toolbar)
        setupToolbar(toolbar, titleResourceId)

        val viewAllList = findViewById<RecyclerView>(HomeFeedResources.Id.viewAllList)
        viewAllList.layoutManager = LinearLayoutManager(this)
        viewAllList.addItemDecoration(itemDecoration)
        viewAllList.adapter = createAdapter(typeExtra, itemsExtra)
        viewAllList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // True whenever the list has been scrolled away from its top edge.
                val scrollUp = recyclerView.canScrollVertically(-1)

                if (canScrollUp == scrollUp) {
                    return
                }

                canScrollUp = scrollUp
                animateAppBarElevation(canScrollUp)
            }
        })
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Vault View All")
    }

    /**
     * The binder must be the subclass matching the type, or the cast throws ClassCastException;
     * the type strings must match those in titleResourceId.
     */
    private fun createAdapter(type: String?, items: Any): RecyclerView.Adapter<*> {

        val data = when (type) {
            "social" -> (items as NyxLooksBinder).looks
            "video" -> (items as NyxVideoBinder).videos
            "store" -> (items as NyxStoresBinder).stores
            "product" -> (items as NyxProductBinder).products
            else -> emptyList<Any>()
        }

        return VaultItemsAdapter(GlideApp.with(this)).apply {
            addAll(data)
        }
    }

    /**
     * Delivered on the main thread; passes the clicked item's type and value to WishlistHelper for
     * deletion.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RemoveFromVaultClickEvent) {
        WishlistHelper.deleteItemFromWishlist(this, event.type, event.value)
    }

    /**
     * Lifts the app bar to the app_bar_elevation dimension while content sits beneath it, and back
     * to zero at the top.
     */
    private fun animateAppBarElevation(visible: Boolean) {
        val appBarLayout = findViewById<AppBarLayout>(HomeFeedResources.Id.appBar)
        ViewCompat.animate(appBarLayout)
                .z(if (visible) resources.getDimensionPixelSize(BaseResources.Dimen.app_bar_elevation).toFloat() else 0f)
                .start()
    }
}
