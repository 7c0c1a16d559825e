/*
 * Shows a shopping bag as one RecyclerView list made of sections, each sized by its own count
 * property. getItemViewType, onBindViewHolder and getItemId all find a row's section, and its
 * index inside that section, by subtracting the counts of the sections before it, so the counts
 * and their order must agree in all of them. updateBasket, setPromoCode and setFeaturedProducts
 * supply the data, and each can redraw the list; setTotalsUpdating redraws only the totals row. An
 * empty basket shrinks the list to the promo header, if there is one, plus one featured-products
 * row.
 */
package com.quatato.nyx.feature.homefeed.adapter

import android.support.v7.widget.RecyclerView
import android.util.Pair
import android.view.ViewGroup
import com.quatato.nyx.feature.base.api.loyalty.model.CustomerCoupon
import com.quatato.nyx.feature.base.api.loyalty.model.LoyaltyCustomer
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.viewholder.BagTotalsViewHolder
import com.quatato.nyx.feature.homefeed.viewholder.AppliedPromoCodeViewHolder
import com.quatato.nyx.feature.homefeed.viewholder.BagProductItemViewHolder
import com.quatato.nyx.feature.homefeed.viewholder.CustomerCouponViewHolder
import com.quatato.nyx.feature.homefeed.viewholder.EmptyBagViewHolder
import com.quatato.nyx.feature.homefeed.viewholder.PromoCodeViewHolder
import com.quatato.nyx.feature.homefeed.viewholder.PromoTextViewHolder
import io.getpivot.demandware.model.ProductItem
import io.getpivot.demandware.util.BasketUtil

class BagAdapter(private val requestManager: GlideRequests) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_COUPON = 1
        private const val TYPE_PRODUCT = 2
        private const val TYPE_PROMO_CODE = 3
        private const val TYPE_COUPON_ITEM = 4
        private const val TYPE_TOTALS = 5
        private const val TYPE_FEATURED = 6
    }

    private var promoCode: String? = null
    private var basket: NyxBasket? = null
    private var loyaltyCustomer: LoyaltyCustomer? = null

    private var totalsUpdating: Boolean = false

    private var productPairs: ArrayList<Pair<ProductItem, NyxProduct>> = ArrayList()
    private var featuredProducts: List<NyxProduct> = ArrayList()

    init {
        // Lets RecyclerView match rows by getItemId across the notifyDataSetChanged calls below.
        setHasStableIds(true)
    }

    fun setPromoCode(promoCode: String?) {
        this.promoCode = promoCode
        notifyDataSetChanged()
    }

    private val promoCodeItemCount: Int
        get() = if (promoCode.isNullOrBlank()) 0 else 1

    /**
     * Coupons the customer can redeem are listed only while the bag holds products.
     */
    private val customerCouponItemCount: Int
        get() = if (productItemCount > 0) redeemableCoupons.size else 0

    private val productItemCount: Int
        get() = basket?.productItems?.size ?: 0

    private val couponItemCount: Int
        get() = if (productItemCount > 0) basket?.couponItems?.size ?: 0 else 0

    private val enterPromoCodeItemCount: Int
        get() = if (productItemCount == 0) 0 else 1

    private val bagTotalsItemCount: Int
        get() = if (productItemCount == 0) 0 else 1

    /**
     * This row needs a loaded basket: while basket is null, the only row the list can have is the
     * promo header.
     */
    private val featuredProductsItemCount: Int
        get() = if (basket != null && productItemCount == 0) 1 else 0

    /**
     * Recomputed from loyaltyCustomer on every read, keeping only coupons with canRedeem set.
     */
    private val redeemableCoupons: List<CustomerCoupon>
        get() = loyaltyCustomer?.customerCoupons?.filter { it.canRedeem } ?: emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_HEADER -> PromoTextViewHolder.Factory.create(parent)
        TYPE_COUPON -> CustomerCouponViewHolder.FACTORY.create(parent)
        TYPE_PRODUCT -> BagProductItemViewHolder.Factory.create(parent, requestManager)
        TYPE_PROMO_CODE -> PromoCodeViewHolder.create(parent)
        TYPE_COUPON_ITEM -> AppliedPromoCodeViewHolder.FACTORY.create(parent)
        TYPE_TOTALS -> BagTotalsViewHolder.newInstance(parent)
        TYPE_FEATURED -> EmptyBagViewHolder.FACTORY.create(parent, requestManager)
        else -> throw IllegalArgumentException("Unknown viewType: $viewType")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder type belongs to one section. promoCode!! holds because the header row exists
        // only when the code is not blank.
        when (holder) {
            is PromoTextViewHolder -> holder.bind(promoCode!!)

            is CustomerCouponViewHolder -> holder.bind(basket!!, redeemableCoupons[position - promoCodeItemCount])

            is BagProductItemViewHolder -> {
                // Gives the index inside the product section: with a promo header and 2 redeemable
                // coupons, position 3 gives product 0.
                val pair = productPairs[position - promoCodeItemCount - customerCouponItemCount]
                holder.bind(pair.first, pair.second)
            }

            is AppliedPromoCodeViewHolder -> {
                val couponItem = basket!!.couponItems[position - promoCodeItemCount - customerCouponItemCount - productItemCount - enterPromoCodeItemCount]
                holder.bind(couponItem)
            }

            is BagTotalsViewHolder -> {
                holder.bind(basket!!, totalsUpdating, true)
            }

            is EmptyBagViewHolder -> {
                holder.bind(featuredProducts)
            }
        }
    }

    /**
     * Sections in row order. A promo code, 2 redeemable coupons, 3 products and 1 applied coupon
     * give 1+2+3+1+1+1+0 = 9 rows: header 0, coupons 1-2, products 3-5, code entry 6, applied
     * coupon 7, totals 8.
     */
    override fun getItemCount(): Int = promoCodeItemCount + customerCouponItemCount + productItemCount + enterPromoCodeItemCount + couponItemCount + bagTotalsItemCount + featuredProductsItemCount

    /**
     * Each branch tests against the running sum of counts, so a section whose count is 0 never
     * matches and the position falls through to the next section.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position < promoCodeItemCount -> TYPE_HEADER
            position < promoCodeItemCount + customerCouponItemCount -> TYPE_COUPON
            position < promoCodeItemCount + customerCouponItemCount + productItemCount -> TYPE_PRODUCT
            position < promoCodeItemCount + customerCouponItemCount + productItemCount + enterPromoCodeItemCount -> TYPE_PROMO_CODE
            position < promoCodeItemCount + customerCouponItemCount + productItemCount + enterPromoCodeItemCount + couponItemCount -> TYPE_COUPON_ITEM
            position < promoCodeItemCount + customerCouponItemCount + productItemCount + enterPromoCodeItemCount + couponItemCount + bagTotalsItemCount -> TYPE_TOTALS
            else -> TYPE_FEATURED
        }
    }

    // Single rows use their view type as stable id
    override fun getItemId(position: Int) = when (getItemViewType(position)) {
        // Rows in the list sections use the hash of their coupon, product id or coupon item id,
        // times 10, computed as a Long.
        TYPE_COUPON -> redeemableCoupons[position - promoCodeItemCount].hashCode().toLong() * 10
        TYPE_PRODUCT -> basket!!.productItems[position - promoCodeItemCount - customerCouponItemCount].productId.hashCode().toLong() * 10
        TYPE_COUPON_ITEM -> basket!!.couponItems[position - promoCodeItemCount - customerCouponItemCount - productItemCount - enterPromoCodeItemCount].couponItemId.hashCode().toLong() * 10
        else -> getItemViewType(position).toLong()
    }

    /**
     * Replaces all bag data at once and rebuilds the product pairs from the basket's items and the
     * given products; a null list counts as empty.
     */
    @Synchronized fun updateBasket(basket: NyxBasket?, loyaltyCustomer: LoyaltyCustomer?, products: List<NyxProduct>?) {
        this.basket = basket
        this.loyaltyCustomer = loyaltyCustomer
        productPairs = BasketUtil.generateProductItemToProductPairs(basket?.productItems ?: emptyList(), products
                ?: emptyList())

        // A new basket ends any totals update in progress.
        totalsUpdating = false
        notifyDataSetChanged()
    }

    fun setFeaturedProducts(featuredProducts: List<NyxProduct>) {
        this.featuredProducts = featuredProducts

        // The products are stored either way, but the list redraws only while their row is
        // showing, which means a loaded, empty basket.
        if (featuredProductsItemCount > 0) {
            notifyDataSetChanged()
        }
    }

    fun setTotalsUpdating(totalsUpdating: Boolean) {
        this.totalsUpdating = totalsUpdating

        // Only the bag totals row shows the updating state
        if (basket?.productItems != null) {
            // The sum of the counts before the totals section is the totals row's position: 8 in
            // the example at getItemCount.
            notifyItemChanged(promoCodeItemCount + customerCouponItemCount + productItemCount + enterPromoCodeItemCount + couponItemCount)
        }
    }
}
