/*
 * Shows the shopping bag as a list driven by BagViewModel, with a checkout bar under it.
 * onViewCreated sets up the status bar, toolbar, list, pull-to-refresh and checkout button, then
 * starts the first refresh with the optional promo code. observeViewModel subscribes to several
 * LiveData streams, and each observer reads the other streams' current values so the adapter and
 * the checkout button stay consistent whichever stream emits first. Item and coupon actions arrive
 * through @Subscribe EventBus handlers, which log analytics and ask the view model to change
 * quantities or coupons. Checkout first checks the customer's auth type and login state.
 */
package com.quatato.nyx.feature.homefeed.fragment

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PopupMenu
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.event.AddToBagSuccessEvent
import com.quatato.nyx.feature.base.event.DecrementBagCountClickEvent
import com.quatato.nyx.feature.base.event.EnterPromoCodeClickEvent
import com.quatato.nyx.feature.base.event.IncrementBagCountClickEvent
import com.quatato.nyx.feature.base.event.MoreProductItemBagActionsClickEvent
import com.quatato.nyx.feature.base.event.RedeemCustomerCouponClickEvent
import com.quatato.nyx.feature.base.event.RemoveCouponItemClickEvent
import com.quatato.nyx.feature.base.event.RemoveFromBagClickEvent
import com.quatato.nyx.feature.base.event.UndoRedeemCustomerCouponClickEvent
import com.quatato.nyx.feature.base.fragment.ProgressFragment
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.asVisibleWhenFalse
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.util.formatter.TraditionalPriceFormatter
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import com.quatato.nyx.feature.homefeed.adapter.BagAdapter
import com.quatato.nyx.feature.homefeed.viewmodel.BagViewModel
import org.greenrobot.eventbus.Subscribe
import kotlin.math.max

@Suppress("MemberVisibilityCanBePrivate", "unused")
class BagFragment : ProgressFragment<BagViewModel>(HomeFeedResources.Layout2.fragment_bag, BagViewModel::class), SwipeRefreshLayout.OnRefreshListener {

  /**
   * Null when the fragment has no arguments or newInstance was given no promo code.
   */
  private val promoCodeArgument by lazy {
    this.arguments?.getString("promo_code")
  }

  /**
   * Null only when there is no arguments bundle; Bundle.getBoolean gives false for a missing key.
   */
  private val showNavigationIconArgument by lazy {
    this.arguments?.getBoolean("show_navigation_icon")
  }

  /**
   * Lazy, so the Glide request manager is bound to this fragment on first use rather than at
   * construction.
   */
  private val adapter by lazy {
    BagAdapter(GlideApp.with(this))
  }

  /**
   * The observers registered here call requireView(), so they rely on the view existing whenever
   * LiveData delivers a value.
   */
  override fun onViewModelReady(viewModel: BagViewModel) {
    observeViewModel(viewModel)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The status bar color only takes effect when the window draws system bar backgrounds; OR-ing
    // keeps the existing UI flags and adds dark status bar icons.
    activity?.window?.let { window ->
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      window.statusBarColor = ContextCompat.getColor(window.context, BaseResources.ColorResources.background_material_status_bar)
      window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    setupToolbar(requireView().findViewById<Toolbar>(HomeFeedResources.Id.toolbar), BaseResources.Strings.bag_title, showNavigationIconArgument ?: false)
    // With the navigation icon shown, only the checkout layout's bottom padding is cleared; the
    // other three sides are kept.
    if (showNavigationIconArgument == true) {
      requireView().findViewById<LinearLayout>(HomeFeedResources.Id.checkoutLayout).let { checkoutLayout ->
        checkoutLayout.setPadding(
        checkoutLayout.paddingLeft, checkoutLayout.paddingTop, checkoutLayout.paddingRight, 0)
      }
    }

    // recycler view
    requireView().findViewById<RecyclerView>(HomeFeedResources.Id.recyclerView).let {
      it.adapter = adapter
      it.layoutManager = LinearLayoutManager(context)
      // Replaces the default divider drawable; context!! throws if the fragment is detached.
      it.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).also {
        it.setDrawable(context!!.getDrawable(BaseResources.DrawableResources.divider_horizontal_with_margin))
      })
    }

    // swipe refresh layout
    requireView().findViewById<SwipeRefreshLayout>(HomeFeedResources.Id.swipeRefreshLayout).let {
      it.setOnRefreshListener(this)
    }

    setEmptyMessage(BaseResources.Strings.bag_empty)
    setErrorMessage(BaseResources.Strings.bag_failed_to_load)

    requireView().findViewById<Button>(HomeFeedResources.Id.checkoutButton).onClickWithCooldown {
      onClickCheckout()
    }

    // Only this first load sends the promo code argument; later refreshes from retry, swipe or
    // results pass none.
    viewModel.refresh(promoCodeArgument)
  }

  protected fun observeViewModel(viewModel: BagViewModel) {
    viewModel.isLoadingLiveData.observe(this, Observer { isLoading ->
      if (isLoading == true) showProgress() else hideProgress()

      requireView().findViewById<Button>(HomeFeedResources.Id.checkoutButton).let {
        // Checkout is enabled only when not loading, when quantity updating is explicitly false (a
        // null value counts as still updating) and when there is no error. The same rule is
        // repeated in the quantity observer, so both must be changed together.
        it.isEnabled = !(isLoading == true || viewModel.isUpdatingQuantitiesLiveData.value != false || viewModel.errorLiveData.value != null)
      }
    })

    // An error during a quantity update shows a short snackbar and keeps the list; any other error
    // switches to the full error view.
    viewModel.errorLiveData.observe(this, Observer { error ->
      if (error != null && viewModel.isUpdatingQuantitiesLiveData.value == true) {
        Snackbar.make(requireView().findViewById(HomeFeedResources.Id.snackbarView), App.messageHelper!!.getErrorMessage(error), Snackbar.LENGTH_SHORT).show()
      } else if (error != null) {
        showError()
      } else {
        hideError()
      }
    })

    viewModel.isUpdatingQuantitiesLiveData.observe(this, Observer { isUpdatingQuantities ->
      adapter.setTotalsUpdating(isUpdatingQuantities == true)
      requireView().findViewById<Button>(HomeFeedResources.Id.checkoutButton).let {
        it.isEnabled = !(viewModel.isLoadingLiveData.value == true || isUpdatingQuantities != false || viewModel.errorLiveData.value != null)
      }
    })

    viewModel.loyaltyCustomerLiveData.observe(this, Observer { loyaltyCustomer ->
      val basket = viewModel.basketLiveData.value
      val productsList = viewModel.productsLiveData.value ?: listOf()

      // Pushes to the adapter only when both the basket and a non-empty product list are present.
      if (basket != null && productsList.isNotEmpty()) {
        adapter.updateBasket(basket, loyaltyCustomer, productsList)
      }
    })

    viewModel.basketLiveData.observe(this, Observer { basket ->
      val allItemCount = App.basketManager?.localBasket?.productItems?.map { it.quantity }?.sum()?.toInt() ?: 0

      requireView().findViewById<TextView>(HomeFeedResources.Id.bagItemCountText).let {
        it.text = getString(BaseResources.Strings.bag_item_count, allItemCount)
      }

      requireView().findViewById<TextView>(HomeFeedResources.Id.bagItemCountText).let {
        it.visibility = (allItemCount > 0).asVisibleWhenTrue()
      }

      val productsList = viewModel.productsLiveData.value ?: listOf()
      val customer = viewModel.loyaltyCustomerLiveData.value
      // A null basket is still forwarded so the adapter can clear. A basket with no products yet
      // waits for the products observer to call updateBasket.
      if (productsList.isNotEmpty() || basket == null) {
        adapter.updateBasket(basket, customer, productsList)
      }
      // Non-blank pivot item messages are joined with <br/> and turned into plain text, so "A" and
      // "B" become two lines. A null basket sets the promo text to null.
      adapter.setPromoCode(basket?.pivotItems?.map { it.message }?.filterNot { it.isNullOrBlank() }?.joinToString("<br/>")?.let { Html.fromHtml(it).toString() })
    })

    viewModel.productsLiveData.observe(this, Observer { products ->
      val basket = viewModel.basketLiveData.value
      val customer = viewModel.loyaltyCustomerLiveData.value

      // Called even when products is null, unlike the other two observers.
      adapter.updateBasket(basket, customer, products)

      requireView().findViewById<LinearLayout>(HomeFeedResources.Id.checkoutLayout).let {
        it.visibility = products?.isEmpty().asVisibleWhenFalse()
      }

      requireView().findViewById<TextView>(HomeFeedResources.Id.checkoutTotalText).let {
        // Falls back to the no-price string when there is no basket or it has no order total.
        it.text = (basket?.orderTotal?.let { total -> TraditionalPriceFormatter.format(basket.currency, total) } ?: context!!.getString(BaseResources.Strings.no_price))

        // Logs the bag checkout step once per fragment instance, when a basket exists and it has
        // no product items or products have loaded.
        if (basket != null && (basket.productItems?.isEmpty() == true || (products != null && products.isNotEmpty())) && !checkoutTracked) {
          checkoutTracked = true
          Analytics.trackCheckoutStepBag(context!!, basket, products)
        }
      }
    })

    viewModel.featuredProductsLiveData.observe(this, Observer { featuredProducts ->
      adapter.setFeaturedProducts(featuredProducts!!)
    })

  }

  override fun onScreenView() {
    Analytics.trackScreenViewForCheckout(context!!, "Checkout Step 1 - Checkout Initiation", "Cart")
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    if (resultCode == Activity.RESULT_OK) {
      // Both request codes refresh only on RESULT_OK; 4242 matches the promo code screen launched
      // by the EnterPromoCodeClickEvent handler.
      when (requestCode) {
        42 -> viewModel.refresh()
        4242 -> viewModel.refresh()
      }
    }
  }

  override fun hideProgress() {
    super.hideProgress()

    // Stops the pull-to-refresh spinner whenever progress is hidden.
    requireView().findViewById<SwipeRefreshLayout>(HomeFeedResources.Id.swipeRefreshLayout).let {
      it.isRefreshing = false
    }
  }

  override fun showEmpty() {
    super.showEmpty()

    // The checkout bar has nothing to act on, so it is hidden in the empty and error states.
    requireView().findViewById<LinearLayout>(HomeFeedResources.Id.checkoutLayout).let {
      it.visibility = View.GONE
    }
  }

  override fun showError() {
    super.showError()

    requireView().findViewById<LinearLayout>(HomeFeedResources.Id.checkoutLayout).let {
      it.visibility = View.GONE
    }
  }

  override fun onRetryClicked(view: View) {
    viewModel.refresh()
  }

  override fun onRefresh() {
    viewModel.refresh()
  }

  private fun onClickCheckout() {
    // A registered and authenticated customer goes straight to checkout. A registered customer who
    // is not authenticated goes through requestUnlockContent, and onAuthenticated then continues
    // to checkout. Any other auth type, including null, opens sign-up with checkout as the action
    // to take after login.
    when (App.currentCustomer?.authType) {
      "registered" -> {
        if (App.isAuthenticated) {
          navigateToCheckout()
        } else {
          requestUnlockContent()
        }
      }
      else -> {
        Navigator.navigateToSignInSignUp(context!!, actionOnLoginSuccess = "nyx://checkout", openToSignUp = true)
      }
    }
  }

  private fun navigateToCheckout() {
    Navigator.navigateToCheckout(context!!)
  }

  override fun onAuthenticated() {
    super.onAuthenticated()

    navigateToCheckout()
  }

  /**
   * Like the sign-up branch, but without openToSignUp, so it opens on sign-in.
   */
  override fun credentialsAuth() {
    Navigator.navigateToSignInSignUp(context!!, actionOnLoginSuccess = "nyx://checkout")
  }

  @Subscribe
  fun onEvent(event: MoreProductItemBagActionsClickEvent) {
    // The only handled menu item sets the item's quantity to 0; any other item returns false and
    // is left unconsumed.
    PopupMenu(context!!, event.view).also { menu ->
      menu.inflate(HomeFeedResources.Menu2.basket_item)

      menu.setOnMenuItemClickListener { item ->
        @Suppress("NON_EXHAUSTIVE_WHEN")
        when (item.itemId) {
          HomeFeedResources.Id.action_remove -> {
            viewModel.updateItemQuantity(event.productItem, 0.0)
            true
          }
          else -> false
        }
      }
    }.show()
  }

  @Subscribe
  fun onEvent(event: RemoveFromBagClickEvent) {
    // Logs the whole quantity as removed, then zeroes it by product rather than by product item.
    Analytics.trackRemoveFromBag(context!!, event.product, event.productItem.quantity.toInt())

    viewModel.updateProductQuantity(event.product, 0.0)
  }

  @Subscribe
  fun onEvent(event: IncrementBagCountClickEvent) {
    Analytics.trackAddToBag(context!!, event.product, 1)
    // Logs one added unit and asks for the current quantity plus one.
    viewModel.updateItemQuantity(event.productItem, event.productItem.quantity + 1)
  }

  @Subscribe
  fun onEvent(event: AddToBagSuccessEvent) {
    viewModel.refresh()
  }

  @Subscribe
  fun onEvent(event: DecrementBagCountClickEvent) {
    Analytics.trackRemoveFromBag(context!!, event.product, 1)

    // Clamped at zero, so a quantity of 1.0 becomes 0.0 and a quantity of 0.0 stays 0.0 instead of
    // going negative.
    viewModel.updateItemQuantity(event.productItem, max(0.0, event.productItem.quantity - 1))
  }

  @Subscribe
  fun onEvent(event: EnterPromoCodeClickEvent) {
    Navigator.navigateToAddPromoCodeForResult(this, 4242)
  }

  @Subscribe
  fun onEvent(event: RemoveCouponItemClickEvent) {
    viewModel.removeCoupon(event.couponItem)
  }

  @Subscribe
  fun onEvent(event: RedeemCustomerCouponClickEvent) {
    // Redeeming reloads the bag with the coupon's code as the promo code.
    viewModel.refresh(event.customerCoupon.code)
  }

  @Subscribe
  fun onEvent(event: UndoRedeemCustomerCouponClickEvent) {
    // code!! throws if the coupon has no code.
    viewModel.removeCouponByCode(event.customerCoupon.code!!)
  }

  companion object {
    /**
     * The promo code is stored only when non-null, while the navigation-icon flag is always
     * stored.
     */
    fun newInstance(promoCode: String? = null, showNavigationIcon: Boolean = false): BagFragment {
      val fragment = BagFragment()
      val arguments = Bundle()
      if (promoCode != null) {
        arguments.putString("promo_code", promoCode)
      }
      arguments.putBoolean("show_navigation_icon", showNavigationIcon)
      fragment.arguments = arguments
      return fragment
    }
  }

  /**
   * Not saved in instance state, so a recreated fragment starts at false and can log the checkout
   * step again.
   */
  private var checkoutTracked = false
}
