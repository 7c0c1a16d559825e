/*
 * Binds a store location to a map-list row, showing distance from an optional user location,
 * address, today's closing time, a product availability label and a vault toggle. Click listeners
 * are attached once in init and post EventBus events with the store from the latest bind. Vault
 * add and remove events from the bus update the toggle only for entries of type "store" whose id
 * matches that store.
 */
package com.quatato.nyx.feature.base.viewholder

import android.location.Location
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.event.StoreFromListClickEvent
import com.quatato.nyx.feature.base.event.VaultAddEvent
import com.quatato.nyx.feature.base.event.VaultAddFailedEvent
import com.quatato.nyx.feature.base.event.VaultRemoveEvent
import com.quatato.nyx.feature.base.event.VaultRemoveFailedEvent
import com.quatato.nyx.feature.base.event.VaultToggleClickEvent
import com.quatato.nyx.feature.base.util.asMilesFromMeters
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.WishlistHelper
import com.pelverio.storelocator.model.StoreLocation
import kotlinx.android.synthetic.main.item_map_store.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.text.DecimalFormat
import java.util.Calendar
import kotlin.math.roundToInt
import com.quatato.nyx.feature.base.util.context

class StoreViewHolder(
        override val containerView: View,
        private val location: Location?
) : BindingViewHolder<StoreLocation>(containerView) {
    /**
     * Listeners are set once per holder, not per bind; both handlers use store!!, so bind must run
     * before any click.
     */
    init {
        rootLayout.setOnClickListener(this::onClickRoot)
        vaultImage.setOnClickListener(this::onClickToggleVault)
    }

    private var store: StoreLocation? = null

    override fun bind(store: StoreLocation) {
        this.store = store

        // Location.distanceBetween writes the distance in metres into results[0]. At ten miles or
        // less one decimal is kept, e.g. 3.46 shows "3.5"; above ten it is rounded first, so 12.7
        // shows "13".
        if (location != null) {
            val results = FloatArray(1)
            Location.distanceBetween(location.latitude, location.longitude, store.yextDisplayLat, store.yextDisplayLng, results)
            val miles = results[0].asMilesFromMeters()
            val milesText = milesFormat.format(if(miles > 10) miles.roundToInt().toFloat() else miles)
            milesAwayValueText.text = milesText
        } else {
            // Rows are recycled, so the text is cleared to drop a previous store's distance.
            milesAwayValueText.text = null
        }

        vaultImage.visibility = View.VISIBLE
        vaultImage.isChecked = WishlistHelper.isInVault(store)
        rootLayout.cardElevation = 0f
        rootLayout.radius = 0f
        displayAddressText.text = store.displayAddress ?: store.address
        locationNameText.text = store.locationName

        // Calendar.getInstance uses the default time zone, and DAY_OF_WEEK runs from SUNDAY (1) to
        // SATURDAY (7); closing time is read for that day.
        val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val hour = store.getClosingHour12h(dayOfWeek)
        val min = store.getClosingMinute(dayOfWeek)
        val isAm = store.isClosingAm(dayOfWeek)
        // isAm is nullable, so null picks the PM suffix; if hour or minute is null the no-hours
        // text is shown instead.
        val suffix = context.getString(if(isAm == true) R.string.suffix_time_am else R.string.suffix_time_pm)
        closesAtValueText.text = if(hour != null && min != null)
            context.getString(R.string.store_details_closing_hour_minute, hour, min, suffix)
        else
            context.getString(R.string.store_details_closing_no_hours)

        // A null count hides the label so a recycled row does not keep an old one.
        if(store.productAvailable == null) {
            availability.visibility = View.GONE
        } else {
            store.productAvailable?.let {
                availability.visibility = View.VISIBLE
                availability.text = availabilityText(it)
            }
        }
    }

    @Subscribe
    fun onEvent(event: VaultAddEvent) {
        // The type check keeps entries of other types with the same id from changing this row; the
        // second setChecked argument is the negation of isForCustomerChange.
        if (event.wishlistItem.type == "store" && store?.id == event.wishlistItem.id) {
            vaultImage.setChecked(true, !event.isForCustomerChange)
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveEvent) {
        if (event.wishlistItem.type == "store" && store?.id == event.wishlistItem.id) {
            vaultImage.setChecked(false, true)
        }
    }

    @Subscribe
    fun onEvent(event: VaultAddFailedEvent) {
        if (event.wishlistItem.type == "store" && store?.id == event.wishlistItem.id) {
            // Failed operations restore the previous state and pass false as the second argument.
            vaultImage.setChecked(false, false)
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveFailedEvent) {
        if (event.wishlistItem.type == "store" && store?.id == event.wishlistItem.id) {
            vaultImage.setChecked(true, false)
        }
    }

    /**
     * Counts of 6 or below, zero and negatives included, read as not available; 7 to 9 as limited;
     * 10 or more as available.
     */
    private fun availabilityText(mutualCounter: Int): String {
        return context.getString(when {
            mutualCounter <= 6 -> R.string.stores_not_available
            mutualCounter < 10 -> R.string.stores_limited_availability
            else -> R.string.stores_available
        })
    }

    private fun onClickToggleVault(it: View) = EventBus.getDefault().post(VaultToggleClickEvent(store!!, it))
    private fun onClickRoot(it: View) = EventBus.getDefault().post(StoreFromListClickEvent(store!!, it))

    companion object {
        // Shared by all holders; "0.#" prints at most one decimal and drops a trailing zero, so
        // 10.0 prints "10".
        private val milesFormat = DecimalFormat("0.#")

        fun newInstance(parent: ViewGroup, location: Location?): StoreViewHolder =
                StoreViewHolder(parent.inflate(R.layout.item_map_store), location)
    }
}
