/*
 * Keeps the state of a virtual makeup try-on screen as LiveData: the selected category, style
 * layer, look and product, the layers currently applied, values derived from them, and camera and
 * photo flags. A shade moves through a fixed path. A public entry point (applyUpcToLook,
 * applyProduct, selectLayer or selectProductAndShade) looks up a CMS shade for a UPC and passes it
 * to applyShadeToLayer. That method hands it to a per-category method, which changes the shared
 * MFEMakeupLook and the applied-layer list in place and then reposts both. Mediators recompute the
 * applied UPCs and their placements from that list, and cancellable API calls fill in product,
 * master and variant details. applyUpcToLook must run first, because it creates the look that
 * every apply method reads with !!.
 */
package com.quatato.nyx.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.graphics.Bitmap
import android.os.Environment
import com.selverel.mfemakeupkit.cms.MFEMakeupCMS
import com.selverel.mfemakeupkit.cms.MFEMakeupCMSProduct
import com.selverel.mfemakeupkit.effects.MFEMakeupBlushLayer
import com.selverel.mfemakeupkit.effects.MFEMakeupEyeLinerLayer
import com.selverel.mfemakeupkit.effects.MFEMakeupEyeshadowLayer
import com.selverel.mfemakeupkit.effects.MFEMakeupLook
import com.selverel.mfemakeupkit.effects.MFEMakeupMascaraLayer
import com.selverel.mfemakeupkit.effects.MFEMakeupProductCategory
import com.quatato.nyx.R
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.NyxProductResult
import com.quatato.nyx.feature.base.util.NyxExpansion
import com.quatato.nyx.feature.base.util.saveBitmapToFile
import com.quatato.nyx.makeup.LashCategory
import com.quatato.nyx.makeup.NyxMakeupEffectLayer
import com.quatato.nyx.makeup.NyxMakeupLayer
import io.getpivot.api.ApiCallback
import java.io.File
import java.util.ArrayList
import java.util.UUID
import java.util.function.Predicate
import org.jetbrains.anko.doAsync
import retrofit2.Call
import timber.log.Timber

/**
 * Every apply method changes the look object and the applied-layer ArrayList in place and then
 * reposts the same instance, so observers get the same object again with new contents.
 */
class VirtualTryOnViewModel : ViewModel() {

    companion object {
        /**
         * Worked out once, when the companion is first used; savePhoto writes each capture here
         * under a random UUID file name.
         */
        private val dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path
    }

    // region Selection
    val selectedProductCategoryLiveData by lazy { MutableLiveData<MFEMakeupProductCategory>() }
    /**
     * Null means no style is chosen; selectProductAndShade then acts only for categories that have
     * no preset styles.
     */
    val selectedLayerLiveData by lazy { MutableLiveData<NyxMakeupLayer>() }
    /**
     * Set by applyUpcToLook only when it is missing; all apply*Layer methods and setLayerIntensity
     * read it, most with !!.
     */
    val selectedLookLiveData by lazy { MutableLiveData<MFEMakeupLook>() }
    /**
     * Master and variant details come from the API callbacks below; the variants list is limited
     * to product ids that the CMS UPC list contains.
     */
    val selectedNyxMasterProductLiveData by lazy { MutableLiveData<NyxProduct>() }
    val selectedNyxVariantLiveData by lazy { MutableLiveData<NyxProduct>() }
    val selectedProductVariantsLiveData by lazy { MutableLiveData<List<NyxProduct>>() }
    // endregion Selection

    // region Applied
    val appliedProductsLiveData by lazy { MutableLiveData<List<NyxProduct>>() }
    /**
     * Starts as an empty list so the !! reads never see null; each add is preceded by a remove of
     * the same layer, so a layer object appears at most once.
     */
    val appliedLayersLiveData by lazy { MutableLiveData<ArrayList<NyxMakeupLayer>>().apply { value = ArrayList() } }
    /**
     * Distinct UPCs of the applied layers that carry a product, in list order; for example, layers
     * with UPCs A, B, A give [A, B]. Like any MediatorLiveData, it follows its source only while
     * it has an active observer.
     */
    val appliedUpcsLiveData by lazy {
        MediatorLiveData<List<String>>().apply {
            value = emptyList()

            addSource(appliedLayersLiveData, UpcListObserver(this))
        }
    }
    /**
     * Maps each UPC to the layers that wear it, and removeUpc reads it to find which layers to
     * clear; it has no initial value until the layer list has been observed.
     */
    val appliedProductPlacementsLiveData by lazy {
        MediatorLiveData<Map<String, List<NyxMakeupLayer>>>().apply {
            addSource(appliedLayersLiveData, PlacementsObserver(this))
        }
    }
    // endregion Applied

    // region Flags
    val isNyxProductErrorLiveData by lazy { MutableLiveData<Boolean>() }
    /**
     * Set to true by loadAppliedProducts and reset to false by LoadingFlagObserver when a non-null
     * product list arrives.
     */
    val isLoadingAppliedProductsLiveData by lazy {
        MediatorLiveData<Boolean>().apply {
            addSource(appliedProductsLiveData, LoadingFlagObserver(this))
        }
    }
    /**
     * Set to true only by appliedProductsCallback.onFailure; ErrorFlagObserver clears it on the
     * next non-null list.
     */
    val isAppliedProductsErrorLiveData by lazy {
        MediatorLiveData<Boolean>().apply {
            addSource(appliedProductsLiveData, ErrorFlagObserver(this))
        }
    }
    // endregion Flags

    // region Misc
    val isFrontCameraLiveData by lazy { MutableLiveData<Boolean>() }
    /**
     * toggleFlash reads this with !!, so applyUpcToLook seeds it with false before any toggle.
     */
    val isFlashEnabled by lazy { MutableLiveData<Boolean>() }
    val capturedPhotoLiveData by lazy { MutableLiveData<Bitmap>() }
    val selectedUpcLiveData = MutableLiveData<String>()
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * False after each capture and true once that capture is written; savePhoto checks it so the
     * same bitmap is not saved twice.
     */
    val photoSavedLiveData = MutableLiveData<Boolean>()
    val latestPhotoUriLiveData by lazy { MutableLiveData<String>() }
    val isCompareModeLiveData by lazy { MutableLiveData<Boolean>() }
    // endregion Misc

    // region Styles
    //@formatter:off
    private val blushStyles = listOf(
            NyxMakeupLayer(MFEMakeupProductCategory.Blush, listOf(MFEMakeupBlushLayer(MFEMakeupBlushLayer.Presets.Blush)), R.string.virtual_try_on_style_blush, R.drawable.ic_style_blush_cheekbone),
            NyxMakeupLayer(MFEMakeupProductCategory.Blush, listOf(MFEMakeupBlushLayer(MFEMakeupBlushLayer.Presets.Contour)), R.string.virtual_try_on_style_contour, R.drawable.ic_style_blush_below_cheekbone),
            NyxMakeupLayer(MFEMakeupProductCategory.Blush, listOf(MFEMakeupBlushLayer(MFEMakeupBlushLayer.Presets.Highlight)), R.string.virtual_try_on_style_highlighter, R.drawable.ic_style_blush_above_cheekbone)
    )
    /**
     * An empty style list marks a category with no preset placements; applyUpcToLook and
     * applyShadeToSelectedLayer then use a single placeholder layer with a NyxMakeupEffectLayer.
     */
    private val browStyles = listOf<NyxMakeupLayer>()
    /**
     * These style objects live as long as the ViewModel and have their cmsProduct changed by the
     * apply methods; selectLayer tests membership against these lists.
     */
    private val eyeLinerStyles = listOf(
            NyxMakeupLayer(MFEMakeupProductCategory.EyeLiner, listOf(MFEMakeupEyeLinerLayer(MFEMakeupEyeLinerLayer.Presets.Natural)), R.string.virtual_try_on_style_eyeliner_natural, R.drawable.ic_style_eyeliner_natural, LashCategory.UPPER),
            NyxMakeupLayer(MFEMakeupProductCategory.EyeLiner, listOf(MFEMakeupEyeLinerLayer(MFEMakeupEyeLinerLayer.Presets.NaturalFull)), R.string.virtual_try_on_style_eyeliner_natural_full, R.drawable.ic_style_eyeliner_natural_plus_lowerlash, LashCategory.FULL),
            NyxMakeupLayer(MFEMakeupProductCategory.EyeLiner, listOf(MFEMakeupEyeLinerLayer(MFEMakeupEyeLinerLayer.Presets.Smoky)), R.string.virtual_try_on_style_eyeliner_smokey, R.drawable.ic_style_eyeliner_smokey, LashCategory.UPPER),
            NyxMakeupLayer(MFEMakeupProductCategory.EyeLiner, listOf(MFEMakeupEyeLinerLayer(MFEMakeupEyeLinerLayer.Presets.SmokyFull)), R.string.virtual_try_on_style_eyeliner_smokey_full, R.drawable.ic_style_eyeliner_smokey_plus_lowerlash, LashCategory.FULL),
            NyxMakeupLayer(MFEMakeupProductCategory.EyeLiner, listOf(MFEMakeupEyeLinerLayer(MFEMakeupEyeLinerLayer.Presets.Winged)), R.string.virtual_try_on_style_eyeliner_winged, R.drawable.ic_style_eyeliner_winged, LashCategory.UPPER),
            NyxMakeupLayer(MFEMakeupProductCategory.EyeLiner, listOf(MFEMakeupEyeLinerLayer(MFEMakeupEyeLinerLayer.Presets.WingedFull)), R.string.virtual_try_on_style_eyeliner_winged_full, R.drawable.ic_style_eyeliner_winged_plus_lowerlash, LashCategory.FULL)
    )
    /**
     * Like the blush styles, eyeshadow styles are stored as a list on the look, so several can be
     * worn at once.
     */
    private val eyeShadowStyles = listOf(
            NyxMakeupLayer(MFEMakeupProductCategory.EyeShadow, listOf(MFEMakeupEyeshadowLayer(MFEMakeupEyeshadowLayer.Presets.Lid)), R.string.virtual_try_on_style_eyeshadow_lid, R.drawable.ic_style_eyeshadow_lid),
            NyxMakeupLayer(MFEMakeupProductCategory.EyeShadow, listOf(MFEMakeupEyeshadowLayer(MFEMakeupEyeshadowLayer.Presets.Crease)), R.string.virtual_try_on_style_eyeshadow_crease, R.drawable.ic_style_eyeshadow_crease),
            NyxMakeupLayer(MFEMakeupProductCategory.EyeShadow, listOf(MFEMakeupEyeshadowLayer(MFEMakeupEyeshadowLayer.Presets.Outer)), R.string.virtual_try_on_style_eyeshadow_outer, R.drawable.ic_style_eyeshadow_outer_crease)
    )
    private val foundationStyles = listOf<NyxMakeupLayer>()
    private val lipStyles = listOf<NyxMakeupLayer>()
    private val lipLinerStyles = listOf<NyxMakeupLayer>()
    /**
     * Both styles use the same title string. applyMascaraLayer keeps only the
     * MFEMakeupMascaraLayer entries of a style, so for the second style its Presets.Lower layer
     * goes through, followed by the shade's mask layer.
     */
    private val mascaraStyles = listOf(
            NyxMakeupLayer(MFEMakeupProductCategory.Mascara, listOf(NyxMakeupEffectLayer()), R.string.virtual_try_on_style_mascara_natural, R.drawable.ic_style_mascara_natural, LashCategory.UPPER),
            NyxMakeupLayer(MFEMakeupProductCategory.Mascara, listOf(NyxMakeupEffectLayer(), MFEMakeupMascaraLayer(MFEMakeupMascaraLayer.Presets.Lower)), R.string.virtual_try_on_style_mascara_natural, R.drawable.ic_style_mascara_natural_plus_lowerlash, LashCategory.FULL)
    )
    private val undefinedStyles = listOf<NyxMakeupLayer>()
    // endregion Styles

    // region Transformations
    val stylesLiveData: LiveData<List<NyxMakeupLayer>> = Transformations.switchMap(selectedProductCategoryLiveData) {
        MutableLiveData<List<NyxMakeupLayer>>().apply {
            value = findStylesForCategory(it)
        }
    }
    // endregion Transformations

    // region API
    private var masterCall: Call<NyxProduct>? = null
    /**
     * The callbacks use postValue, which works from any thread, so they don't depend on the thread
     * that calls them; all failures for a single product share one error flag.
     */
    private val masterCallback = object : ApiCallback<NyxProduct> {
        override fun onResponse(data: NyxProduct) {
            selectedNyxMasterProductLiveData.postValue(data)
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isNyxProductErrorLiveData.postValue(true)
        }
    }

    /**
     * fetchProduct cancels the previous call before starting a new one.
     */
    private var pendingProductCall: Call<NyxProduct>? = null
    private val productCallback = object : ApiCallback<NyxProduct> {
        override fun onResponse(data: NyxProduct) {
            selectedNyxVariantLiveData.postValue(data)
            // A fetched variant chains two more requests, for its master and for its sibling
            // variants.
            fetchVariantsAndMaster(data)
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isNyxProductErrorLiveData.postValue(true)
        }
    }

    /**
     * getProductsList returns several calls; fetchVariantsAndMaster cancels the whole batch before
     * it starts a new one.
     */
    private var variantCalls: ArrayList<Call<NyxProductResult>>? = null
    private val productVariantsCallback = object : ApiCallback<ArrayList<NyxProduct>> {
        override fun onResponse(data: ArrayList<NyxProduct>) {
            selectedProductVariantsLiveData.postValue(data)
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isNyxProductErrorLiveData.postValue(true)
        }
    }

    private var productsListCalls: ArrayList<Call<NyxProductResult>>? = null
    private val appliedProductsCallback = object : ApiCallback<ArrayList<NyxProduct>> {
        override fun onResponse(data: ArrayList<NyxProduct>) {
            // The posted list feeds both flag mediators, which reset loading and error to false.
            appliedProductsLiveData.postValue(data)
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isAppliedProductsErrorLiveData.postValue(true)
        }
    }
    // endregion API

    // region Public
    fun setSelectedCategory(category: MFEMakeupProductCategory) {
        // Uses setValue, so it must be called on the main thread; stylesLiveData and its observers
        // see the new category at once.
        if (selectedProductCategoryLiveData.value != category) {
            selectedProductCategoryLiveData.value = category
        }
    }

    /**
     * Only moves the selection to the shade's category; it puts the shade on no layer, and a null
     * product or category does nothing.
     */
    fun applyShade(cmsProduct: MFEMakeupCMSProduct?) {
        cmsProduct?.category?.apply {
            setSelectedCategory(this)
        }
    }

    /**
     * A UPC with no shade in any category changes nothing; otherwise the variant is shown and its
     * master and siblings are fetched.
     */
    fun applyProduct(product: NyxProduct) {
        // Only the first category that has any shade for this UPC is used. Selecting the layer
        // that wears this product (none if it wears nothing) stops the shade landing on a style
        // from the previous category.
        MFEMakeupProductCategory.values().forEach { category ->
            val cmsProducts = MFEMakeupCMS.sharedInstance().getMakeupShades(product.upc, category) ?: arrayListOf()
            if (!cmsProducts.isEmpty()) {
                val cmsProduct = cmsProducts.first()
                // Set before applyShade, so observers of the category change already see the
                // matching layer.
                selectedLayerLiveData.value = appliedLayersLiveData.value!!.firstOrNull { it.cmsProduct?.upc == product.upc }
                applyShade(cmsProduct)
                selectedNyxVariantLiveData.postValue(product)
                fetchVariantsAndMaster(product)

                return
            }
        }
    }

    fun setLoading(loading: Boolean) {
        loadingLiveData.postValue(loading)
    }

    fun onPhotoCaptured(bitmap: Bitmap?) {
        // Reset before the new bitmap is posted, so the next savePhoto writes this capture even if
        // the previous one was saved.
        photoSavedLiveData.postValue(false)
        capturedPhotoLiveData.postValue(bitmap)
    }

    fun savePhoto() {
        // Posting true again lets observers see the saved state a second time without writing
        // another file.
        if (photoSavedLiveData.value == true) {
            photoSavedLiveData.postValue(true)
            return
        }

        // Needs a captured photo; doAsync writes the JPEG on a background thread, which is why the
        // flag is then set with postValue.
        capturedPhotoLiveData.value!!.apply {
            doAsync {
                saveBitmapToFile(File(dcimPath, UUID.randomUUID().toString() + ".jpg"), Bitmap.CompressFormat.JPEG, App.JPEG_IMAGE_QUALITY)
                photoSavedLiveData.postValue(true)
            }
        }
    }

    /**
     * Needs a selected category. It acts only when a style layer is selected or the category has
     * no styles; with neither argument it clears the shade and the selected variant.
     */
    fun selectProductAndShade(nyxProduct: NyxProduct? = null, upc: String? = null) {
        val layerCategory = selectedProductCategoryLiveData.value!!
        // True when the category has no preset styles.
        val layerHasBeforeAfterStyle = findStylesForCategory(layerCategory).isEmpty()
        if (selectedLayerLiveData.value != null || layerHasBeforeAfterStyle) {
            if (upc == null && nyxProduct == null) {
                applyShadeToSelectedLayer(null)
                selectedNyxVariantLiveData.postValue(null)
            } else {
                // Uses the product passed in, or else looks the UPC up in the loaded variants;
                // this can be null if the variants have not loaded yet, and fetchProduct then
                // covers that case.
                val variant = nyxProduct ?: selectedProductVariantsLiveData.value?.firstOrNull {
                    it.upc == upc
                }
                MFEMakeupProductCategory.values().forEach {
                    // A given upc wins over the variant's UPC; when upc is null, variant came from
                    // nyxProduct, so the !! holds.
                    val selverelVariant = MFEMakeupCMS.sharedInstance().getMakeupShade(upc ?: variant!!.upc, it)
                    if (selverelVariant != null) {
                        applyShadeToSelectedLayer(selverelVariant)

                        if (variant != null) {
                            selectedNyxVariantLiveData.postValue(variant)
                        } else {
                            // Reaching here means variant is null, so nyxProduct was null too, and
                            // upc must then be non-null.
                            fetchProduct(upc!!)
                        }

                        return
                    }
                }
            }
        }
    }

    /**
     * Sets camera defaults (front camera on, flash off) and an empty look only where they are
     * missing. A first layer is built only when no look existed before, so later calls keep the
     * current look.
     */
    fun applyUpcToLook(upc: String) {
        val selectedLookExists = selectedLookLiveData.value != null
        isFrontCameraLiveData.apply {
            value = value ?: true
        }
        isFlashEnabled.apply {
            value = value ?: false
        }
        selectedLookLiveData.apply {
            value = value ?: MFEMakeupLook()
        }

        if (!selectedLookExists) {
            MFEMakeupProductCategory.values().forEach { category ->
                val cmsProducts = MFEMakeupCMS.sharedInstance().getMakeupShades(upc, category) ?: arrayListOf()
                if (!cmsProducts.isEmpty()) {
                    val cmsProduct = cmsProducts.first()
                    val categoryStyles = findStylesForCategory(category)

                    // Categories without presets get a placeholder layer; otherwise the first
                    // preset is used, for example the Presets.Blush layer for blush.
                    val lookLayer = if (categoryStyles.isEmpty()) {
                        NyxMakeupLayer(category, listOf(NyxMakeupEffectLayer()))
                    } else {
                        categoryStyles.first()
                    }

                    appliedLayersLiveData.value!!.apply {
                        clear()
                    }
                    // setValue tells active mediators right away, before applyShade and the layer
                    // selection below run.
                    appliedLayersLiveData.apply {
                        value = appliedLayersLiveData.value!!.apply {
                            add(lookLayer)
                        }
                    }

                    // applyShade sets the category that selectProductAndShade needs, and lookLayer
                    // is selected first so that call puts the shade on it.
                    applyShade(cmsProduct)
                    selectedLayerLiveData.apply {
                        value = lookLayer
                    }

                    selectProductAndShade(null, upc)

                    return
                }
            }
        }
    }

    /**
     * Blush and eyeshadow styles re-apply the shade they already carry; with none, upc is null and
     * the shade is cleared. Other layers receive the currently selected variant.
     */
    fun selectLayer(layer: NyxMakeupLayer?) {
        selectedLayerLiveData.apply {
            value = layer
        }

        if (layer in blushStyles || layer in eyeShadowStyles) {
            selectProductAndShade(upc = layer?.cmsProduct?.upc)
        } else {
            selectProductAndShade(nyxProduct = selectedNyxVariantLiveData.value)
        }
    }

    /**
     * Changes the layer in place and sets it again so its observers run; a null layer changes
     * nothing.
     */
    fun setLayerIntensity(intensity: Int) {
        selectedLayerLiveData.apply {
            value = value.apply {
                this?.setAmount(intensity)
            }
        }

        // The look is posted unchanged so its observers pick up the new amount.
        selectedLookLiveData.postValue(selectedLookLiveData.value)
    }

    fun applyShadeToSelectedLayer(cmsProduct: MFEMakeupCMSProduct?) {
        // With no selected layer, the shade goes on the applied layer of the selected category,
        // or on a new placeholder layer as in applyUpcToLook.
        val layer = selectedLayerLiveData.value ?: selectedProductCategoryLiveData.value!!.let { category ->
            appliedLayersLiveData.value!!.firstOrNull { it.selverelCategory == category }
                    ?: NyxMakeupLayer(category, listOf(NyxMakeupEffectLayer()))
        }
        // A new placeholder made above is stored only if the per-category method adds it, which
        // happens when cmsProduct is non-null.
        applyShadeToLayer(layer, cmsProduct)
    }

    /**
     * Dispatches on the layer's own category, not the selected one; a null product removes that
     * layer's shade, and an Undefined layer throws.
     */
    fun applyShadeToLayer(layer: NyxMakeupLayer, cmsProduct: MFEMakeupCMSProduct?) {
        when (layer.selverelCategory) {
            MFEMakeupProductCategory.Blush -> applyBlushLayer(layer, cmsProduct)
            MFEMakeupProductCategory.Brow -> applyBrowLayer(layer, cmsProduct)
            MFEMakeupProductCategory.EyeLiner -> applyEyeLinerLayer(layer, cmsProduct)
            MFEMakeupProductCategory.EyeShadow -> applyEyeShadowLayer(layer, cmsProduct)
            MFEMakeupProductCategory.Foundation -> applyFoundationLayer(layer, cmsProduct)
            MFEMakeupProductCategory.LipLiner -> applyLipLinerLayer(layer, cmsProduct)
            MFEMakeupProductCategory.Lip -> applyLipLayer(layer, cmsProduct)
            MFEMakeupProductCategory.Mascara -> applyMascaraLayer(layer, cmsProduct)
            MFEMakeupProductCategory.Undefined -> throw IllegalArgumentException("Undefined Selverel category")
        }
    }

    fun toggleFlash() {
        isFlashEnabled.postValue(!isFlashEnabled.value!!)
    }

    fun setFrontCamera(frontCamera: Boolean) {
        isFrontCameraLiveData.postValue(frontCamera)
    }

    fun setLatestPhotoUri(uri: String) {
        latestPhotoUriLiveData.postValue(uri)
    }

    fun setCompareMode(compareMode: Boolean) {
        isCompareModeLiveData.postValue(compareMode)
    }

    fun setSelectedUpc(upc: String) {
        selectedUpcLiveData.postValue(upc)
    }

    /**
     * Cancels any batch still in flight. An empty UPC list posts an empty list, which also resets
     * the loading and error flags through their observers.
     */
    fun loadAppliedProducts() {
        productsListCalls?.forEach { it.cancel() }

        val upcs = appliedUpcsLiveData.value!!
        if (upcs.isEmpty()) {
            appliedProductsLiveData.postValue(emptyList())
        } else {
            isLoadingAppliedProductsLiveData.postValue(true)
            productsListCalls = NyxDemandware.api.getProductsList(upcs, NyxExpansion.builder(), appliedProductsCallback)
        }
    }

    fun removeUpc(upc: String) {
        // Removed product variant is no longer selected
        if (selectedNyxVariantLiveData.value?.upc == upc) {
            selectedNyxVariantLiveData.postValue(null)
        }

        // Each layer that wears the UPC is cleared through its category's apply method, which
        // drops it from the applied list; the product list is filtered so the UPC's product leaves
        // it.
        appliedProductPlacementsLiveData.value!!.get(upc)?.forEach { layer ->
            val appliedProducts = appliedProductsLiveData.value
            appliedProductsLiveData.postValue(appliedProducts?.filter {
                it.upc != upc
            })
            applyShadeToLayer(layer, null)
        }
    }
    // endregion Public

    // region Private
    private fun applyBlushLayer(layer: NyxMakeupLayer, cmsProduct: MFEMakeupCMSProduct?) {
        // The look keeps blush as a list. Entries that belong to this style are removed along with
        // the style's applied entry, and the style is added back only when a shade is given.
        val lastLook = selectedLookLiveData.value!!
        MFEMakeupBlushLayer()
        lastLook.blushLayers?.forEach { existingBlushLayer ->
            if (layer.selverelLayers.contains(existingBlushLayer)) {
                appliedLayersLiveData.value!!.remove(layer)
            }
        }
        lastLook.blushLayers.removeIf { layer.selverelLayers.contains(it) }
        // Cleared first so that a null product leaves the layer without a shade.
        layer.cmsProduct = null

        if (cmsProduct != null) {
            layer.cmsProduct = cmsProduct
            layer.selverelLayers.forEach {
                lastLook.blushLayers.add(it as MFEMakeupBlushLayer)
            }
            // Removing before adding keeps a single copy and moves the layer to the end of the
            // applied list.
            appliedLayersLiveData.value!!.remove(layer)
            appliedLayersLiveData.value!!.add(layer)
        }

        // Posted even when nothing was added, so the mediators also see removals.
        appliedLayersLiveData.postValue(appliedLayersLiveData.value)
        selectedLookLiveData.postValue(lastLook)
    }

    private fun applyBrowLayer(layer: NyxMakeupLayer, cmsProduct: MFEMakeupCMSProduct?) {
        val lastLook = selectedLookLiveData.value!!
        updateLayerSelection(layer, cmsProduct)
        // Brow, foundation, lip and lip liner each hold one mask layer on the look; the shade's
        // mask layer replaces it, and a null product sets it to null.
        lastLook.browLayer = cmsProduct?.maskLayer
        selectedLookLiveData.postValue(lastLook)
    }

    private fun applyFoundationLayer(layer: NyxMakeupLayer, cmsProduct: MFEMakeupCMSProduct?) {
        val lastLook = selectedLookLiveData.value!!
        updateLayerSelection(layer, cmsProduct)
        lastLook.foundationLayer = cmsProduct?.maskLayer
        selectedLookLiveData.postValue(lastLook)
    }

    private fun applyLipLayer(layer: NyxMakeupLayer, cmsProduct: MFEMakeupCMSProduct?) {
        val lastLook = selectedLookLiveData.value!!
        updateLayerSelection(layer, cmsProduct)
        lastLook.lipLayer = cmsProduct?.maskLayer
        selectedLookLiveData.postValue(lastLook)
    }

    private fun applyLipLinerLayer(layer: NyxMakeupLayer, cmsProduct: MFEMakeupCMSProduct?) {
        val lastLook = selectedLookLiveData.value!!
        updateLayerSelection(layer, cmsProduct)
        lastLook.lipLinerLayer = cmsProduct?.maskLayer
        selectedLookLiveData.postValue(lastLook)
    }

    private fun applyEyeLinerLayer(layer: NyxMakeupLayer, cmsProduct: MFEMakeupCMSProduct?) {
        val lastLook = selectedLookLiveData.value!!

        // Removes any applied layer whose first effect layer is on the look now, so only one
        // eyeliner style stays applied.
        appliedLayersLiveData.value!!.removeIf(EyeLinerLayerPredicate(lastLook))

        updateLayerSelection(layer, cmsProduct)
        // The look's eyeliner list becomes a new list of the style's preset layers, for example
        // the Presets.Winged layer for the winged style.
        lastLook.eyeLinerLayers = if (cmsProduct != null) {
            ArrayList(layer.selverelLayers as List<MFEMakeupEyeLinerLayer>)
        } else {
            arrayListOf()
        }
        selectedLookLiveData.postValue(lastLook)
    }

    private fun applyEyeShadowLayer(layer: NyxMakeupLayer, cmsProduct: MFEMakeupCMSProduct?) {
        val lastLook = selectedLookLiveData.value!!
        MFEMakeupBlushLayer()
        // Follows the same steps as applyBlushLayer, on the look's eyeshadow list.
        lastLook.eyeShadowLayers?.forEach { existingEyeShadowLayer ->
            if (layer.selverelLayers.contains(existingEyeShadowLayer)) {
                appliedLayersLiveData.value!!.remove(layer)
            }
        }
        lastLook.eyeShadowLayers.removeIf { layer.selverelLayers.contains(it) }
        layer.cmsProduct = null

        if (cmsProduct != null) {
            layer.cmsProduct = cmsProduct
            layer.selverelLayers.forEach {
                lastLook.eyeShadowLayers.add(it as MFEMakeupEyeshadowLayer)
            }
            appliedLayersLiveData.value!!.remove(layer)
            appliedLayersLiveData.value!!.add(layer)
        }

        appliedLayersLiveData.postValue(appliedLayersLiveData.value)
        selectedLookLiveData.postValue(lastLook)
    }

    private fun applyMascaraLayer(layer: NyxMakeupLayer, cmsProduct: MFEMakeupCMSProduct?) {
        val lastLook = selectedLookLiveData.value!!

        // Removes every applied layer that carries a mascara product, so one mascara style is worn
        // at a time.
        appliedLayersLiveData.value!!.removeIf(MascaraLayerPredicate.instance)

        updateLayerSelection(layer, cmsProduct)
        lastLook.mascaraLayers = if (cmsProduct != null) {
            val mascaraLayers = ArrayList(layer.selverelLayers.filter { it is MFEMakeupMascaraLayer } as List<MFEMakeupMascaraLayer>)
            mascaraLayers.add(cmsProduct.maskLayer as MFEMakeupMascaraLayer)
            mascaraLayers
        } else {
            arrayListOf()
        }
        selectedLookLiveData.postValue(lastLook)
    }

    /**
     * The layer is removed, tagged with the product or null, and added back at the end only when
     * there is a product; the post then makes the mediators recompute UPCs and placements.
     */
    private fun updateLayerSelection(layer: NyxMakeupLayer, cmsProduct: MFEMakeupCMSProduct?) {
        appliedLayersLiveData.value!!.remove(layer)

        layer.cmsProduct = cmsProduct
        if (cmsProduct != null) {
            appliedLayersLiveData.value!!.add(layer)
        }
        appliedLayersLiveData.postValue(appliedLayersLiveData.value)
    }

    private fun fetchProduct(upc: String) {
        pendingProductCall?.cancel()
        pendingProductCall = NyxDemandware.api.getProduct(upc, NyxExpansion.builder(), productCallback)
    }

    /**
     * Only variant ids found in the CMS UPC list are requested; the master request and the variant
     * requests each cancel the one before them.
     */
    private fun fetchVariantsAndMaster(product: NyxProduct) {
        val upcs = MFEMakeupCMS.sharedInstance().upcList

        masterCall?.cancel()
        masterCall = NyxDemandware.api.getProduct(product.master.masterId, NyxExpansion.builder(), masterCallback)

        variantCalls?.forEach { it.cancel() }
        variantCalls = NyxDemandware.api.getProductsList(product.variants.map { it.productId }.filter { upcs.contains(it) }, NyxExpansion.builder(), productVariantsCallback)
    }

    /**
     * The when expression must cover every enum value, so a new category does not compile until it
     * has a list here.
     */
    private fun findStylesForCategory(category: MFEMakeupProductCategory): List<NyxMakeupLayer> {
        return when (category) {
            MFEMakeupProductCategory.Blush -> blushStyles
            MFEMakeupProductCategory.Brow -> browStyles
            MFEMakeupProductCategory.EyeLiner -> eyeLinerStyles
            MFEMakeupProductCategory.EyeShadow -> eyeShadowStyles
            MFEMakeupProductCategory.Foundation -> foundationStyles
            MFEMakeupProductCategory.Lip -> lipStyles
            MFEMakeupProductCategory.LipLiner -> lipLinerStyles
            MFEMakeupProductCategory.Mascara -> mascaraStyles
            MFEMakeupProductCategory.Undefined -> undefinedStyles
        }
    }
    // endregion Private

    private class EyeLinerLayerPredicate(private val look: MFEMakeupLook) : Predicate<NyxMakeupLayer> {
        override fun test(layer: NyxMakeupLayer): Boolean {
            // Matches on the first effect layer only; each eyeliner style and the placeholder hold
            // exactly one.
            return layer.selverelLayers.first() in look.eyeLinerLayers
        }
    }

    private class MascaraLayerPredicate : Predicate<NyxMakeupLayer> {
        companion object {
            /**
             * Has no state, so one shared instance serves every removeIf call.
             */
            val instance = MascaraLayerPredicate()
        }

        override fun test(layer: NyxMakeupLayer): Boolean {
            // Matches on the product's category, so layers without a product never match.
            return layer.cmsProduct?.category == MFEMakeupProductCategory.Mascara
        }
    }

    private class PlacementsObserver(private val data: MediatorLiveData<Map<String, List<NyxMakeupLayer>>>) : Observer<ArrayList<NyxMakeupLayer>> {
        override fun onChanged(layers: ArrayList<NyxMakeupLayer>?) {
            // The !! needs every layer to carry a product; groupBy keeps list order, so L1(A),
            // L2(B), L3(A) gives {A: [L1, L3], B: [L2]}.
            data.value = layers!!.groupBy { it.cmsProduct!!.upc }
        }
    }

    private class UpcListObserver(private val data: MediatorLiveData<List<String>>) : Observer<ArrayList<NyxMakeupLayer>> {
        override fun onChanged(layers: ArrayList<NyxMakeupLayer>?) {
            // Layers without a product are skipped here rather than failing.
            data.value = layers!!.mapNotNull { it.cmsProduct?.upc }.distinct()
        }
    }

    private class LoadingFlagObserver(private val data: MediatorLiveData<Boolean>) : Observer<List<NyxProduct>> {
        override fun onChanged(list: List<NyxProduct>?) {
            // Writes only when the flag is not already false, so repeated lists don't notify
            // again; a null list leaves it unchanged.
            if (list != null && data.value != false) {
                data.value = false
            }
        }
    }

    private class ErrorFlagObserver(private val data: MediatorLiveData<Boolean>) : Observer<List<NyxProduct>> {
        override fun onChanged(list: List<NyxProduct>?) {
            // Any later non-null list clears an earlier error, including the empty list posted
            // when nothing is applied.
            if (list != null && data.value != false) {
                data.value = false
            }
        }
    }
}
