/*
 * Runs a virtual makeup try-on screen that feeds either the live camera or a picked photo into
 * MFEMakeupEngine and shows the rendered face with product, style and swatch pickers. State lives
 * in VirtualTryOnViewModel: the activity observes its LiveData to refresh adapters, controls and
 * the engine look, and it sends user actions back through view model calls. The engine is built on
 * a background thread only after the observers are registered, so lifecycle forwarding checks that
 * it exists first. Clicks inside lists and sheets arrive as EventBus events, which route to the
 * view model or swap fragments. Captures are combined with a watermark off the main thread and
 * then handed back to the view model.
 */
package com.quatato.nyx.activity

import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.arch.lifecycle.Observer
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.AnimatedVectorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.SeekBar

import com.selverel.mfemakeupkit.MFEMakeupEngine
import com.selverel.mfemakeupkit.camera.MFEAndroidCameraParameters
import com.selverel.mfemakeupkit.data.MFEMakeupRenderingParameters
import com.selverel.mfemakeupkit.effects.MFEMakeupProductCategory

import com.quatato.nyx.R
import com.quatato.nyx.adapter.MakeupProductAdapter
import com.quatato.nyx.adapter.ProductAdapter
import com.quatato.nyx.adapter.ProductListAdapter
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.dpToPx
import com.quatato.nyx.feature.base.event.CameraPermissionGrantedEvent
import com.quatato.nyx.feature.base.event.ChoosePhotoClickEvent
import com.quatato.nyx.feature.base.event.ExternalStoragePermissionGrantedEvent
import com.quatato.nyx.feature.base.event.ProductClickEvent
import com.quatato.nyx.feature.base.event.ViewBagClickEvent
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.animateGone
import com.quatato.nyx.feature.base.util.animateInvisible
import com.quatato.nyx.feature.base.util.animateVisible
import com.quatato.nyx.feature.base.util.falseIfNull
import com.quatato.nyx.feature.base.util.hasCameraPermission
import com.quatato.nyx.feature.base.util.hasExternalStorageReadPermission
import com.quatato.nyx.feature.base.util.hasExternalStorageWritePermission
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.loadCircleCropped
import com.quatato.nyx.feature.base.util.onClick
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.util.onGlobalLayout
import com.quatato.nyx.feature.base.util.requestCameraPermission
import com.quatato.nyx.feature.base.util.requestExternalStoragePermission
import com.quatato.nyx.feature.base.util.saveBitmapToPictures
import com.quatato.nyx.feature.homefeed.fragment.BagFragment
import com.quatato.nyx.makeup.LashCategory
import com.quatato.nyx.graphics.GradientDrawableCache
import com.quatato.nyx.viewmodel.VirtualTryOnViewModel
import com.quatato.nyx.virtualtryon.VirtualTryOnPhotoChosenEvent
import com.quatato.nyx.virtualtryon.VirtualTryOnRemoveProductClickEvent
import com.quatato.nyx.virtualtryon.VirtualTryOnSwatchClickEvent
import com.quatato.nyx.virtualtryon.VirtualTryOnLayerClickEvent
import com.quatato.nyx.virtualtryon.VirtualTryOnViewClickEvent
import com.quatato.nyx.virtualtryon2.VirtualTryOnAppliedProductsFragment
import com.quatato.nyx.virtualtryon2.VirtualTryOnPhotoSourceSheet

import kotlinx.android.synthetic.main.activity_virtual_try_on.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.imageBitmap
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

import timber.log.Timber

/**
 * Virtual try-on screen that runs the makeup engine on the camera feed or on a chosen photo.
 */
class VirtualTryOnActivity : ProgressActivity<VirtualTryOnViewModel>(
    R.layout.activity_virtual_try_on,
    VirtualTryOnViewModel::class) {

    companion object {
        /**
         * These indexes follow the column order of projection below, so reordering either one
         * makes loadLatestPhoto read the wrong columns.
         */
        private val idColumnIndex = 0 // _id
        private const val dateModifiedColumnIndex = 1 // date_modified
        private var dataColumnIndex = 2 // _data

        private val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.DATA)

        /**
         * Resolved once, when the companion is first used; loadLatestPhoto keeps only media rows
         * whose file path starts with this prefix.
         */
        private val DCIM_DIR = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path
    }

    /**
     * Retrieves the selected NYX upc from intent.
     */
    private val upc by lazy { intent.data.getQueryParameter("upc") }

    /**
     * Bottom sheet that lets the user pick the photo source.
     */
    private var loadingDialog: VirtualTryOnPhotoSourceSheet? = null

    /**
     * Assigned on a background thread in initMakeupEngine, so it stays uninitialized for a while
     * after the layout is ready; the lifecycle forwards below each check isInitialized before
     * touching it.
     */
    private lateinit var makeupEngine: MFEMakeupEngine

    override val snackbarRoot: View by lazy { postCaptureSnackbarView }

    /**
     * A placeholder with a heart loading animation.
     */
    private val productPlaceholder: AnimatedVectorDrawable by lazy {
        // The cast holds only while this resource inflates to an AnimatedVectorDrawable; the
        // drawable is the placeholder used by updateSelectedProductImage.
        getDrawable(R.drawable.animated_heart_with_fade_in) as AnimatedVectorDrawable
    }

    /**
     * The bottom sheet's layout params must carry a BottomSheetBehavior, or this cast fails on
     * first access in onLayoutReady.
     */
    @Suppress("UNCHECKED_CAST")
    private val bottomSheetBehavior: BottomSheetBehavior<View> by lazy {
        (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams)
            .behavior as BottomSheetBehavior<View>
    }

    /**
     * Holds the style list; its filter and selection are set from the selected layer's lash
     * category and from VirtualTryOnViewClickEvent.
     */
    private val stylesAdapter: MakeupProductAdapter by lazy {
        MakeupProductAdapter()
    }

    private val stylesLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Fed from appliedProductsLiveData; its horizontal list drives the add-to-bag elevation in
     * updateAddToBagElevation.
     */
    private val addToBagAdapter: ProductAdapter by lazy {
        ProductAdapter(GlideApp.with(this))
    }

    private val addToBagLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Shows variants of the selected product; selectedId comes from both the variant observer and
     * the layer observer.
     */
    private val swatchAdapter: ProductListAdapter by lazy {
        ProductListAdapter(GlideApp.with(this))
    }

    private val swatchLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Observers and engine creation both start here, so nothing engine-related runs before the
     * view model exists.
     */
    override fun onViewModelReady(model: VirtualTryOnViewModel) {
        observeViewModel(model)
    }

    /**
     * Runs before the engine exists, which is why every control is disabled at the end and only
     * showCameraControls or showPhotoControls turn them back on.
     */
    override fun onLayoutReady(savedInstanceState: Bundle?) {
        setupToolbar(toolbar)

        upperScrimView.background = GradientDrawableCache
            .createGradientDrawable(ContextCompat.getColor(this, R.color.ripple_dark), Gravity.TOP)

        lowerScrimView.background = GradientDrawableCache
            .createGradientDrawable(ContextCompat.getColor(this, R.color.ripple_dark), Gravity.BOTTOM)

        makeupBeforeAfterView.setDividerColor(ContextCompat.getColor(this, R.color.text_white))
        makeupBeforeAfterView.setBeforeViewVisible(false)

        // The sheet starts hidden; a ProductClickEvent brings it to the collapsed state.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        // Heights are only known after layout, so the peek height is set then, as the sum of the
        // two rows: for example 120 px plus 96 px gives a 216 px collapsed sheet.
        bottomSheet.onGlobalLayout {
            bottomSheetBehavior.peekHeight =
                    stylesRecyclerView.height +
                    productLayout.height
        }

        stylesRecyclerView.apply {
            adapter = stylesAdapter
            layoutManager = stylesLayoutManager
        }

        swatchesRecyclerView.apply {
            adapter = swatchAdapter
            layoutManager = swatchLayoutManager
        }

        // One listener instance forwards every slider change to the view model as a 0–100
        // intensity.
        intensitySlider.setOnSeekBarChangeListener(SeekBarListener())
        // Both capture buttons run the same capture path.
        captureButton.onClickWithCooldown { onClickCapture() }
        saveCaptureButton.onClickWithCooldown { onClickCapture() }
        toggleFlashButton.onClickWithCooldown { onClickToggleFlash() }
        switchCameraButton.onClickWithCooldown { onClickSwitchCamera() }
        choosePhotoButton.onClickWithCooldown { onClickChoosePhoto() }
        viewAppliedProductsButton.onClickWithCooldown { onClickViewAppliedProducts() }
        saveButton.onClickWithCooldown { onClickSavePhoto() }
        shareButton.onClickWithCooldown { onClickShare() }
        backToCameraButton.onClickWithCooldown { onClickUseCamera() }
        addToBagButton.onClickWithCooldown { onClickAddToBag() }
        // Unlike the other buttons, the compare toggle uses plain onClick.
        toggleCompareModeButton.onClick { onClickToggleCompareMode() }

        addToBagRecyclerView.apply {
            adapter = addToBagAdapter
            layoutManager = addToBagLayoutManager
            // Elevation is rechecked on every scroll because it depends on whether items remain to
            // the right.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    updateAddToBagElevation()
                }
            })
        }

        // Controls stay disabled until the camera or a chosen photo is running
        toggleCompareModeButton.isEnabled = false
        choosePhotoButton.isEnabled = false
        backToCameraButton.isEnabled = false
        toggleFlashButton.isEnabled = false
        captureButton.isEnabled = false
        saveCaptureButton.isEnabled = false
        switchCameraButton.isEnabled = false
        viewAppliedProductsButton.isEnabled = false
        intensitySlider.isEnabled = false

        // Animate only layout changes, not appearing or disappearing children
        constraintLayout.apply {
            val layoutTransition = LayoutTransition()

            with(layoutTransition) {
                enableTransitionType(LayoutTransition.CHANGING)
                disableTransitionType(LayoutTransition.APPEARING)
                disableTransitionType(LayoutTransition.DISAPPEARING)
            }

            setLayoutTransition(layoutTransition)
        }
    }

    /**
     * initMakeupEngine is called last, so by the time onMakeupEngineReady applies the intent's
     * upc, every observer below is already registered.
     */
    protected fun observeViewModel(viewModel: VirtualTryOnViewModel) {
        // A variant change refreshes the product image, highlights the swatch by variant id and
        // rechecks the add-to-bag elevation.
        viewModel.selectedNyxVariantLiveData.observe(this, Observer { product ->
            updateSelectedProductImage()
            swatchAdapter.selectedId = product?.id
            updateAddToBagElevation()
        })
        viewModel.selectedNyxMasterProductLiveData.observe(this, Observer {
            updateSelectedProductImage()
        })
        viewModel.selectedProductVariantsLiveData.observe(this, Observer { products ->
            swatchAdapter.products = products ?: emptyList()
        })
        // The styles row is shown only when there is more than one style: one style or none
        // animates it to gone.
        viewModel.stylesLiveData.observe(this, Observer { styles ->
            val hasLashStyles = (styles ?: emptyList()).any {
                it.lowerLashCategory == LashCategory.UPPER || it.lowerLashCategory == LashCategory.FULL
            }
            stylesAdapter.items = styles ?: emptyList()
            if (stylesAdapter.items.size > 1) {
                stylesLayout.animateVisible()
            } else {
                stylesLayout.animateGone()
            }
        })
        // Selecting a layer sets the list filter from its lash category, highlights the swatch by
        // the layer product's upc and refreshes the intensity slider.
        viewModel.selectedLayerLiveData.observe(this, Observer { style ->
            val hasLashStyles = (viewModel.stylesLiveData.value ?: emptyList()).any {
                it.lowerLashCategory == LashCategory.UPPER || it.lowerLashCategory == LashCategory.FULL
            }
            stylesAdapter.selected = style
            // FULL maps to FULL and UPPER maps to UPPER; any other category, and a null layer,
            // shows ALL.
            stylesAdapter.filter = if (style?.lowerLashCategory == LashCategory.FULL) {
                LashCategory.FULL
            } else if (style?.lowerLashCategory == LashCategory.UPPER) {
                LashCategory.UPPER
            } else {
                LashCategory.ALL
            }
            swatchAdapter.selectedId = style?.cmsProduct?.upc
            updateIntensitySlider()
        })
        // Looks emitted before the engine exists are not applied by this observer; only the slider
        // is refreshed.
        viewModel.selectedLookLiveData.observe(this, Observer { look ->
            if (::makeupEngine.isInitialized) {
                makeupEngine.setMakeupLook(look)
            }
            updateIntensitySlider()
        })
        // A second observer on the same styles data; it sets selectedItems, while the earlier one
        // sets items and row visibility.
        viewModel.stylesLiveData.observe(this, Observer { styles ->
            stylesAdapter.selectedItems = styles ?: emptyList()
        })
        viewModel.selectedProductCategoryLiveData.observe(this, Observer {
            updateIntensitySlider()
        })
        // Ends the progress shown by onClickCapture; a null bitmap hides the captured layout,
        // which is how onBackPressed leaves the captured view.
        viewModel.capturedPhotoLiveData.observe(this, Observer { bitmap ->
            hideProgress()
            if (bitmap == null) {
                capturedPhotoLayout.animateInvisible()
            } else {
                capturedPhotoImageView.imageBitmap = bitmap
                capturedPhotoLayout.animateVisible()
            }
        })
        // Each delivered facing value calls startCamera, which is how onClickSwitchCamera and
        // onClickUseCamera take effect; null is ignored.
        viewModel.isFrontCameraLiveData.observe(this, Observer { isFrontCamera ->
            hideProgress()
            if (isFrontCamera != null) {
                startCamera(isFrontCamera)
            }
        })
        // A null flag leaves the toggle as it is.
        viewModel.isFlashEnabled.observe(this, Observer {
            if (it != null) {
                toggleFlashButton.isChecked = it
            }
        })
        viewModel.latestPhotoUriLiveData.observe(this, Observer { uri ->
            choosePhotoButton.loadCircleCropped(this, uri)
        })
        // A null upc list shows a count of zero.
        viewModel.appliedUpcsLiveData.observe(this, Observer { upcs ->
            appliedProductsCounterBadge.count = upcs?.size ?: 0
        })
        // Null is treated as false, so the before view is hidden until compare mode is explicitly
        // on.
        viewModel.isCompareModeLiveData.observe(this, Observer { isCompareMode ->
            makeupBeforeAfterView.setBeforeViewVisible(isCompareMode.falseIfNull())
            toggleCompareModeButton.isChecked = isCompareMode.falseIfNull()
        })
        viewModel.appliedProductsLiveData.observe(this, Observer { products ->
            addToBagAdapter.products = products ?: emptyList()
        })
        // Only an explicit true shows the toast; false and null stay silent.
        viewModel.photoSavedLiveData.observe(this, Observer { saved ->
            if (saved == true) {
                toast(R.string.photo_save_to_library_success)
            }
        })
        initMakeupEngine()
    }

    /**
     * The engine is paused before the superclass call and closed in onDestroy the same way.
     */
    override fun onPause() {
        if (::makeupEngine.isInitialized) {
            makeupEngine.onPause()
        }
        super.onPause()
    }

    /**
     * The camera resumes only with permission and a built engine; the latest photo is queried
     * again on each resume so the thumbnail picks up images added while paused.
     */
    override fun onResume() {
        super.onResume()
        if (hasCameraPermission() && ::makeupEngine.isInitialized) {
            makeupEngine.onResume(this)
        }
        loadLatestPhoto()
    }

    override fun onDestroy() {
        if (::makeupEngine.isInitialized) {
            makeupEngine.close()
        }
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (::makeupEngine.isInitialized) {
            makeupEngine.onConfigurationChanged(this)
        }
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Virtual Try On")
    }

    /**
     * While a captured photo is shown, back clears it instead of leaving; a second back then
     * closes the screen.
     */
    override fun onBackPressed() {
        if (viewModel.capturedPhotoLiveData.value != null) {
            viewModel.onPhotoCaptured(null)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Delivered on the main thread because it reads LiveData values and updates selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VirtualTryOnSwatchClickEvent) {
        // A swatch can't be deselected when there is only one style (or two for mascara)
        val alwaysSelect = viewModel.stylesLiveData.value!!.size <= 1 ||
                (viewModel.stylesLiveData.value!!.size <= 2 &&
                        viewModel.selectedProductCategoryLiveData.value == MFEMakeupProductCategory.Mascara)
        // Tapping the selected swatch again passes null and deselects it, unless alwaysSelect
        // holds: with three styles a repeat tap deselects, but with one style, or two for Mascara,
        // the same variant is sent again.
        viewModel.selectProductAndShade(
            nyxProduct = if (!alwaysSelect && event.variant == viewModel.selectedNyxVariantLiveData.value) null else event.variant)
    }

    /**
     * The sheet collapses so it is no longer hidden once a product is applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: ProductClickEvent) {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        viewModel.applyProduct(event.product)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VirtualTryOnLayerClickEvent) {
        viewModel.selectLayer(event.layer)
    }

    /**
     * Storage permission is asked for right after camera permission is granted, then the camera
     * starts with the current facing.
     */
    @Subscribe
    fun onEvent(event: CameraPermissionGrantedEvent) {
        requestExternalStoragePermission()
        startCamera(viewModel.isFrontCameraLiveData.value!!)
    }

    /**
     * Only asks for read permission when it is missing; the grant arrives later as
     * ExternalStoragePermissionGrantedEvent.
     */
    @Subscribe
    fun onEvent(event: ChoosePhotoClickEvent) {
        if (!hasExternalStorageReadPermission()) {
            requestExternalStoragePermission()
        }
    }

    /**
     * Removal is by the variant's upc, which also updates the applied count through
     * appliedUpcsLiveData.
     */
    @Subscribe
    fun onEvent(event: VirtualTryOnRemoveProductClickEvent) {
        viewModel.removeUpc(event.variant.upc)
    }

    @Subscribe
    fun onEvent(event: ExternalStoragePermissionGrantedEvent) {
        loadLatestPhoto()
    }

    /**
     * Sticky, so a choice posted while this activity was not registered still arrives; it is
     * removed at once so the next registration does not deliver the same photo again.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: VirtualTryOnPhotoChosenEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        loadingDialog?.dismiss()
        // Photo controls are shown before the bitmap loads, with progress covering the load.
        showPhotoControls()
        showProgress()
        // Glide's get() blocks until the bitmap is ready, so the load runs off the main thread.
        doAsync {
            val bitmap = try {
                // centerInside with 1440×1440 fits the image inside that box, for example
                // 4000×3000 becomes 1440×1080; disallowHardwareConfig keeps the pixels readable,
                // which a hardware bitmap does not allow directly.
                GlideApp.with(this@VirtualTryOnActivity).asBitmap()
                    .load(event.uri).disallowHardwareConfig().centerInside().submit(1440, 1440).get()
            } catch (e: Exception) {
                // A failed load is logged and turns into null, which falls back to the camera
                // below.
                Timber.e(e)
                null
            }
            uiThread {
                hideProgress()
                if (bitmap != null) {
                    // When the engine finds no face points in the photo, the screen returns to the
                    // camera and shows a toast.
                    makeupEngine.startRunningWithPhoto(bitmap, false) { trackingData ->
                        if (!trackingData.hasFacePoints()) {
                            onClickUseCamera()
                            toast(getString(R.string.virtual_try_on_toast_error_no_face))
                        }
                    }
                } else {
                    onClickUseCamera()
                }
            }
        }
    }

    /**
     * Switches the style filter between UPPER and FULL; when a style is selected, the same list
     * position is selected again in the new list.
     */
    @Subscribe
    fun onEvent(event: VirtualTryOnViewClickEvent) {
        val selectedStyle = stylesAdapter.selected
        if (selectedStyle == null) {
            stylesAdapter.filter =
                    if (stylesAdapter.filter == LashCategory.UPPER) LashCategory.FULL else LashCategory.UPPER
        } else {
            // Keep the same position in the list after switching lash category
            val index = stylesAdapter.visibleItems.indexOf(selectedStyle)
            stylesAdapter.filter =
                    if (stylesAdapter.filter == LashCategory.UPPER) LashCategory.FULL else LashCategory.UPPER
            // getOrNull keeps an out-of-range index from throwing: index 4 in a new list of three
            // items gives null, and the selection is left as it was.
            val style = stylesAdapter.visibleItems.getOrNull(index)
            if (style != null) {
                stylesAdapter.selected = style
                viewModel.selectLayer(style)
            }
        }
    }

    /**
     * Added to the back stack, so back pops the bag and returns to the try-on view.
     */
    @Subscribe
    fun onEvent(event: ViewBagClickEvent) {
        supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.appliedProductsFragmentContainer, BagFragment.newInstance(showNavigationIcon = true))
            .addToBackStack(null)
            .commit()
    }

    /**
     * Rendering parameters are set on the background thread before the ready callback, so the
     * first render already uses them.
     */
    private fun initMakeupEngine() {
        doAsync {
            makeupEngine = MFEMakeupEngine(this@VirtualTryOnActivity)
            makeupEngine.setMakeupRenderingParameters(MFEMakeupRenderingParameters(false))
            uiThread {
                onMakeupEngineReady()
            }
        }
    }

    /**
     * The before/after view is attached to the engine before the intent's upc is applied, so the
     * first look is drawn into it.
     */
    private fun onMakeupEngineReady() {
        makeupBeforeAfterView.setup(makeupEngine)
        viewModel.applyUpcToLook(upc)
    }

    /**
     * Without permission this only requests it; with permission but no engine yet it does nothing.
     */
    private fun startCamera(isFrontCamera: Boolean) {
        if (!hasCameraPermission()) {
            requestCameraPermission()
        } else if (::makeupEngine.isInitialized) {
            makeupEngine.startRunningWithCamera(this, MFEAndroidCameraParameters().apply {
                this.isFrontCamera = isFrontCamera
            })
            makeupEngine.onResume(this)
            showCameraControls()
        }
    }

    /**
     * Finds the most recent image in the DCIM directory for the choose photo button.
     */
    private fun loadLatestPhoto() {
        // Rows are sorted newest first, so the first path under DCIM wins: row id 42 becomes
        // EXTERNAL_CONTENT_URI with /42 appended. No match sets nothing, errors are logged, and
        // the cursor is closed in finally on every path.
        doAsync {
            var cursor: Cursor? = null
            try {
                cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, "date_modified DESC")
                while (cursor!!.moveToNext()) {
                    val file = cursor.getString(dataColumnIndex)
                    if (file.startsWith(DCIM_DIR)) {
                        val id = cursor.getLong(idColumnIndex)
                        viewModel.setLatestPhotoUri(
                            Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString()).toString())
                        break
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                cursor?.close()
            }
        }
    }

    private fun onClickToggleFlash() {
        viewModel.toggleFlash()
    }

    /**
     * Flips the facing; the isFrontCameraLiveData observer then restarts the camera.
     */
    private fun onClickSwitchCamera() {
        viewModel.setFrontCamera(!viewModel.isFrontCameraLiveData.value!!)
    }

    /**
     * Sends the current facing back unchanged; the camera restart comes from the
     * isFrontCameraLiveData observer when that value is delivered.
     */
    private fun onClickUseCamera() {
        viewModel.setFrontCamera(viewModel.isFrontCameraLiveData.value!!)
    }

    /**
     * Progress and the loading flag stay on until capturedPhotoLiveData delivers; the completion
     * handler switches to the UI thread before touching views.
     */
    private fun onClickCapture() {
        showProgress()
        viewModel.setLoading(true)
        makeupEngine.captureOutputWithCompletionHandler { _, resultBitmap ->
            runOnUiThread {
                // The watermark is decoded on each capture and placed in its own image view, so
                // that view's matrix and position describe where it sits on screen.
                val watermark = BitmapFactory.decodeResource(resources, R.drawable.watermark_nyx)
                capturedPhotoImageView.imageBitmap = resultBitmap
                watermarkImageView.imageBitmap = watermark
                doAsync {
                    // Map the watermark from its on-screen position into the captured bitmap's coordinates
                    val matrix = Matrix()
                    // The watermark's image matrix plus its view offset gives its position in the
                    // parent; the inverse of the captured view's matrix maps that position back to
                    // bitmap pixels. For example, with the captured image scaled by 0.5, a point
                    // at x 100 on screen lands at x 200 in the bitmap.
                    matrix.postConcat(watermarkImageView.imageMatrix)
                    matrix.postTranslate(watermarkImageView.left.toFloat(), watermarkImageView.top.toFloat())
                    val inverse = Matrix()
                    capturedPhotoImageView.imageMatrix.invert(inverse)
                    matrix.postConcat(inverse)
                    // The output copies the capture's size and config, so drawing the capture at
                    // 0,0 fills it before the watermark goes on top.
                    val result = Bitmap.createBitmap(resultBitmap.width, resultBitmap.height, resultBitmap.config)
                    val canvas = Canvas(result)
                    canvas.drawBitmap(resultBitmap, 0f, 0f, Paint())
                    canvas.drawBitmap(watermark, matrix, Paint())
                    // The combined bitmap goes to the view model from the background thread.
                    viewModel.onPhotoCaptured(result)
                }
            }
        }
    }

    /**
     * Any open sheet is dismissed before a new one is shown, so only one exists; the photo-chosen
     * handler dismisses it too.
     */
    private fun onClickChoosePhoto() {
        loadingDialog?.dismiss()
        loadingDialog = VirtualTryOnPhotoSourceSheet()
        loadingDialog?.show(supportFragmentManager, null)
    }

    /**
     * Without write permission this only asks for it and returns; the save is retried from
     * onRequestPermissionsResult.
     */
    private fun onClickSavePhoto() {
        if (!hasExternalStorageWritePermission()) {
            requestExternalStoragePermission()
            return
        }
        viewModel.savePhoto()
    }

    /**
     * canScrollHorizontally(1) is true while items remain to the right; the button layout is then
     * raised by the double app-bar elevation, and it goes flat at the end of the list.
     */
    private fun updateAddToBagElevation() {
        val canScrollHorizontally = addToBagRecyclerView.canScrollHorizontally(1)
        addToBagButtonLayout.z =
                if (canScrollHorizontally) dpToPx(R.dimen.double_app_bar_elevation) else 0f
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // When request code 11 returns with its first permission granted, the save is run again;
        // any other result leaves things as they are.
        if (requestCode == 11 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onClickSavePhoto()
        }
    }

    /**
     * The captured bitmap is written off the main thread; with no captured photo the uri is null
     * and no share starts.
     */
    private fun onClickShare() {
        doAsync {
            val uri = viewModel.capturedPhotoLiveData.value?.saveBitmapToPictures(this@VirtualTryOnActivity)
            uiThread {
                if (uri != null) {
                    Navigator.navigateToShareImage(this@VirtualTryOnActivity, uri)
                }
            }
        }
    }

    /**
     * One applied product goes through addToBasket, several go through addAllToBag, and an empty
     * or null list does nothing.
     */
    private fun onClickAddToBag() {
        val products = viewModel.appliedProductsLiveData.value ?: emptyList()
        if (products.isNotEmpty()) {
            if (products.size == 1) {
                productActionHelper.addToBasket(products.first())
            } else {
                addAllToBag(products)
            }
        }
    }

    /**
     * A null mode counts as false, so the first toggle turns compare mode on.
     */
    private fun onClickToggleCompareMode() {
        viewModel.setCompareMode(!viewModel.isCompareModeLiveData.value.falseIfNull())
    }

    /**
     * Added to the back stack, so back returns to the try-on view.
     */
    private fun onClickViewAppliedProducts() {
        supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.appliedProductsFragmentContainer, VirtualTryOnAppliedProductsFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Camera mode: the photo-only buttons become INVISIBLE rather than GONE, so they keep their
     * space in the layout.
     */
    private fun showCameraControls() {
        switchCameraButton.visibility = View.VISIBLE
        captureButton.visibility = View.VISIBLE
        choosePhotoButton.visibility = View.VISIBLE
        toggleFlashButton.visibility = View.VISIBLE
        saveCaptureButton.visibility = View.INVISIBLE
        backToCameraButton.visibility = View.INVISIBLE
        toggleCompareModeButton.isEnabled = true
        choosePhotoButton.isEnabled = true
        backToCameraButton.isEnabled = false
        toggleFlashButton.isEnabled = false
        captureButton.isEnabled = true
        saveCaptureButton.isEnabled = false
        switchCameraButton.isEnabled = true
        viewAppliedProductsButton.isEnabled = true
        intensitySlider.isEnabled = true
    }

    /**
     * The reverse of showCameraControls: camera-only buttons hidden and disabled, and photo save
     * and back-to-camera enabled.
     */
    private fun showPhotoControls() {
        switchCameraButton.visibility = View.INVISIBLE
        captureButton.visibility = View.INVISIBLE
        choosePhotoButton.visibility = View.INVISIBLE
        toggleFlashButton.visibility = View.INVISIBLE
        saveCaptureButton.visibility = View.VISIBLE
        backToCameraButton.visibility = View.VISIBLE
        toggleCompareModeButton.isEnabled = true
        choosePhotoButton.isEnabled = false
        backToCameraButton.isEnabled = true
        toggleFlashButton.isEnabled = false
        captureButton.isEnabled = false
        saveCaptureButton.isEnabled = true
        switchCameraButton.isEnabled = false
        viewAppliedProductsButton.isEnabled = true
        intensitySlider.isEnabled = true
    }

    /**
     * The layer's amount is a percentage scaled to the slider range: amount 40 with max 200 gives
     * progress 80. The slider shows only for a layer with a product and a category other than
     * Mascara.
     */
    private fun updateIntensitySlider() {
        val selectedStyle = viewModel.selectedLayerLiveData.value
        val category = selectedStyle?.selverelCategory
        viewModel.selectedLayerLiveData.value?.cmsProduct?.maskLayer?.product?.amount?.let { amount ->
            intensitySlider.progress = (amount / 100f * intensitySlider.max).toInt()
        }
        intensitySlider.visibility =
                if (selectedStyle?.cmsProduct != null && category != null && category != MFEMakeupProductCategory.Mascara) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
    }

    /**
     * The selected variant's image is preferred; the master product's image is used when there is
     * no variant.
     */
    private fun updateSelectedProductImage() {
        selectedProductImage.load(
            GlideApp.with(this),
            viewModel.selectedNyxVariantLiveData.value?.appropriateImage
                    ?: viewModel.selectedNyxMasterProductLiveData.value?.appropriateImage,
            productPlaceholder)
    }

    /**
     * Also changes the thumb's drawable level while the slider is being touched.
     */
    inner class SeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // This also fires when updateIntensitySlider sets progress, not only on drags; integer
            // truncation applies, so progress 33 of 50 becomes 66.
            viewModel.setLayerIntensity((intensitySlider.progress.toFloat() / intensitySlider.max * 100f).toInt())
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // The thumb level rises to 20000 while touched and returns to 10000 on release.
            animateThumb(seekBar, 20000)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            animateThumb(seekBar, 10000)
        }

        /**
         * Animates the slider thumb drawable to the given level.
         */
        fun animateThumb(seekBar: SeekBar, level: Int) {
            // Starting from the thumb's current level lets a new animation pick up where an
            // interrupted one stopped, over 300 ms.
            val thumb = seekBar.thumb
            val animator = ValueAnimator.ofInt(thumb.level, level)
            animator.interpolator = FastOutSlowInInterpolator()
            animator.duration = 300L
            animator.addUpdateListener { thumb.level = it.animatedValue as Int }
            animator.start()
        }
    }

}
