/*
 * Shows one store's details in a card that can blend between a collapsed strip and a full-height
 * view. newInstance puts the store, an optional user location and two flags into the arguments
 * bundle, and lazy properties read them back on first use, so the bundle must be set before the
 * view is created. onViewCreated fills in the distance, address, phone, today's closing time and a
 * seven-day hours grid, applies the embedded-style changes, then wires the click handlers. A host
 * calls setPercentExpanded with a fraction from 0 to 1 to fade the two layouts and resize the
 * card, while vault add and remove events keep the vault toggle in step with WishlistHelper.
 */
package com.quatato.nyx.feature.base.fragment

import android.arch.lifecycle.ViewModel
import android.content.res.Resources
import android.location.Location
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.telephony.PhoneNumberUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.api.loyalty.LoyaltyApi
import com.quatato.nyx.feature.base.api.loyalty.model.Event
import com.quatato.nyx.feature.base.event.StoreClickEvent
import com.quatato.nyx.feature.base.event.StoreCloseClickEvent
import com.quatato.nyx.feature.base.event.VaultAddEvent
import com.quatato.nyx.feature.base.event.VaultAddFailedEvent
import com.quatato.nyx.feature.base.event.VaultRemoveEvent
import com.quatato.nyx.feature.base.event.VaultRemoveFailedEvent
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.WishlistHelper
import com.quatato.nyx.feature.base.util.asMilesFromMeters
import com.quatato.nyx.feature.base.util.asVisibleWhenFalse
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.pelverio.storelocator.model.StoreLocation

import java.text.DecimalFormat
import java.util.Calendar
import java.util.Locale

import kotlin.math.max
import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.fragment_store_details.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.textResource

import timber.log.Timber

class StoreDetailsFragment :
        BaseFragment<ViewModel>(R.layout.fragment_store_details) {

    /**
     * Read once from the arguments; the !! throws if the fragment was built without a bundle,
     * which newInstance always supplies.
     */
    private val store by lazy { arguments!!.getParcelable<StoreLocation>("store") }

    /**
     * Null when the caller passed no location; onViewCreated then shows the unknown-distance text
     * in both distance views.
     */
    private val currentUserLocation: Location? by lazy { arguments!!.getParcelable<Location>("current_user_location") }
    private val isAlwaysExpanded: Boolean by lazy { arguments!!.getBoolean("is_full_size") }
    private val isEmbeddedStyle: Boolean by lazy { arguments!!.getBoolean("is_embedded_style") }

    /**
     * Horizontal inset the card has when fully collapsed; setPercentExpanded scales it toward 0 as
     * expansion reaches 1.
     */
    private val collapsedStorePagerHorizontalMargin by lazy { resources.getDimensionPixelSize(R.dimen.double_activity_horizontal_margin) }
    /**
     * Formatted for the default locale's country and null when the store has no phone; both the
     * phone button and the share text reuse this value.
     */
    private val formattedPhone by lazy { store.phone?.let { PhoneNumberUtils.formatNumber(it, Locale.getDefault().country) } }

    override fun onScreenView() {
        Analytics.trackScreenView(context!!, "Store Details")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (currentUserLocation != null) {
            val results = FloatArray(1)
            // distanceBetween writes the distance in metres into results[0].
            Location.distanceBetween(currentUserLocation!!.latitude, currentUserLocation!!.longitude, store.yextDisplayLat, store.yextDisplayLng, results)
            var distanceMeters = results[0]
            // Values over 10 miles are rounded to whole miles. For example, 12.37 becomes 12.0 and
            // milesFormat prints "12", while 3.46 stays as it is and prints "3.5".
            val miles = distanceMeters.asMilesFromMeters().let {
                if (it > 10) {
                    it.roundToInt().toFloat()
                } else {
                    it
                }
            }

            val milesText = milesFormat.format(miles)
            milesAwayValueText.text = milesText
            milesAwaySubheadingText.text = getString(R.string.store_details_subheading_miles_away, milesText)
        } else {
            val unknownMilesText = context?.getString(R.string.store_details_miles_away_unknown)
            milesAwayValueText.text = unknownMilesText
            milesAwaySubheadingText.text = unknownMilesText
        }

        locationNameText.text = store.locationName
        // Falls back to the plain street address when there is no display address.
        displayAddressText.text = store.displayAddress ?: store.address
        addressText.text = getString(R.string.address_city_state_zip, store.address, store.city, store.state, store.zip)

        aboutText.text = getString(R.string.store_details_about_default)

        phoneButton.text = formattedPhone
        // The phone button is hidden when the phone is null or blank.
        phoneButton.visibility = store.phone.isNullOrBlank().asVisibleWhenFalse()
        // Shown only for a store with the isNyxStore flag and a non-blank services URL; embedded
        // style hides it again further down.
        bookAppointmentLayout.visibility = (store.isNyxStore && !store.storeServicesUrl.isNullOrBlank()).asVisibleWhenTrue()

        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, and the same value is the key passed
        // to the store's hour getters.
        val today = Calendar.getInstance()[Calendar.DAY_OF_WEEK]

        val closingHour = store.getClosingHour12h(today)
        val closingMinute = store.getClosingMinute(today)
        // The AM suffix is used only when isClosingAm is exactly true; false and null both give
        // PM.
        val closingAmPm = context?.getString(if (store.isClosingAm(today) == true) R.string.suffix_time_am else R.string.suffix_time_pm)

        // Needs both hour and minute; if either is missing, the no-hours text is shown instead.
        closesAtValueText.text = when {
            closingHour != null && closingMinute != null -> context?.getString(R.string.store_details_closing_hour_minute, closingHour, closingMinute, closingAmPm)
            else -> context?.getString(R.string.store_details_closing_no_hours)
        }
        hoursText.text = when {
            closingHour != null && closingMinute != null -> context?.getString(R.string.store_details_closes_at_time, closingHour, closingMinute, closingAmPm)
            else -> context?.getString(R.string.store_details_no_hours)
        }

        sundayHoursText.text = formatDayHours(Calendar.SUNDAY)
        mondayHoursText.text = formatDayHours(Calendar.MONDAY)
        tuesdayHoursText.text = formatDayHours(Calendar.TUESDAY)
        wednesdayHoursText.text = formatDayHours(Calendar.WEDNESDAY)
        thursdayHoursText.text = formatDayHours(Calendar.THURSDAY)
        fridayHoursText.text = formatDayHours(Calendar.FRIDAY)
        saturdayHoursText.text = formatDayHours(Calendar.SATURDAY)

        // highlight today's row in the hours grid
        try {
            val typefaceBold = ResourcesCompat.getFont(context!!, R.font.roboto_condensed_bold)
            // Turns the day into a zero-based grid row. For Tuesday (3) with 2 columns, the row is
            // 2, so children 4 and 5, the first two cells of that row, are made bold.
            val todayIndex = today - 1
            hoursGrid.getChildAt(todayIndex * hoursGrid.columnCount).let { (it as TextView).typeface = typefaceBold }
            hoursGrid.getChildAt(todayIndex * hoursGrid.columnCount + 1).let { (it as TextView).typeface = typefaceBold }
        } catch (e: Resources.NotFoundException) {
            // If the font is not found, the error is logged and today's row keeps its normal
            // typeface.
            Timber.e(e)
        }

        // update UI to reflect if this location is in Vault or not
        vaultImage.setChecked(WishlistHelper.isInVault(store))

        // Modifications for embedded style
        if (isEmbeddedStyle) {
            // Embedded style hides the header controls, the vault toggle, the booking row and the
            // distance subheading.
            closeIcon.visibility = View.GONE
            vaultImage.visibility = View.GONE
            locationNameText.visibility = View.GONE
            displayAddressText.visibility = View.GONE
            milesAwaySubheadingText.visibility = View.GONE
            bookAppointmentLayout.visibility = View.GONE
            bookAppointmentBottomDivider.visibility = View.GONE

            // The same colour is applied to the card and each section so they appear as one
            // surface.
            val highlightedColor = ContextCompat.getColor(context!!, R.color.background_material)
            cardView.setCardBackgroundColor(highlightedColor)
            hoursGrid.setBackgroundColor(highlightedColor)
            addressText.setBackgroundColor(highlightedColor)
            aboutText.setBackgroundColor(highlightedColor)
            shareButtonLayout.setBackgroundColor(highlightedColor)

            // remove top margin
            val expandedParams = expandedContentLayout.layoutParams as FrameLayout.LayoutParams
            // The layout params are assigned back so that the changed margin takes effect.
            expandedParams.topMargin = 0
            expandedContentLayout.layoutParams = expandedParams

            // make scroll view height WRAP_CONTENT
            val scrollParams = scrollView.layoutParams as ViewGroup.LayoutParams
            scrollParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            scrollView.layoutParams = scrollParams

            // make card view height WRAP_CONTENT
            val cardParams = cardView.layoutParams as ViewGroup.LayoutParams
            cardParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            cardView.layoutParams = cardParams

            // make root view height WRAP_CONTENT
            val rootParams = rootLayout.layoutParams as ViewGroup.LayoutParams
            rootParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            rootLayout.layoutParams = rootParams
        }

        // set up click listeners after setting up content
        contentLayout.onClickWithCooldown(::onClickCard)
        // Each handler is a function reference below; hoursHeader toggles the hours grid.
        closeIcon.onClickWithCooldown(::onClickClose)
        vaultImage.onClickWithCooldown(::onClickToggleVault)
        bookAppointmentButton.onClickWithCooldown(::onClickBookAnAppointment)
        directionsButton.onClickWithCooldown(::onClickGetDirections)
        phoneButton.onClickWithCooldown(::onClickPhone)
        shareButton.onClickWithCooldown(::onClickShare)
        hoursHeader.onClickWithCooldown(::onClickToggleExpandedHours)

        if (isAlwaysExpanded) {
            // Posted so it runs after layout, when collapsedContentLayout and the parent have
            // measured heights; at 1f the card fills the parent's height.
            contentLayout.post { setPercentExpanded(1f) }
        }

    }

    @Subscribe
    fun onEvent(event: VaultAddEvent) {
        // Reacts only to store-type wishlist items whose id matches this store.
        if (event.wishlistItem.type == "store" && store?.id == event.wishlistItem.id) {
            store.locationName?.let { Analytics.trackStoreLocatorAddToVaultEvent(context!!, it) }

            // The second argument is false when the event is flagged isForCustomerChange and true
            // otherwise; a successful remove always passes true.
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
            // A failed add sets the toggle back to unchecked and a failed remove sets it back to
            // checked, both passing false as the second argument.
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
     * 0 means fully collapsed and 1 fully expanded. The two content layouts cross-fade, and the
     * expanded layout sits one collapsed-layout height lower at 0 and at no offset at 1.
     */
    fun setPercentExpanded(percentExpanded: Float) {
        val percentCollapsed = 1 - percentExpanded
        closeIcon.alpha = percentExpanded
        vaultImage.alpha = percentExpanded
        milesAwaySubheadingText.alpha = percentExpanded

        expandedContentLayout.alpha = percentExpanded
        collapsedContentLayout.alpha = percentCollapsed
        expandedContentLayout.translationY = percentCollapsed * collapsedContentLayout.height.toFloat()

        // Height of the collapsed card, which is the smallest height setPercentExpanded ever gives
        // it.
        val containerSize = milesAwaySubheadingText.bottom + collapsedContentLayout.bottom
        val parent = view?.parent as ViewGroup
        val pagerViewHeight = parent.height

        // For example, a 64 px margin at percentCollapsed 0.25 gives a 16 px inset on each side.
        val containerHorizontalMargin = max(0, (collapsedStorePagerHorizontalMargin * percentCollapsed).toInt())
        val cardParams = cardView.layoutParams as FrameLayout.LayoutParams
        cardParams.setMargins(containerHorizontalMargin, 0, containerHorizontalMargin, 0)
        // Interpolates from the collapsed size to the parent's height. With containerSize 300, a
        // parent of 900 and percentExpanded 0.5, the height is 300 + 600 × 0.5 = 600; max keeps it
        // at 300 or more if the parent is smaller.
        cardParams.height = max(containerSize, (containerSize + (pagerViewHeight - containerSize) * percentExpanded).toInt())
        cardView.layoutParams = cardParams
        // The card is clickable only when fully collapsed; any expansion turns the card click off.
        contentLayout.isClickable = percentCollapsed == 1f
    }

    /**
     * Builds one day's row from separate opening and closing texts, and each side falls back to
     * the no-hours text on its own.
     */
    private fun formatDayHours(dayOfWeek: Int): String {
        val openingHour = store.getOpeningHour12h(dayOfWeek)
        val openingMinute = store.getOpeningMinute(dayOfWeek)
        val openingAmPm = context?.getString(if (store.isOpeningAm(dayOfWeek) == true) R.string.suffix_time_am else R.string.suffix_time_pm)
        val closingHour = store.getClosingHour12h(dayOfWeek)
        val closingMinute = store.getClosingMinute(dayOfWeek)
        val closingAmPm = context?.getString(if (store.isClosingAm(dayOfWeek) == true) R.string.suffix_time_am else R.string.suffix_time_pm)

        val opensAtText = when {
            openingHour != null && openingMinute != null -> context?.getString(R.string.store_details_time, openingHour, openingMinute, openingAmPm)
            else -> context?.getString(R.string.store_details_no_hours)
        }
        val closesAtText = when {
            closingHour != null && closingMinute != null -> context?.getString(R.string.store_details_time, closingHour, closingMinute, closingAmPm)
            else -> context?.getString(R.string.store_details_no_hours)
        }

        return getString(R.string.store_details_day_of_week_hours, opensAtText, closesAtText)
    }

    private fun onClickCard(view: View?) {
        // Posts the store and the clicked view on the default EventBus for other components to
        // handle.
        EventBus.getDefault().post(StoreClickEvent(store, view!!))
    }

    private fun onClickToggleVault(view: View?) {
        // The outcome is reported back through the vault events handled above, which update the
        // toggle.
        WishlistHelper.toggleWishlistItem(context!!, store)
    }

    private fun onClickBookAnAppointment(view: View?) {
        // "Undefined" is logged when the store has no name; the click is tracked even when there
        // is no URL to open.
        Analytics.trackStoreLocatorBookAnAppointmentClickEvent(context!!, store.locationName ?: "Undefined")
        store.storeServicesUrl?.let { Navigator.navigateToUrl(context!!, it) }
    }

    private fun onClickClose(view: View?) {
        EventBus.getDefault().post(StoreCloseClickEvent(store, view!!))
    }

    private fun onClickGetDirections(view: View?) {
        Analytics.trackStoreLocatorDirectionsClickEvent(context!!, store.locationName ?: "Undefined")
        Navigator.navigateToDirections(context!!, store.yextDisplayLat, store.yextDisplayLng)
    }

    private fun onClickPhone(view: View?) {
        Analytics.trackStoreLocatorContactClickEvent(context!!, store.locationName ?: "Undefined")
        // The click is tracked even without a phone number, but nothing is dialled.
        store.phone?.let { Navigator.navigateToPhone(context!!, it) }
    }

    private fun onClickShare(view: View?) {
        val shareContext = context!!
        // The share text includes the formatted phone, which is left empty when there is none.
        val shareText = getString(R.string.store_details_share_title, store.address, store.yextDisplayLat, store.yextDisplayLng, formattedPhone ?: "")
        Navigator.navigateToShareText(shareContext, shareText)
        // A share_content loyalty event is recorded after the share sheet is requested.
        LoyaltyApi.trackEvent(Event("share_content"))
    }

    private fun onClickToggleExpandedHours(view: View?) {
        // The label is chosen from the state before the flip, so a visible grid gets the "more"
        // label because it is about to be hidden.
        toggleExpandedHoursButton.textResource = if (hoursGrid.visibility == View.VISIBLE) R.string.button_more else R.string.button_less
        hoursGrid.visibility = (hoursGrid.visibility == View.VISIBLE).asVisibleWhenFalse()
    }

    companion object {
        /**
         * Prints at most one decimal digit and drops a trailing zero, so 12.0 prints as "12".
         */
        private val milesFormat = DecimalFormat("0.#")

        /**
         * Both flags default to false. The bundle keys must match the ones the lazy properties
         * read.
         */
        fun newInstance(store: StoreLocation, currentUserLocation: Location?, isFullSize: Boolean = false, isEmbeddedStyle: Boolean = false): StoreDetailsFragment {
            val bundle = Bundle()
            bundle.putParcelable("store", store)
            bundle.putParcelable("current_user_location", currentUserLocation)
            bundle.putBoolean("is_full_size", isFullSize)
            bundle.putBoolean("is_embedded_style", isEmbeddedStyle)
            val storeFragment = StoreDetailsFragment()
            storeFragment.arguments = bundle
            return storeFragment
        }
    }
}
