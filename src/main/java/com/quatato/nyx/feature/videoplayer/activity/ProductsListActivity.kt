/*
 * Shows a pager of products whose ids come from the comma-separated "products-id" query parameter
 * of the launching intent's URI. The view model loads those ids and publishes the product list, an
 * error flag and a loading flag through LiveData. The activity observes all three: each new list
 * rebuilds the pager, the page counter and the add-all label, and the flags switch the error and
 * progress views. The retry handler reloads the same ids. The add-all button acts on whatever list
 * the view model last published.
 */
package com.quatato.nyx.feature.videoplayer.activity

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View

import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.adapter.VaultProductsAdapter
import com.quatato.nyx.feature.base.dpToPx
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.PriceUtil
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.videoplayer.VideoPlayerIds
import com.quatato.nyx.feature.videoplayer.viewmodel.ProductsListViewModel

import kotlinx.android.synthetic.main.activity_products_list.*

class ProductsListActivity : ProgressActivity<ProductsListViewModel>(
        VideoPlayerIds.LayoutIds.activity_products_list,
        ProductsListViewModel::class
) {
    // The base class hands over the view model here, so the observers and the first load start
    // only once the view model exists.
    override fun onViewModelReady(viewModel: ProductsListViewModel) = bindViewModel(viewModel)

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)
        setupToolbar(toolbar, null, getString(BaseResources.Strings.products_in_video))
        addToBagTextView.onClickWithCooldown(this::onClickAddAllToBag)
    }

    protected fun bindViewModel(viewModel: ProductsListViewModel) {
        with(viewModel) {
            productsLiveData.observe(this@ProductsListActivity, Observer {
                it?.let {
                    setupPager(it)
                    // The label shows the summed price of all loaded products, e.g. 12.0 + 8.5
                    // gives $20.50.
                    setAddAllLabel(PriceUtil.formatTotal(it))
                }
            })
            // Comparing with true treats a null value as false, so null hides the error view, and
            // in the next line it hides the progress view.
            isErrorLiveData.observe(this@ProductsListActivity, Observer { if (true == it) showError() else hideError() })
            isLoadingLiveData.observe(this@ProductsListActivity, Observer { if (true == it) showProgress() else hideProgress() })
            // For example, "12,34" is split into ["12", "34"] before loading.
            loadProducts(intent.data.getQueryParameter("products-id").split(","))
        }
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Video Product List")
    }

    // Retry repeats the load from bindViewModel, using the same ids parsed again from the intent.
    override fun onClickRetry(view: View?) {
        with(viewModel) {
            loadProducts(intent.data.getQueryParameter("products-id").split(","))
        }
    }

    // If no list has been published yet, the value is null and the tap does nothing.
    private fun onClickAddAllToBag() {
        viewModel.productsLiveData.value?.let { products ->
            addAllToBag(products)
        }
    }

    // Keeps the listener added by the latest setupPager call so the next call can remove it.
    // Without this, every reload would stack another listener that still holds an old product list
    // and reports its size.
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    private fun setupPager(products: List<NyxProduct>) {
        // Each emission replaces the adapter with a fresh one built over the new list.
        viewPager.adapter = VaultProductsAdapter(products, GlideApp.with(this))
        // The margin is converted from dp to pixels and truncated to an Int.
        viewPager.setPageMargin(viewPager.dpToPx(VideoPlayerIds.DimenIds.products_pager_margin).toInt())
        pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Positions are zero-based but shown one-based: the third of five pages gives the
                // arguments 3 and 5.
                pagination.text = getString(BaseResources.Strings.pagination, position + 1, products.size)
            }
        }.also { viewPager.addOnPageChangeListener(it) }
        // Sets the counter for the first page directly, since setting an adapter does not fire
        // onPageSelected for it; for four products it gets the arguments 1 and 4.
        pagination.text = getString(BaseResources.Strings.pagination, 1, products.size)
    }

    private fun setAddAllLabel(total: String) {
        val label = SpannableString(getString(BaseResources.Strings.add_all_to_bag_for, total))
        // The underline runs from character index 3 to the end, so the first three characters stay
        // plain.
        label.setSpan(UnderlineSpan(), 3, label.length, 0)
        addToBagTextView.text = label
    }
}
