/*
 * Shows a product's images in a swipeable, zoomable pager with a page indicator. The product comes
 * from a parcelable extra or from an id in the intent's data URI. The view model's loading, error
 * and product LiveData drive the progress, error and pager views. The starting page is the saved
 * pager position, else the URI's position parameter, else 0.
 */
package com.quatato.nyx.feature.productdetail.activity

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.adapter.ZoomablePhotoPagerAdapter
import com.quatato.nyx.feature.base.api.loyalty.LoyaltyApi
import com.quatato.nyx.feature.base.api.loyalty.model.Event
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.view.ViewPagerFixedForZoom
import com.quatato.nyx.feature.productdetail.ProductDetailResources
import com.quatato.nyx.feature.productdetail.viewmodel.ProductPhotoGalleryViewModel
import com.rd.PageIndicatorView
import io.getpivot.demandware.util.ProductUtil

class ProductPhotoGalleryActivity : ProgressActivity<ProductPhotoGalleryViewModel>(ProductDetailResources.LayoutIds.activity_product_photo_gallery, viewModelAnchor = ProductPhotoGalleryViewModel::class) {

  private val productId by lazy { intent.data.getQueryParameter("product-id") }
  private val productExtra by lazy { intent.getParcelableExtra<NyxProduct>("product") }
  /**
   * A missing or non-numeric "position" gives 0, so "position=abc" opens the first page.
   */
  private val positionParameter by lazy { intent.data?.getQueryParameter("position")?.toIntOrNull() ?: 0 }
  // Pager position restored after a configuration change
  private var lastPosition: Int? = null

  override fun onViewModelReady(viewModel: ProductPhotoGalleryViewModel) {
    bindViewModel(viewModel)
  }

  override fun onLayoutReady(savedInstanceState: Bundle?) {
    super.onLayoutReady(savedInstanceState)

    findViewById<Toolbar>(ProductDetailResources.ViewIds.toolbar).also { toolbar ->
      setupToolbar(toolbar, menuRes = BaseResources.Menus.share)
    }

    // On a first launch the bundle is null, so lastPosition stays null and the product observer
    // falls back to positionParameter.
    lastPosition = savedInstanceState?.getInt("last_position")
  }

  protected fun bindViewModel(viewModel: ProductPhotoGalleryViewModel) = with(viewModel) {
    isLoadingLiveData.observe(this@ProductPhotoGalleryActivity, Observer { if (it == true) showProgress() else hideProgress() })
    isErrorLiveData.observe(this@ProductPhotoGalleryActivity, Observer { if (it == true) showError() else hideError() })
    productLiveData.observe(this@ProductPhotoGalleryActivity, Observer { product ->
      val urls = ProductUtil.getLargestImageGroup(product)?.images?.map { it.disBaseLink ?: it.link } ?: listOf()

      findViewById<ViewPagerFixedForZoom>(ProductDetailResources.ViewIds.viewPager).adapter = ZoomablePhotoPagerAdapter(GlideApp.with(this@ProductPhotoGalleryActivity), urls)
      // A saved page wins over the URI page: saved 3 and URI 1 open page 3. Passing false jumps to
      // the page without a scroll animation.
      findViewById<ViewPagerFixedForZoom>(ProductDetailResources.ViewIds.viewPager).setCurrentItem(lastPosition ?: positionParameter, false)
      // The indicator is attached after the adapter is set, so it reads the new page count.
      findViewById<PageIndicatorView>(ProductDetailResources.ViewIds.pageIndicatorView).setViewPager(findViewById(ProductDetailResources.ViewIds.viewPager))
      findViewById<PageIndicatorView>(ProductDetailResources.ViewIds.pageIndicatorView).setSelection(lastPosition ?: positionParameter)
      // The value passed to asVisibleWhenTrue is true only for a non-empty imageGroups list. It is
      // null when the product or its imageGroups is null.
      findViewById<PageIndicatorView>(ProductDetailResources.ViewIds.pageIndicatorView).visibility = product?.let { it.imageGroups?.isNotEmpty() }.asVisibleWhenTrue()
    })
    // The view model is seeded only when it has no product id yet, and the extra takes precedence
    // over the URI id.
    if (productIdLiveData.value == null) productExtra?.let { setProduct(it) } ?: run { setProductId(productId) }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    // The current page is stored under the key that onLayoutReady reads back.
    outState.putInt("last_position", findViewById<ViewPagerFixedForZoom>(ProductDetailResources.ViewIds.viewPager).currentItem)
  }

  override fun onScreenView() {
    Analytics.trackScreenView(this, "Product Photo Gallery")
  }

  override fun onMenuItemClick(item: MenuItem) = when (item.itemId) {
    BaseResources.IdResources.share -> {
      LoyaltyApi.trackEvent(Event("share_content"))
      // Sharing happens only when a product id is known. The menu click is still reported as
      // handled when it is not.
      viewModel.productIdLiveData.value?.let {
        Navigator.navigateToShareText(this, getString(BaseResources.Strings.product_share_message, it))
      }
      true
    }
    else -> super.onMenuItemClick(item)
  }

  override fun onClickRetry(v: View?) {
    // Retry always reloads by the URI id, even when the product first came from the extra.
    viewModel.setProductId(productId)
  }

  companion object {
  }
}
