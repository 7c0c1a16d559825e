/*
 * Runs a store-finder screen that shows search results three ways: as map markers, as a swipeable
 * pager of store cards inside a bottom sheet, and as a list. Results come from StoresViewModel
 * through LiveData into showStores. That method orders them, rebuilds both adapters and the
 * markers, and selects the first store; choosing a page or marker afterwards requests a route and
 * reframes the camera. Bottom sheet slides update a shared slideOffset, which moves the toolbar,
 * reshapes the pager cards through StorePageTransformer and feeds the map padding. The stores,
 * storeLatLngs and markerOptionsList collections keep one index order that matches the pager, so a
 * page position maps straight to a marker.
 */
package com.quatato.nyx.feature.storelocator.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.arch.lifecycle.Observer
import android.annotation.SuppressLint
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.transition.Transition
import android.transition.TransitionInflater
import android.transition.TransitionManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.mapbox.api.directions.v5.MapboxDirections
import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils
import com.quatato.nyx.feature.base.BaseResources.Dimen
import com.quatato.nyx.feature.base.BaseResources.DrawableResources
import com.quatato.nyx.feature.base.BaseResources.Strings
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.adapter.StoresListAdapter
import com.quatato.nyx.feature.base.event.StoreClickEvent
import com.quatato.nyx.feature.base.event.StoreCloseClickEvent
import com.quatato.nyx.feature.base.event.StoreFromListClickEvent
import com.quatato.nyx.feature.base.fragment.StoreDetailsFragment
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.SimpleAnimationListener
import com.quatato.nyx.feature.base.util.SpacingItemDecoration
import com.quatato.nyx.feature.base.util.asVisibleWhenFalse
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.children
import com.quatato.nyx.feature.base.util.hideKeyboard
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.util.onGlobalLayout
import com.quatato.nyx.feature.base.util.showKeybard
import com.quatato.nyx.feature.storelocator.StoreLocatorResources.LayoutResources
import com.quatato.nyx.feature.storelocator.StoreLocatorResources.RawResources
import com.quatato.nyx.feature.storelocator.StoreLocatorResources.TransitionResources
import com.quatato.nyx.feature.storelocator.StoreLocatorResources.ViewIdResources
import com.quatato.nyx.feature.storelocator.pager.StoresPagerAdapter
import com.quatato.nyx.feature.storelocator.viewmodel.StoresViewModel
import com.pelverio.storelocator.model.StoreLocation
import com.pelverio.threestatebottomsheet.ThreeStateBottomSheetBehavior
import io.getpivot.api.HttpClientConfig
import io.getpivot.api.ResponseCallback
import okhttp3.OkHttpClient

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_store_locator.*

import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

/**
 * The activity implements the page-change, editor-action, marker-click and map-ready callbacks
 * itself, so onLayoutReady and onMapReady register this instance as the listener for each.
 */
class StoreLocatorActivity :
    LocationTrackingActivity<StoresViewModel>(LayoutResources.activity_store_locator, StoresViewModel::class),
    ViewPager.OnPageChangeListener, TextView.OnEditorActionListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

    companion object Companion {

    }

    /**
     * Inflated lazily because inflation needs the activity's context. It is played when
     * toggleSearchMode opens the search toolbar.
     */
    private val searchEnterTransition: Transition by lazy {
        TransitionInflater.from(this).inflateTransition(TransitionResources.store_locator_search_enter)
    }

    /**
     * Played by toggleSearchMode when the search toolbar closes.
     */
    private val searchReturnTransition: Transition by lazy {
        TransitionInflater.from(this).inflateTransition(TransitionResources.store_locator_search_return)
    }

    /**
     * Horizontal shift per page of distance applied to side cards while the sheet is not expanded.
     * See StorePageTransformer.
     */
    private val collapsedStorePagerHorizontalOffset: Int by lazy {
        resources.getDimensionPixelSize(Dimen.quadruple_activity_horizontal_margin)
    }

    private val collapsedStorePagerVerticalOffset: Int by lazy {
        resources.getDimensionPixelSize(Dimen.activity_vertical_margin)
    }

    /**
     * Padding around the bounds when the camera fits several points in animateCameraToBounds.
     */
    private val mapMarkerPadding: Int by lazy {
        resources.getDimensionPixelSize(Dimen.activity_vertical_margin)
    }

    /**
     * Base padding applied on every side of the map in updateMapPadding. Half of it also serves as
     * the base for the horizontal inset.
     */
    private val mapPadding: Int by lazy {
        resources.getDimensionPixelSize(Dimen.double_activity_vertical_margin)
    }

    private val mapPaddingTopExtra: Int by lazy {
        resources.getDimensionPixelSize(Dimen.triple_activity_vertical_margin)
    }

    /**
     * Added to the bottom padding. The resource name marks it as a negative margin, so it shrinks
     * the bottom padding.
     */
    private val mapPaddingBottomExtra: Int by lazy {
        resources.getDimensionPixelSize(Dimen.negative_one_and_a_half_activity_vertical_margin)
    }

    private val toolbarElevation: Int by lazy {
        resources.getDimensionPixelSize(Dimen.app_bar_elevation)
    }

    /**
     * Shapes toolbar elevation against the sheet offset. Accelerating input means the shadow stays
     * small until the sheet is nearly back down.
     */
    private val toolbarElevationInterpolator: AccelerateInterpolator by lazy {
        AccelerateInterpolator()
    }

    private val routeLineWidth: Int by lazy {
        resources.getDimensionPixelSize(Dimen.store_locator_route_line_width)
    }

    private val pageTransformer: StorePageTransformer by lazy {
        StorePageTransformer()
    }

    /**
     * Lazy because the pager's layout params exist only after setContentView. The cast fails
     * unless the pager's CoordinatorLayout behavior is a ThreeStateBottomSheetBehavior.
     */
    private val bottomSheetBehavior: ThreeStateBottomSheetBehavior<*> by lazy {
        (storesViewPager.layoutParams as CoordinatorLayout.LayoutParams).behavior as ThreeStateBottomSheetBehavior<*>
    }

    /**
     * Last sheet position in the range 0..1. onSlide writes it, and updateMapPadding reads it to
     * narrow the side padding as the sheet rises.
     */
    private var slideOffset = 0f

    private val bottomSheetCallback = object : ThreeStateBottomSheetBehavior.BottomSheetCallback() {

        // The raw offset f can be negative below the peek position. For example, with f = -0.4,
        // clampedOffset is 0 and slideOffset starts at 0. If the peek height exceeds hiddenHeight,
        // slideOffset becomes min(1, f + 1) = 0.6 instead. The toolbar then moves up by 0.6 of its
        // height, while the elevation still uses clampedOffset and stays at full.
        override fun onSlide(bottomSheet: View, f: Float) {
            val clampedOffset = Math.max(0f, f)
            slideOffset = clampedOffset

            if (bottomSheetBehavior.measuredPeekHeight > bottomSheetBehavior.hiddenHeight) {
                slideOffset = Math.max(0f, Math.min(1f, f + 1))
            }
            val translation = Math.min(0f, -slideOffset * toolbar.height)
            toolbar.translationY = translation
            toolbar.elevation = toolbarElevation * toolbarElevationInterpolator.getInterpolation(1 - clampedOffset)
            myLocationIcon.translationY = translation

            // ViewPager passes no transform positions here, so they are rebuilt by hand. Each
            // position is the child's left edge minus scrollX, divided by the padded page width.
            // With a width of 1000, left 2000 and scrollX 1000, the position is 1.0.
            val scrollX = storesViewPager.scrollX
            val childCount = storesViewPager.childCount
            pageTransformer.setPercentExpanded(slideOffset)
            for (i in 0 until childCount) {
                val child = storesViewPager.getChildAt(i)
                val lp = child.layoutParams as ViewPager.LayoutParams
                // Decor views are not pages and have no fragment, so they are skipped.
                if (lp.isDecor) continue
                val transformPos = (child.left - scrollX).toFloat() / (storesViewPager.measuredWidth - storesViewPager.paddingLeft - storesViewPager.paddingRight)
                pageTransformer.transformPage(child, transformPos)
            }

            // The padding depends on both the sheet position and slideOffset, so it is recomputed
            // on every frame of the slide.
            updateMapPadding()
        }

        // Refocuses the camera for every state except 1 and 2, so the map moves only once the
        // sheet settles, not while it is being dragged.
        override fun onStateChanged(bottomSheet: View, i: Int) {
            if (i != 1 && i != 2) {
                focusMapOnSelection()
            }
        }
    }

    private var googleMap: GoogleMap? = null
    /**
     * Parallel to stores and markerOptionsList, in the same order. getNearbyLatLngs takes its
     * first entries.
     */
    private val storeLatLngs = mutableListOf<LatLng>()
    /**
     * Index i matches pager page i. onPageSelected and onMarkerClick rely on this to convert
     * between pages and markers.
     */
    private val markerOptionsList = mutableListOf<MarkerOptions>()
    private val stores = mutableListOf<StoreLocation>()
    /**
     * True while the pager, not the list, is on screen, so onClickToggleList shows the list when
     * it is true.
     */
    private var listVisible = true
    private var searchVisible = false

    /**
     * The store position most recently chosen through selectPosition. fetchDirections compares a
     * reply against it to drop stale routes.
     */
    private var selectedLatLng: LatLng? = null
    /**
     * Only one route is drawn at a time. The previous line is removed before a new one is added.
     */
    private var routePolyline: Polyline? = null

    override fun onViewModelReady(viewModel: StoresViewModel) {
        observeViewModel(viewModel)
    }

    /**
     * Returns up to the first three store positions, plus the user's location when isAppReady()
     * yields one. With five stores and a known location this gives four points; with no stores and
     * no location it gives an empty list. subList is only a view, and plus copies it into a new
     * list.
     */
    private fun getNearbyLatLngs(): List<LatLng> {
        val storesLatLngs = storeLatLngs.subList(0, Math.min(3, storeLatLngs.size))
        val myLocationLatLng = isAppReady()?.let { LatLng(it.latitude, it.longitude) }
        return storesLatLngs.plus(myLocationLatLng).filterNotNull()
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        setupToolbar(searchToolbar)
        searchEditText.setOnEditorActionListener(this)

        val mapFragment = supportFragmentManager.findFragmentById(ViewIdResources.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        storesListView.layoutManager = LinearLayoutManager(this)
        storesListView.addItemDecoration(SpacingItemDecoration(
                bottom = resources.getDimensionPixelSize(Dimen.stores_list_items_margin)))

        // The sheet must be hideable for state 5 to be set here, on store close and again after
        // layout.
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.state = 5
        bottomSheetBehavior.hiddenHeight = resources.getDimensionPixelSize(Dimen.store_locator_bottom_sheet_collapsed_height)
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback)

        storesViewPager.setPageTransformer(false, pageTransformer)
        storesViewPager.addOnPageChangeListener(this)
        // Keeps two pages on each side attached, so StorePageTransformer has neighbours to scale
        // and offset.
        storesViewPager.offscreenPageLimit = 2

        closeIcon.onClickWithCooldown(this::onClickClose)
        searchIcon.onClickWithCooldown(this::onClickSearch)
        listResultsIcon.onClickWithCooldown(this::onClickToggleList)
        filterIcon.onClickWithCooldown(this::onClickFilter)
        myLocationIcon.onClickWithCooldown(this::onClickGoToMyLocation)

        // Sets state 5 again once the pager is laid out, since the first assignment happens before
        // the sheet has been measured.
        storesViewPager.onGlobalLayout { bottomSheetBehavior.state = 5 }
    }

    private fun observeViewModel(viewModel: StoresViewModel) {
        // Null emissions are ignored. Each non-null list fully replaces what is shown.
        viewModel.storesLiveData.observe(this, Observer<List<StoreLocation>> { it?.let { showStores(it) } })
        viewModel.successLiveData.observe(this, Observer { it?.let { hideProgress() } })
        viewModel.errorLiveData.observe(this, Observer { it?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() } })
        // A null filter set counts as zero, which hides the counter badge.
        viewModel.filtersLiveData.observe(this, Observer { updateFiltersCounter(it?.size ?: 0) })
    }

    /**
     * The map arrives asynchronously. Until then googleMap is null, and showStores and the padding
     * and camera helpers skip their map work.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        startBootConfigTimer()

        googleMap.uiSettings.isCompassEnabled = false
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isRotateGesturesEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.setOnMarkerClickListener(this)
        // The style comes from a raw JSON resource in the Google Maps style format.
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, RawResources.map_style_json))
        updateMapPadding()

        val myLocation = isAppReady()
        // With a known location the camera starts at zoom 11 on the user. Otherwise it starts at a
        // fixed point at zoom 2, a very wide view.
        if (myLocation != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(myLocation.latitude, myLocation.longitude), 11f))
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(38.2182961, -99.3180731), 2f))
        }
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Store Locator")
    }

    override fun onPageSelected(position: Int) {
        // Markers exist only when the map was ready in showStores, so the pager can hold more
        // pages than markerOptionsList. Such pages are ignored.
        if (position >= markerOptionsList.size) return
        if (isAppReady() != null) {
            selectPosition(markerOptionsList[position].position)
        } else {
            routePolyline?.remove()
            animateCameraToBounds(listOf(markerOptionsList[position].position))
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Markers are matched back to pages by position equality. Setting the page triggers
        // onPageSelected, which performs the selection, so this method does not select anything
        // itself. Returning true consumes the click, which stops the map's default info window and
        // camera move.
        val i = markerOptionsList.indexOfFirst { it.position == marker.position }
        if (i >= 0) {
            storesViewPager.setCurrentItem(i, true)
        }
        return true
    }

    override fun onBackPressed() {
        // An open search toolbar is closed first. Only a second back press leaves the screen.
        if (searchVisible) {
            toggleSearchMode()
        } else {
            super.onBackPressed()
        }
    }

    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        // Accepts either a physical Enter key-down or the keyboard's search action. The search
        // uses the location from isAppReady(), which may be null.
        if ((keyEvent != null && keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) ||
                actionId == EditorInfo.IME_ACTION_SEARCH) {
            Analytics.trackStoreLocatorSearchEvent(this, searchEditText.text.toString())
            searchStores(isAppReady(), searchEditText.text.toString())
            toggleSearchMode()
            return true
        }
        return false
    }

    @Subscribe
    override fun onEvent(event: StoreClickEvent) {
        bottomSheetBehavior.state = 4
        selectStorePage(event.store)
    }

    @Subscribe
    fun onEvent(event: StoreFromListClickEvent) {
        // A tap in the list switches back to the pager, sets state 3 and shows the tapped store.
        showMapView()
        bottomSheetBehavior.state = 3
        selectStorePage(event.store)
    }

    @Subscribe
    fun onEvent(event: StoreCloseClickEvent) {
        bottomSheetBehavior.state = 5
    }

    private fun toggleSearchMode() {
        // The transition is chosen before searchVisible flips, so it reflects the change about to
        // happen.
        val transition = if (searchVisible) searchReturnTransition else searchEnterTransition
        // beginDelayedTransition has to run before the visibility changes below so they animate.
        TransitionManager.beginDelayedTransition(toolbar, transition)

        searchVisible = !searchVisible
        searchToolbar.visibility = searchVisible.asVisibleWhenTrue()
        closeIcon.visibility = searchVisible.asVisibleWhenFalse()
        searchIcon.visibility = searchVisible.asVisibleWhenFalse()
        listResultsIcon.visibility = searchVisible.asVisibleWhenFalse()
        filterIcon.visibility = searchVisible.asVisibleWhenFalse()

        if (searchVisible) {
            searchEditText.requestFocus()
            showKeybard(searchEditText)
        } else {
            hideKeyboard()
        }
    }

    private fun showListView() {
        // Swaps the toggle icon to the map glyph, because the list is now showing.
        animateListIcon(DrawableResources.ic_map)
        storesListView.visibility = View.VISIBLE
        storesViewPager.visibility = View.GONE
        listVisible = false
        Analytics.trackStoreLocatorListViewMenuItemClickEvent(this)
    }

    private fun showMapView() {
        animateListIcon(DrawableResources.ic_map_results_list_24dp)
        storesViewPager.visibility = View.VISIBLE
        storesListView.visibility = View.GONE
        listVisible = true
    }

    /**
     * Plays a 600 ms flip of the toggle icon. The scale falls from 1 to 0.5 over the first half
     * and rises from 0.5 back to 1 over the second. Rotation runs from 0 to 90 degrees, then jumps
     * to 270 and ends at 360. The jump is invisible because the icon is edge-on at both angles.
     * The new image is set on every frame past the midpoint.
     */
    private fun animateListIcon(iconRes: Int) {
        val animator1 = ValueAnimator.ofFloat(0f, 1f)
        animator1.duration = 600
        animator1.addUpdateListener {
            val scaleValue = if (animator1.animatedFraction > 0.5f) {
                listResultsIcon.setImageResource(iconRes)
                animator1.animatedFraction
            } else {
                1 - animator1.animatedFraction
            }
            listResultsIcon.scaleX = scaleValue
            listResultsIcon.scaleY = scaleValue
        }
        val animator2 = ValueAnimator.ofFloat(0f, 1f)
        animator2.duration = 600
        animator2.addUpdateListener {
            val rotationValue = if (animator2.animatedFraction > 0.5f) {
                180f + animator2.animatedFraction * 180f
            } else {
                animator2.animatedFraction * 180f
            }
            listResultsIcon.rotationY = rotationValue
            Timber.d("${animator2.animatedFraction} $rotationValue")
        }
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animator1, animator2)
        animatorSet.addListener(object : SimpleAnimationListener {
            // Listeners are detached at the end so the lambdas stop holding the animators and the
            // icon.
            override fun onAnimationEnd(animation: Animator) {
                animator1.removeAllUpdateListeners()
                animator2.removeAllUpdateListeners()
                animatorSet.removeAllListeners()
            }
        })
        animatorSet.start()
    }

    private fun selectStorePage(location: StoreLocation) {
        // A missing or different adapter, or a store not in the adapter, gives -1, and the page is
        // left unchanged.
        val index = (storesViewPager.adapter as StoresPagerAdapter?)?.positionOf(location) ?: -1
        if (index >= 0) {
            storesViewPager.currentItem = index
        }
    }

    /**
     * The selection is stored before the route request goes out, so the request's callback can
     * compare against it.
     */
    private fun selectPosition(position: LatLng) {
        selectedLatLng = position
        drawRouteToStore(position)
        focusMapOnSelection()
    }

    private fun drawRouteToStore(it: LatLng) {
        val myLocation = isAppReady()
        // Mapbox points take longitude before latitude, the reverse of LatLng. Without a location
        // no route is requested.
        val origin = myLocation?.let { Point.fromLngLat(myLocation.longitude, myLocation.latitude) }
        val destination = Point.fromLngLat(it.longitude, it.latitude)

        if (origin != null) {
            fetchDirections(origin, destination)
        }
    }

    private fun fetchDirections(origin: Point, destination: Point) {
        // The request asks for a single route with step data and simplified overview geometry in
        // polyline6 encoding. Voice, banner and roundabout extras are turned off.
        MapboxDirections.builder()
                .accessToken("pk.YOUR_MAPBOX_ACCESS_TOKEN")
                .origin(origin)
                .destination(destination)
                .alternatives(false)
                .geometries("polyline6")
                .overview("simplified")
                .steps(true)
                .continueStraight(false)
                .voiceInstructions(false)
                .bannerInstructions(false)
                .roundaboutExits(false)
                .build()
                .apply { callFactory = OkHttpClient.Builder().apply { HttpClientConfig.configure(this) }.build() }
                .enqueueCall(object : ResponseCallback<DirectionsResponse>() {
                    override fun success(directionsResponse: DirectionsResponse) {
                        // A reply for a store that is no longer selected is ignored.
                        if (selectedLatLng != LatLng(destination.latitude(), destination.longitude())) return
                        // An empty route list is only logged. Any earlier polyline stays on the
                        // map.
                        if (directionsResponse.routes().isEmpty()) {
                            Timber.e("No routes found")
                        } else {
                            directionsResponse.routes().first().geometry()?.let { polyline ->
                                val points = PolylineUtils.decode(polyline, 5)
                                routePolyline?.remove()
                                // Decoded at precision 5, so the polyline6 coordinates are scaled back down
                                routePolyline = googleMap?.addPolyline(
                                        PolylineOptions()
                                                .clickable(false)
                                                .width(routeLineWidth.toFloat())
                                                .endCap(RoundCap())
                                                .startCap(RoundCap())
                                                .addAll(points.map { com.google.android.gms.maps.model.LatLng(it.latitude() * 0.1f, it.longitude() * 0.1f) }))
                            }
                        }
                    }

                    // Failures are only logged. The map keeps whatever route it already shows.
                    override fun failure(throwable: Throwable) {
                        Timber.e(throwable)
                    }
                })
    }

    @SuppressLint("MissingPermission")
    override fun onLocationAvailable(location: Location) {
        // Each new location reruns the search with the current text. A blank query therefore
        // searches around this location.
        searchStores(location, searchEditText.text.toString())
        googleMap?.isMyLocationEnabled = true
    }

    override fun setLoadingState(loading: Boolean) {
        super.setLoadingState(loading)
    }

    private fun searchStores(location: Location?, query: String) {
        showProgress()
        // A blank query searches by location, but only if one is known. Otherwise no request is
        // made. A non-blank query always searches by text and ignores location.
        if (query.isNullOrBlank()) {
            if (location != null) {
                viewModel.searchByLocation(location)
            }
        } else {
            viewModel.searchByQuery(query)
        }
    }

    private fun showStores(storesList: List<StoreLocation>) {
        // Stores with isNyxStore set come first. filter keeps the original order within each
        // group.
        val listA = storesList.filter { it.isNyxStore }
        val listB = storesList.filter { !it.isNyxStore }
        stores.clear()
        stores.addAll(listA + listB)

        // With no results, the whole sheet area is hidden. updateMapPadding then adds no sheet
        // height.
        storesCoordinatorLayout.visibility = stores.isEmpty().asVisibleWhenFalse()

        // Both adapters are rebuilt from the same ordered stores list, so pager positions and list
        // rows match.
        storesViewPager.adapter = StoresPagerAdapter(supportFragmentManager, stores, isAppReady())
        storesListView.adapter = StoresListAdapter(isAppReady()).apply { addAll(stores) }
        updateMapPadding()

        googleMap?.let {
            storeLatLngs.clear()
            markerOptionsList.clear()
            // Clearing the map also removes the current route polyline, along with the old
            // markers.
            it.clear()

            if (stores.isEmpty()) {
                Toast.makeText(this, Strings.store_locator_toast_no_stores_found, Toast.LENGTH_SHORT).show()
                // This return leaves showStores itself, because let takes an inline lambda.
                // Markers and selection are skipped.
                return
            }

            stores.forEach {
                val latLng = com.google.android.gms.maps.model.LatLng(it.yextDisplayLat, it.yextDisplayLng)
                storeLatLngs.add(latLng)
                markerOptionsList.add(
                        MarkerOptions()
                                .anchor(0.5f, if (it.isNyxStore) 1f else 0.5f)
                                .position(latLng)
                                .icon(BitmapDescriptorFactory.fromResource(if (it.isNyxStore) DrawableResources.ic_nyx_store_marker else DrawableResources.ic_other_store_marker)))
            }

            markerOptionsList.forEach { markerOptions -> it.addMarker(markerOptions) }

            // The first store, which is also page 0, is selected straight away. This draws its
            // route and frames the map.
            selectPosition(storeLatLngs.first())
        }
    }

    private fun animateCameraToBounds(positions: List<com.google.android.gms.maps.model.LatLng>) {
        updateMapPadding()
        // Two or more points are fitted into bounds, with mapMarkerPadding around them. A single
        // point is centred and keeps the current zoom. An empty list leaves the camera where it
        // is. Either move takes 1000 ms.
        if (positions.size > 1) {
            val boundsBuilder = LatLngBounds.Builder()
            for (latLng in positions) {
                boundsBuilder.include(latLng)
            }
            val bounds = boundsBuilder.build()
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapMarkerPadding), 1000, null)
        } else if (positions.size == 1) {
            googleMap?.animateCamera(CameraUpdateFactory.newLatLng(positions.first()), 1000, null)
        }
    }

    private fun updateMapPadding() {
        // The top padding includes the toolbar height only in state 5. In other states onSlide
        // moves the toolbar out of the way.
        val bottom1 = if (bottomSheetBehavior.state == 5) toolbar.height else 0
        val top = bottom1 + mapPadding + mapPaddingTopExtra
        val bottom = mapPadding + mapPaddingBottomExtra +
                (if (storesCoordinatorLayout.visibility == View.VISIBLE) {
                    // The bottom padding follows the sheet: the peek height in state 4 and
                    // hiddenHeight in state 5. Otherwise it uses the visible part of the sheet,
                    // capped at the peek height.
                    when (bottomSheetBehavior.state) {
                        4 -> bottomSheetBehavior.measuredPeekHeight
                        5 -> bottomSheetBehavior.hiddenHeight
                        else -> Math.min(storesCoordinatorLayout.height - storesViewPager.top, bottomSheetBehavior.measuredPeekHeight)
                    }
                } else 0)
        // The side padding shrinks as the sheet rises. With mapPadding 32 and slideOffset 0.5, the
        // inset is 8, so each side gets 24. With the sheet area hidden, the inset is fixed at 16.
        val horizontalInset = if (storesCoordinatorLayout.visibility == View.VISIBLE) {
            (mapPadding * slideOffset / 2f).toInt()
        } else {
            (mapPadding / 2f).toInt()
        }
        val left = mapPadding - horizontalInset
        val right = mapPadding - horizontalInset

        googleMap?.setPadding(left, top, right, bottom)
    }

    private fun onClickClose() {
        finish()
    }

    private fun onClickSearch() {
        toggleSearchMode()
    }

    private fun onClickToggleList() {
        if (listVisible) {
            showListView()
        } else {
            showMapView()
        }
    }

    private fun onClickFilter() {
        Analytics.trackStoreLocatorFilterMenuItemClickEvent(this)
        // The current filters travel as an ArrayList, with request code 234. onActivityResult
        // checks the same code.
        Navigator.navigateToStoreFiltersForResult(this, ArrayList(viewModel.filtersLiveData.value ?: emptySet()), 234)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 234) {
            // A result without a filters list is ignored. Otherwise the filters are replaced and
            // the search reruns with the current text and location.
            data?.extras?.getStringArrayList("filters")?.let {
                viewModel.setFilters(it.toSet())
                searchStores(isAppReady(), searchEditText.text.toString())
            }
        }
    }

    private fun updateFiltersCounter(count: Int) {
        filtersCounter.text = count.toString()
        filtersCounter.visibility = if (count == 0) View.GONE else View.VISIBLE
    }

    private fun onClickGoToMyLocation() {
        // With a known location the camera refocuses. Otherwise the result of
        // showFingerprintAuth() decides between starting the boot config timer and a toast.
        if (isAppReady() != null) {
            focusMapOnSelection()
        } else {
            if (!showFingerprintAuth()) {
                startBootConfigTimer()
            } else {
                Toast.makeText(this, Strings.store_locator_location_unknown, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun focusMapOnSelection() {
        val selection = selectedLatLng
        if (selection == null) {
            // The selection is added to the nearby points. If it is already among them, the bounds
            // come out the same.
            animateCameraToBounds(getNearbyLatLngs())
        } else {
            animateCameraToBounds(getNearbyLatLngs() + selection)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    private inner class StorePageTransformer : ViewPager.PageTransformer {

        /**
         * Set from onSlide before pages are transformed, in the range 0..1. At 1 all card
         * transforms become zero.
         */
        private var percentExpanded = 0f

        fun setPercentExpanded(percentExpanded: Float) {
            this.percentExpanded = percentExpanded
        }

        override fun transformPage(page: View, position: Float) {
            // Clears any hardware layer on the page before it is transformed.
            page.setLayerType(View.LAYER_TYPE_NONE, null)

            if (position == 0f) {
                // The centred page becomes the sheet's scrolling child, so sheet drags follow that
                // card's content.
                bottomSheetBehavior.setScrollingChild(page)
            }

            // Every page has to be the view of a StoreDetailsFragment. first throws if no fragment
            // owns the page.
            val fragment = supportFragmentManager.fragments.first { it.view == page } as StoreDetailsFragment
            fragment.setPercentExpanded(percentExpanded)

            (page as ViewGroup).children.first().apply {
                // Side cards shrink and shift while the sheet is low. At percentExpanded 0 and
                // position 1, the scale is 0.875, the card moves left by
                // collapsedStorePagerHorizontalOffset and drops by
                // collapsedStorePagerVerticalOffset. At percentExpanded 1 the card is untouched.
                scaleX = 1 - (1 - percentExpanded) * Math.abs(position) * 0.125f
                scaleY = 1 - (1 - percentExpanded) * Math.abs(position) * 0.125f
                translationX = (1 - percentExpanded) * (-collapsedStorePagerHorizontalOffset * position)
                translationY = (1 - percentExpanded) * Math.abs(position * collapsedStorePagerVerticalOffset)
            }
        }
    }
}
