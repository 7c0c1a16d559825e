/*
 * Shows one saved store in a vault list row, with its address, name, phone button, directions,
 * appointment link, badge and vault toggle. Taps are posted to the EventBus as store-click, toggle
 * or remove events. The onEvent handlers update the toggle when an add or remove result names a
 * "store" item with the same id. The store field set by bind is shared by the click and event
 * handlers. Before the first bind, toggle taps and events do nothing, while a tap on the row
 * throws.
 */
package com.quatato.nyx.feature.base.viewholder

import android.telephony.PhoneNumberUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.event.RemoveFromVaultClickEvent
import com.quatato.nyx.feature.base.event.StoreClickEvent
import com.quatato.nyx.feature.base.event.VaultAddEvent
import com.quatato.nyx.feature.base.event.VaultAddFailedEvent
import com.quatato.nyx.feature.base.event.VaultRemoveEvent
import com.quatato.nyx.feature.base.event.VaultRemoveFailedEvent
import com.quatato.nyx.feature.base.event.VaultToggleClickEvent
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.util.WishlistHelper
import com.quatato.nyx.feature.base.view.AnimatedVaultToggleView
import com.pelverio.storelocator.model.StoreLocation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Locale
import com.quatato.nyx.feature.base.util.context

/**
 * toggleOnClick decides which event a vault tap posts, and bind copies it onto the toggle view.
 */
class VaultStoreViewHolder(override val containerView: View, private val toggleOnClick: Boolean) : BindingViewHolder<StoreLocation>(containerView) {
    companion object {
        fun newInstance(parent: ViewGroup, toggleOnClick: Boolean): VaultStoreViewHolder {
            val view = parent.inflate(R.layout.item_vault_store)
            return VaultStoreViewHolder(view, toggleOnClick)
        }
    }

    init {
        // These listeners are set once, so each tap reads whatever store is bound at that moment
        // rather than a captured one.
        containerView.findViewById<RelativeLayout>(R.id.rootLayout).setOnClickListener(this::onClickRoot)
        containerView.findViewById<AnimatedVaultToggleView>(R.id.vaultImage).setOnClickListener(this::onClickToggleVault)
    }

    /**
     * This stays null until the first bind and is replaced each time the holder is bound to
     * another store.
     */
    private var store: StoreLocation? = null

    /**
     * Gives null when there is no store or no phone. Formatting uses the country of the device's
     * default locale, so a US locale passes "US".
     */
    private fun formatPhone(): String? = store?.phone?.let {
        PhoneNumberUtils.formatNumber(it, Locale.getDefault().country)
    }

    override fun bind(store: StoreLocation) {
        this.store = store

        containerView.findViewById<TextView>(R.id.address).text = store.address
        containerView.findViewById<TextView>(R.id.name).text = store.locationName
        // A null, empty or all-whitespace phone disables the button. The empty listener replaces
        // one left over from a store this reused row showed earlier.
        if (store.phone.isNullOrBlank()) {
            containerView.findViewById<TextView>(R.id.phoneButton).run {
                text = getString(R.string.profile_vault_phone_unavailable_label)
                isEnabled = false
                setOnClickListener { }
            }
        } else {
            containerView.findViewById<TextView>(R.id.phoneButton).run {
                text = formatPhone()
                isEnabled = true
                // This dials the raw phone string, not the formatted text on the button.
                setOnClickListener { Navigator.navigateToPhone(this@VaultStoreViewHolder.context, store.phone) }
            }
        }
        containerView.findViewById<TextView>(R.id.directionsButton).run {
            setOnClickListener { Navigator.navigateToDirections(this@VaultStoreViewHolder.context, store.yextDisplayLat, store.yextDisplayLng) }
        }
        containerView.findViewById<TextView>(R.id.bookAppointment).run {
            onClickWithCooldown {
                // With no services URL, a tap does nothing.
                store.storeServicesUrl?.let { Navigator.navigateToUrl(this@VaultStoreViewHolder.context, it) }
            }
        }

        containerView.findViewById<TextView>(R.id.nyxBadge).visibility = store.isNyxStore.asVisibleWhenTrue()

        val vaultImage = containerView.findViewById<AnimatedVaultToggleView>(R.id.vaultImage)
        // The first state comes from WishlistHelper, and the event handlers below update it
        // afterwards.
        vaultImage.setChecked(WishlistHelper.isInVault(store))
        vaultImage.toggleOnClick = toggleOnClick
    }

    @Subscribe
    fun onEvent(event: VaultAddEvent) {
        // Both type and id must match, so a video with the same id leaves this row alone.
        if (event.wishlistItem.type == "store" && store?.id == event.wishlistItem.id) {
            // The second argument is false for customer-change adds, the same value the failed
            // events pass.
            containerView.findViewById<AnimatedVaultToggleView>(R.id.vaultImage).setChecked(true, !event.isForCustomerChange)
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveEvent) {
        if (event.wishlistItem.type == "store" && store?.id == event.wishlistItem.id) {
            containerView.findViewById<AnimatedVaultToggleView>(R.id.vaultImage).setChecked(false, true)
        }
    }

    @Subscribe
    fun onEvent(event: VaultAddFailedEvent) {
        if (event.wishlistItem.type == "store" && store?.id == event.wishlistItem.id) {
            // A failed add puts the toggle back to unchecked, and a failed remove below puts it
            // back to checked.
            containerView.findViewById<AnimatedVaultToggleView>(R.id.vaultImage).setChecked(false, false)
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveFailedEvent) {
        if (event.wishlistItem.type == "store" && store?.id == event.wishlistItem.id) {
            containerView.findViewById<AnimatedVaultToggleView>(R.id.vaultImage).setChecked(true, false)
        }
    }

    private fun onClickToggleVault(view: View?) {
        store?.let {
            if (toggleOnClick) {
                // view!! expects the platform to pass the tapped view.
                EventBus.getDefault().post(VaultToggleClickEvent(it, view!!))
            } else {
                EventBus.getDefault().post(RemoveFromVaultClickEvent(it, "store", view!!))
            }
        }
    }

    private fun onClickRoot(view: View?) {
        // store!! throws if the row is tapped before bind.
        EventBus.getDefault().post(StoreClickEvent(store!!, view!!))
    }
}
