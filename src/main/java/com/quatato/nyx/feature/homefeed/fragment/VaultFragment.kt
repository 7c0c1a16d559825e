/*
 * Shows the vault screen: five horizontal lists for recent adds, products, looks, videos and
 * stores, each fed by its own LiveData on VaultViewModel. onViewCreated wires each RecyclerView to
 * a lazily built adapter. Once the view model is ready, observers are registered and a refresh is
 * requested. Each list observer updates the adapter, shows the empty text or the list, and rebinds
 * the "view all" button. Removal arrives as an EventBus event, is confirmed in a dialog and is
 * then passed to the view model.
 */
package com.quatato.nyx.feature.homefeed.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.os.Binder
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.adapter.LooksAdapter
import com.quatato.nyx.feature.base.adapter.VaultItemsAdapter
import com.quatato.nyx.feature.base.event.RemoveFromVaultClickEvent
import com.quatato.nyx.feature.base.fragment.ProgressFragment
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.NyxVideo
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.ScalingLinearSnapHelper
import com.quatato.nyx.feature.base.util.StartOffsetItemDecoration
import com.quatato.nyx.feature.base.util.asVisibleWhenFalse
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import com.quatato.nyx.feature.homefeed.activity.ViewAllActivity
import com.quatato.nyx.feature.homefeed.viewmodel.VaultViewModel
import com.pelverio.olapic.model.BaseMediaItem
import com.pelverio.olapic.model.MediaItem
import com.pelverio.storelocator.model.StoreLocation

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The layout id and view model class are handed to ProgressFragment, which supplies the progress
 * and error views and the viewModel property used below.
 */
class VaultFragment : ProgressFragment<VaultViewModel>(
    layoutResourceId = HomeFeedResources.Layout2.fragment_vault,
    viewModelClass = VaultViewModel::class
) {
  companion object Factory {
    fun create() = VaultFragment()
  }

  /**
   * Built on first access, which happens in onViewCreated, so Glide is bound to this fragment only
   * once it is attached and has a view.
   */
  private val recentsAdapter: VaultItemsAdapter by lazy { VaultItemsAdapter(requestManager = GlideApp.with(this@VaultFragment)) }
  /**
   * Recents, products, videos and stores share the VaultItemsAdapter type, but each list gets its
   * own instance so their item lists stay separate.
   */
  private val productsAdapter: VaultItemsAdapter by lazy { VaultItemsAdapter(requestManager = GlideApp.with(this@VaultFragment)) }
  private val looksAdapter: LooksAdapter by lazy { LooksAdapter(requestManager = GlideApp.with(this@VaultFragment)) }
  private val videosAdapter: VaultItemsAdapter by lazy { VaultItemsAdapter(requestManager = GlideApp.with(this@VaultFragment)) }
  private val storesAdapter: VaultItemsAdapter by lazy { VaultItemsAdapter(requestManager = GlideApp.with(this@VaultFragment)) }

  override fun onViewModelReady(viewModel: VaultViewModel) = observeViewModel(viewModel = viewModel)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Horizontal list with a start offset and a snapping, scaling effect; products, videos and
    // stores repeat this setup.
    view.findViewById<RecyclerView>(HomeFeedResources.Id.recentsRecyclerView).apply {
      layoutManager = LinearLayoutManager(this@VaultFragment.context, LinearLayoutManager.HORIZONTAL, false)
      // The context is present while onViewCreated runs, which is what the non-null assertion
      // relies on.
      addItemDecoration(StartOffsetItemDecoration(offsetDrawable = this@VaultFragment.context!!.getDrawable(BaseResources.DrawableResources.half_activity_horizontal_margin)))
      adapter = recentsAdapter
      setHasFixedSize(true)
      ScalingLinearSnapHelper().attachToRecyclerView(this)
    }

    view.findViewById<RecyclerView>(HomeFeedResources.Id.productsRecyclerView).apply {
      layoutManager = LinearLayoutManager(this@VaultFragment.context, LinearLayoutManager.HORIZONTAL, false)
      addItemDecoration(StartOffsetItemDecoration(offsetDrawable = this@VaultFragment.context!!.getDrawable(BaseResources.DrawableResources.half_activity_horizontal_margin)))
      adapter = productsAdapter
      setHasFixedSize(true)
      ScalingLinearSnapHelper().attachToRecyclerView(this)
    }

    view.findViewById<RecyclerView>(HomeFeedResources.Id.looksRecyclerView).apply {
      // Two spans in a horizontal grid means two rows; the span lookup lets some items take both
      // rows.
      layoutManager = GridLayoutManager(this@VaultFragment.context, 2, GridLayoutManager.HORIZONTAL, false).apply {
        spanSizeLookup = VaultSpanSizeLookup(manager = this)
      }
      adapter = looksAdapter
      setHasFixedSize(true)
    }

    view.findViewById<RecyclerView>(HomeFeedResources.Id.videosRecyclerView).apply {
      layoutManager = LinearLayoutManager(this@VaultFragment.context, LinearLayoutManager.HORIZONTAL, false)
      addItemDecoration(StartOffsetItemDecoration(offsetDrawable = this@VaultFragment.context!!.getDrawable(BaseResources.DrawableResources.half_activity_horizontal_margin)))
      adapter = videosAdapter
      setHasFixedSize(true)
      ScalingLinearSnapHelper().attachToRecyclerView(this)
    }

    // Unlike the other lists, this one does not call setHasFixedSize.
    view.findViewById<RecyclerView>(HomeFeedResources.Id.storesRecyclerView).apply {
      layoutManager = LinearLayoutManager(this@VaultFragment.context, LinearLayoutManager.HORIZONTAL, false)
      addItemDecoration(StartOffsetItemDecoration(offsetDrawable = this@VaultFragment.context!!.getDrawable(BaseResources.DrawableResources.half_activity_horizontal_margin)))
      adapter = storesAdapter
      ScalingLinearSnapHelper().attachToRecyclerView(this)
    }
  }

  override fun onScreenView() {
    Analytics.trackScreenView(context = context!!, screenName = "Vault Items")
  }

  /**
   * The observers use the fragment as lifecycle owner, and refreshWishlist is called only after
   * all of them are registered, so the values it produces reach every list.
   */
  protected fun observeViewModel(viewModel: VaultViewModel) {
    viewModel.isLoadingLiveData.observe(this@VaultFragment, Observer {
      // Only an explicit true shows progress; false or null hides it.
      loading -> if (loading == true) showProgress() else hideProgress()

      // Content is shown only when there is no error and loading is exactly false. For example,
      // loading false with an error code set keeps content hidden, and a null loading value also
      // keeps it hidden.
      view!!.findViewById<LinearLayout>(HomeFeedResources.Id.content).visibility = (viewModel.errorLiveData.value == null && viewModel.isLoadingLiveData.value == false).asVisibleWhenTrue()
    })
    viewModel.errorLiveData.observe(this@VaultFragment, Observer {
      messageCode -> if (messageCode != null) {
        setErrorMessage(resourceId = messageCode)
        showError()
      } else {
        hideError()
      }

      // Applies the same rule as the loading observer, so whichever observer fires last still
      // gives a consistent visibility.
      view!!.findViewById<LinearLayout>(HomeFeedResources.Id.content).visibility = (messageCode == null && viewModel.isLoadingLiveData.value == false).asVisibleWhenTrue()
    })

    viewModel.recentAddsLiveData.observe(this@VaultFragment, Observer {
      // Recents may be null; setRecentsItems treats that like an empty list.
      recentAdds -> setRecentsItems(items = recentAdds)
    })
    viewModel.productsLiveData.observe(this@VaultFragment, Observer {
      products -> setProductsItems(items = products!!)
    })
    viewModel.looksLiveData.observe(this@VaultFragment, Observer {
      looks -> setLooksItems(items = looks)
    })
    viewModel.videosLiveData.observe(this@VaultFragment, Observer {
      videos -> setVideosItems(items = videos)
    })
    viewModel.storesLiveData.observe(this@VaultFragment, Observer {
      stores -> setStoresItems(items = stores)
    })

    viewModel.refreshWishlist()
  }

  /**
   * The binder carries the list to ViewAllActivity inside the intent; type tells it which kind of
   * items it holds.
   */
  private fun startViewAll(type: String, binder: Binder) {
    startActivity(ViewAllActivity.createIntent(context = context!!, type = type, binder = binder))
  }

  private fun setRecentsItems(items: List<Any>?) {
    // Null and empty input both count as empty: the empty text is shown and the list hidden. The
    // recents row has no "view all" button.
    val notEmpty = items != null && !items.isEmpty()
    view!!.findViewById<TextView>(HomeFeedResources.Id.recentsEmptyView).visibility = notEmpty.asVisibleWhenFalse()
    view!!.findViewById<RecyclerView>(HomeFeedResources.Id.recentsRecyclerView).visibility = notEmpty.asVisibleWhenTrue()

    recentsAdapter.setItems(items = items ?: emptyList())
  }

  private fun setProductsItems(items: List<NyxProduct>?) {
    val notEmpty = items != null && !items.isEmpty()
    view!!.findViewById<TextView>(HomeFeedResources.Id.productsEmptyView).visibility = notEmpty.asVisibleWhenFalse()
    view!!.findViewById<Button>(HomeFeedResources.Id.productsViewAll).visibility = notEmpty.asVisibleWhenTrue()
    view!!.findViewById<RecyclerView>(HomeFeedResources.Id.productsRecyclerView).visibility = notEmpty.asVisibleWhenTrue()

    // The listener is replaced on every update and captures this call's items, so a click always
    // opens the latest list that was delivered.
    view!!.findViewById<Button>(HomeFeedResources.Id.productsViewAll).setOnClickListener {
      startViewAll(type = "product", binder = ViewAllActivity.NyxProductBinder(products = items ?: emptyList()))
    }

    productsAdapter.setItems(items = items ?: emptyList())
  }

  /**
   * Same pattern as products, with type "social" and a grid adapter for media items.
   */
  private fun setLooksItems(items: List<BaseMediaItem>?) {
    val notEmpty = items != null && !items.isEmpty()
    view!!.findViewById<TextView>(HomeFeedResources.Id.looksEmptyView).visibility = notEmpty.asVisibleWhenFalse()
    view!!.findViewById<Button>(HomeFeedResources.Id.looksViewAll).visibility = notEmpty.asVisibleWhenTrue()
    view!!.findViewById<RecyclerView>(HomeFeedResources.Id.looksRecyclerView).visibility = notEmpty.asVisibleWhenTrue()

    view!!.findViewById<Button>(HomeFeedResources.Id.looksViewAll).setOnClickListener {
      startViewAll(type = "social", binder = ViewAllActivity.NyxLooksBinder(looks = items ?: emptyList()))
    }

    looksAdapter.setItems(items = items ?: emptyList())
  }

  /**
   * Same pattern, with type "video".
   */
  private fun setVideosItems(items: List<NyxVideo>?) {
    val notEmpty = items != null && !items.isEmpty()
    view!!.findViewById<TextView>(HomeFeedResources.Id.videosEmptyView).visibility = notEmpty.asVisibleWhenFalse()
    view!!.findViewById<Button>(HomeFeedResources.Id.videosViewAll).visibility = notEmpty.asVisibleWhenTrue()
    view!!.findViewById<RecyclerView>(HomeFeedResources.Id.videosRecyclerView).visibility = notEmpty.asVisibleWhenTrue()

    view!!.findViewById<Button>(HomeFeedResources.Id.videosViewAll).setOnClickListener {
      startViewAll(type = "video", binder = ViewAllActivity.NyxVideoBinder(videos = items ?: emptyList()))
    }

    videosAdapter.setItems(items = items ?: emptyList())
  }

  /**
   * Same pattern, with type "store".
   */
  private fun setStoresItems(items: List<StoreLocation>?) {
    val notEmpty = items != null && !items.isEmpty()
    view!!.findViewById<TextView>(HomeFeedResources.Id.storesEmptyView).visibility = notEmpty.asVisibleWhenFalse()
    view!!.findViewById<Button>(HomeFeedResources.Id.storesViewAll).visibility = notEmpty.asVisibleWhenTrue()
    view!!.findViewById<RecyclerView>(HomeFeedResources.Id.storesRecyclerView).visibility = notEmpty.asVisibleWhenTrue()

    view!!.findViewById<Button>(HomeFeedResources.Id.storesViewAll).setOnClickListener {
      startViewAll(type = "store", binder = ViewAllActivity.NyxStoresBinder(stores = items ?: emptyList()))
    }

    storesAdapter.setItems(items = items ?: emptyList())
  }

  // Asks for confirmation, showing the item's image, before removing it from the vault
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: RemoveFromVaultClickEvent) {
    // The image depends on the event's type string, and the value is cast to the class that goes
    // with that type. Any type other than product, video or social, such as "store", gives a null
    // image. On confirm, the original type and value are passed to removeFromWishlist unchanged.
    ConfirmVaultRemoveDialog.newInstance(
        image = when (event.type) {
          "product" -> (event.value as NyxProduct).appropriateImage
          "video" -> (event.value as NyxVideo).thumbnail
          "social" -> (event.value as MediaItem).images?.original
          else -> null
        }
    )
        .setOnConfirm { viewModel.removeFromWishlist(context = context!!, type = event.type, value = event.value) }
        .showDialog(fragmentManager = childFragmentManager)
  }

  /**
   * Retry runs the same refresh as the first load, so the loading and error observers update the
   * screen again.
   */
  override fun onRetryClicked(view: View) {
    viewModel.refreshWishlist()
  }

  // Every third item spans the whole grid
  class VaultSpanSizeLookup(private val manager: GridLayoutManager) : GridLayoutManager.SpanSizeLookup() {
    /**
     * With spanCount 2, position 0 gets 2, positions 1 and 2 get 1 each, and position 3 gets 2
     * again. In this horizontal grid, item 0 fills a full column, items 1 and 2 stack in the next
     * column, and the pattern repeats.
     */
    override fun getSpanSize(position: Int) = if (position % 3 == 0) manager.spanCount else 1
  }
}
