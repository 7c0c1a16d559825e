/*
 * Extension functions that load images into an ImageView with Glide and return the Target the load
 * was put into. Each loader passes the URL or Uri through NyxUrlCleaner.clean and turns off
 * hardware bitmaps on API 26. It then sets the placeholder and builds an optional thumbnail
 * request shaped like the main one. It adds a cross-fade transition from a cached factory and
 * starts the load into the view. The Activity and Fragment overloads only resolve GlideRequests
 * through GlideApp.with and delegate. Two kinds of state are shared at file level: the lazily
 * created factory cache and one instance of each transformation.
 */
package com.quatato.nyx.feature.base.util

import android.app.Activity
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.support.v4.app.Fragment
import android.widget.ImageView

import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quatato.nyx.feature.base.glide.CrossFadeTransitionFactory
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.glide.GlideRequest
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.glide.PaddingTransitionFactory
import com.quatato.nyx.feature.base.glide.WhiteToAlphaTransformation

import java.util.HashMap

/**
 * Used as the default cross-fade length by every loader below; callers can override it through the
 * duration parameter.
 */
const val DEFAULT_CROSS_FADE_DURATION_MILLISECONDS: Int = 300
// keyed by duration, negated when cross fade is disabled
private val transitionFactoryMap: HashMap<Int, CrossFadeTransitionFactory> by lazy {
    // The cache gains one entry per distinct key and entries are never removed, so each duration
    // and enabled flag pair builds its factory at most once.
    HashMap<Int, CrossFadeTransitionFactory>()
}
/**
 * These three transformation instances are created once and shared by every request built in this
 * file instead of being allocated per load.
 */
private val imageEffectTransform = WhiteToAlphaTransformation()
private val centerInsideTransform = CenterInside()
private val centerCropTransform = CenterCrop()

/**
 * Returns the cached factory for this key, or builds one, stores it and returns it. For example,
 * (true, 300) uses key 300 and (false, 300) uses key -300. The two calls therefore get separate
 * factories with the same duration but a different cross-fade setting.
 */
fun getTransitionFactory(isCrossFadeEnabled: Boolean, duration: Int): CrossFadeTransitionFactory {
    val mapKey = if (isCrossFadeEnabled) duration else -duration
    return transitionFactoryMap[mapKey] ?:
            CrossFadeTransitionFactory.Builder(duration)
                    .setCrossFadeEnabled(isCrossFadeEnabled)
                    .build()
                    .also { transitionFactoryMap[mapKey] = it }
}

/**
 * On every SDK level other than 26 the same request is returned unchanged, so callers can chain
 * this call the same way on all devices.
 */
fun GlideRequest<Drawable>.disallowHardwareConfigForAndroid8(): GlideRequest<Drawable> =
    // hardware bitmaps are disallowed on Android 8.0 (API level 26) only
    if (Build.VERSION.SDK_INT == 26) this.disallowHardwareConfig() else this

/**
 * Center-crop loader. Both the thumbnail and the main image get centerCrop, followed by the
 * white-to-alpha effect when applyImageEffect is true, so the thumbnail and the final image look
 * alike.
 */
fun ImageView.load(requestManager: GlideRequests,
                   url: String?,
                   placeholder: Drawable? = null,
                   thumbnailUrl: String? = null,
                   duration: Int = DEFAULT_CROSS_FADE_DURATION_MILLISECONDS,
                   isCrossFadeEnabled: Boolean = true,
                   applyImageEffect: Boolean = false,
                   listener: RequestListener<Drawable>? = null) : Target<Drawable> {
    // Runs before the request is built so an animated vector placeholder plays again from its
    // start each time the view is reloaded.
    restartAnimation(placeholder)
    // A null url skips the cleaner and is passed to Glide as a null model.
    val request = requestManager
            .load(url?.let { NyxUrlCleaner.clean(it) })
            .disallowHardwareConfigForAndroid8()
            .placeholder(placeholder)
    // With no thumbnailUrl this stays null, and passing null to thumbnail() below leaves the
    // request without a thumbnail.
    val thumbnailRequest = thumbnailUrl?.let {
        requestManager
                .load(it)
                .disallowHardwareConfigForAndroid8()
                .apply {
                    // transforms applies its arguments in order: the image is cropped first, and
                    // only then is the effect run on the cropped result.
                    if (applyImageEffect)
                        this.transforms(centerCropTransform, imageEffectTransform)
                    else
                        this.transforms(centerCropTransform)
                }
    }
    // The transition wraps the cached cross-fade factory in a PaddingTransitionFactory, and
    // into(this) returns the Target for this view.
    return request
            .thumbnail(thumbnailRequest)
            .transition(DrawableTransitionOptions.with(
                    PaddingTransitionFactory(
                            getTransitionFactory(isCrossFadeEnabled, duration))))
            .apply {
                if (applyImageEffect)
                    this.transforms(centerCropTransform, imageEffectTransform)
                else
                    this.transforms(centerCropTransform)
            }
            .listener(listener)
            .into(this)
}

/**
 * Loader that keeps the whole image visible. The animate and dontTransform flags control the main
 * request only; the thumbnail always gets centerInside plus the optional effect.
 */
fun ImageView.loadNotCropped(requestManager: GlideRequests,
                             url: String?,
                             placeholder: Drawable? = null,
                             thumbnailUrl: String? = null,
                             animate: Boolean = true,
                             dontTransform: Boolean = false,
                             duration: Int = DEFAULT_CROSS_FADE_DURATION_MILLISECONDS,
                             isCrossFadeEnabled: Boolean = true,
                             applyImageEffect: Boolean = false,
                             listener: RequestListener<Drawable>? = null) : Target<Drawable> {
    // The placeholder animation is restarted here for the same reason as in load.
    restartAnimation(placeholder)
    val request = requestManager
            .load(url?.let { NyxUrlCleaner.clean(it) })
            .disallowHardwareConfigForAndroid8()
            .placeholder(placeholder)
    // The thumbnail uses centerInside so it matches the uncropped main image.
    val thumbnailRequest = thumbnailUrl?.let {
        requestManager
                .load(it)
                .disallowHardwareConfigForAndroid8()
                .apply {
                    if (applyImageEffect)
                        this.transforms(centerInsideTransform, imageEffectTransform)
                    else
                        this.transforms(centerInsideTransform)
                }
    }
    // Unlike load, the main request gets no transformation unless applyImageEffect is true.
    return request
            .thumbnail(thumbnailRequest)
            .apply {
                // With animate false, dontAnimate is used and the cross-fade factory cache is not
                // touched.
                if (animate)
                    this.transition(DrawableTransitionOptions.with(
                            PaddingTransitionFactory(
                                    getTransitionFactory(isCrossFadeEnabled, duration))))
                else
                    this.dontAnimate()
                // dontTransform is called before the effect transforms. When both flags are true,
                // the later transforms call sets centerInside and the effect again.
                if (dontTransform)
                    this.dontTransform()
                if (applyImageEffect)
                    this.transforms(centerInsideTransform, imageEffectTransform)
            }
            .listener(listener)
            .into(this)
}

/**
 * Gets GlideRequests bound to the activity through GlideApp.with and forwards all arguments
 * unchanged to the GlideRequests overload.
 */
fun ImageView.load(activity: Activity,
                        url: String?,
                        placeholder: Drawable? = null,
                        thumbnailUrl: String? = null,
                        duration: Int = DEFAULT_CROSS_FADE_DURATION_MILLISECONDS,
                        isCrossFadeEnabled: Boolean = true,
                        applyImageEffect: Boolean = false,
                        listener: RequestListener<Drawable>? = null) : Target<Drawable> =
        this.load(GlideApp.with(activity),
                url,
                placeholder,
                thumbnailUrl,
                duration,
                isCrossFadeEnabled,
                applyImageEffect,
                listener)

/**
 * Same as the Activity overload, but the requests are bound to the fragment.
 */
fun ImageView.load(fragment: Fragment,
                        url: String?,
                        placeholder: Drawable? = null,
                        thumbnailUrl: String? = null,
                        duration: Int = DEFAULT_CROSS_FADE_DURATION_MILLISECONDS,
                        isCrossFadeEnabled: Boolean = true,
                        applyImageEffect: Boolean = false,
                        listener: RequestListener<Drawable>? = null) : Target<Drawable> =
        this.load(GlideApp.with(fragment),
                url,
                placeholder,
                thumbnailUrl,
                duration,
                isCrossFadeEnabled,
                applyImageEffect,
                listener)

/**
 * Same flow as load, with centerInside in place of centerCrop on both the thumbnail and the main
 * request.
 */
fun ImageView.loadCenterInside(requestManager: GlideRequests,
                   url: String?,
                   placeholder: Drawable? = null,
                   thumbnailUrl: String? = null,
                   duration: Int = DEFAULT_CROSS_FADE_DURATION_MILLISECONDS,
                   isCrossFadeEnabled: Boolean = true,
                   applyImageEffect: Boolean = false,
                   listener: RequestListener<Drawable>? = null) : Target<Drawable> {
    // The placeholder animation is restarted here as in the other loaders.
    restartAnimation(placeholder)
    val request = requestManager
            .load(url?.let { NyxUrlCleaner.clean(it) })
            .disallowHardwareConfigForAndroid8()
            .placeholder(placeholder)
    val thumbnailRequest = thumbnailUrl?.let {
        requestManager
                .load(it)
                .disallowHardwareConfigForAndroid8()
                .apply {
                    if (applyImageEffect)
                        this.transforms(centerInsideTransform, imageEffectTransform)
                    else
                        this.transforms(centerInsideTransform)
                }
    }
    // Both branches apply centerInside, so the main image is never cropped.
    return request
            .thumbnail(thumbnailRequest)
            .transition(DrawableTransitionOptions.with(
                    PaddingTransitionFactory(
                            getTransitionFactory(isCrossFadeEnabled, duration))))
            .apply {
                if (applyImageEffect)
                    this.transforms(centerInsideTransform, imageEffectTransform)
                else
                    this.transforms(centerInsideTransform)
            }
            .listener(listener)
            .into(this)
}

/**
 * Circle loader for a String URL. circleCrop is applied to both the thumbnail and the main image
 * so they share the round shape; this loader does not call restartAnimation.
 */
fun ImageView.loadCircleCropped(requestManager: GlideRequests,
                                url: String?,
                                placeholder: Drawable? = null,
                                thumbnailUrl: String? = null,
                                duration: Int = DEFAULT_CROSS_FADE_DURATION_MILLISECONDS,
                                isCrossFadeEnabled: Boolean = true,
                                listener: RequestListener<Drawable>? = null) : Target<Drawable> {
    // The placeholder is set as given and is not circle-cropped here.
    val request = requestManager
            .load(url?.let { NyxUrlCleaner.clean(it) })
            .disallowHardwareConfigForAndroid8()
            .placeholder(placeholder)
    // The thumbnail is only built when thumbnailUrl is non-null, and it is circle-cropped like the
    // main image.
    val thumbnailRequest = thumbnailUrl?.let {
        requestManager
                .load(it)
                .disallowHardwareConfigForAndroid8()
                .circleCrop()
    }
    // The transition is set before circleCrop; both are options on the same request and are
    // applied when into(this) starts the load.
    return request
            .thumbnail(thumbnailRequest)
            .transition(DrawableTransitionOptions.with(
                    PaddingTransitionFactory(
                            getTransitionFactory(isCrossFadeEnabled, duration))))
            .circleCrop()
            .listener(listener)
            .into(this)
}

/**
 * Uri variant of the circle loader; the Uri is passed through NyxUrlCleaner.clean, while the
 * thumbnail is still given as a String.
 */
fun ImageView.loadCircleCropped(requestManager: GlideRequests,
                                uri: Uri?,
                                placeholder: Drawable? = null,
                                thumbnailUrl: String? = null,
                                duration: Int = DEFAULT_CROSS_FADE_DURATION_MILLISECONDS,
                                isCrossFadeEnabled: Boolean = true,
                                listener: RequestListener<Drawable>? = null) : Target<Drawable> {
    // A null uri is passed to Glide as a null model, as in the String variant.
    val request = requestManager
            .load(uri?.let { NyxUrlCleaner.clean(it) })
            .disallowHardwareConfigForAndroid8()
            .placeholder(placeholder)
    val thumbnailRequest = thumbnailUrl?.let {
        requestManager
                .load(it)
                .disallowHardwareConfigForAndroid8()
                .circleCrop()
    }
    // Same chain as the String variant: thumbnail, cross-fade, circleCrop, listener, then
    // into(this).
    return request.thumbnail(thumbnailRequest)
            .transition(DrawableTransitionOptions.with(
                    PaddingTransitionFactory(
                            getTransitionFactory(isCrossFadeEnabled, duration))))
            .circleCrop()
            .listener(listener)
            .into(this)
}

/**
 * Resolves GlideRequests from the activity and delegates to the Uri circle loader.
 */
fun ImageView.loadCircleCropped(activity: Activity,
                                uri: Uri?,
                                placeholder: Drawable? = null,
                                thumbnailUrl: String? = null,
                                duration: Int = DEFAULT_CROSS_FADE_DURATION_MILLISECONDS,
                                isCrossFadeEnabled: Boolean = true,
                                listener: RequestListener<Drawable>? = null) : Target<Drawable> =
        this.loadCircleCropped(GlideApp.with(activity), uri, placeholder, thumbnailUrl, duration, isCrossFadeEnabled, listener)

/**
 * Resolves GlideRequests from the fragment and delegates to the Uri circle loader.
 */
fun ImageView.loadCircleCropped(fragment: Fragment,
                                uri: Uri?,
                                placeholder: Drawable? = null,
                                thumbnailUrl: String? = null,
                                duration: Int = DEFAULT_CROSS_FADE_DURATION_MILLISECONDS,
                                isCrossFadeEnabled: Boolean = true,
                                listener: RequestListener<Drawable>? = null) : Target<Drawable> =
        this.loadCircleCropped(GlideApp.with(fragment), uri, placeholder, thumbnailUrl, duration, isCrossFadeEnabled, listener)

/**
 * Resolves GlideRequests from the activity and delegates to the String circle loader.
 */
fun ImageView.loadCircleCropped(activity: Activity,
                                url: String?,
                                placeholder: Drawable? = null,
                                thumbnailUrl: String? = null,
                                duration: Int = DEFAULT_CROSS_FADE_DURATION_MILLISECONDS,
                                isCrossFadeEnabled: Boolean = true,
                                listener: RequestListener<Drawable>? = null) : Target<Drawable> =
        this.loadCircleCropped(GlideApp.with(activity), url, placeholder, thumbnailUrl, duration, isCrossFadeEnabled, listener)

/**
 * Resolves GlideRequests from the fragment and delegates to the String circle loader.
 */
fun ImageView.loadCircleCropped(fragment: Fragment,
                                url: String?,
                                placeholder: Drawable? = null,
                                thumbnailUrl: String? = null,
                                duration: Int = DEFAULT_CROSS_FADE_DURATION_MILLISECONDS,
                                isCrossFadeEnabled: Boolean = true,
                                listener: RequestListener<Drawable>? = null) : Target<Drawable> =
        this.loadCircleCropped(GlideApp.with(fragment), url, placeholder, thumbnailUrl, duration, isCrossFadeEnabled, listener)

/**
 * Resolves GlideRequests from the activity and forwards all ten arguments, in the same order, to
 * the GlideRequests loadNotCropped.
 */
fun ImageView.loadNotCropped(activity: Activity,
                             url: String?,
                             placeholder: Drawable? = null,
                             thumbnailUrl: String? = null,
                             animate: Boolean = true,
                             dontTransform: Boolean = false,
                             duration: Int = DEFAULT_CROSS_FADE_DURATION_MILLISECONDS,
                             isCrossFadeEnabled: Boolean = true,
                             applyImageEffect: Boolean = false,
                             listener: RequestListener<Drawable>? = null) : Target<Drawable> =
        loadNotCropped(GlideApp.with(activity),
                url, placeholder, thumbnailUrl, animate, dontTransform, duration, isCrossFadeEnabled, applyImageEffect, listener)

/**
 * Resolves GlideRequests from the fragment and forwards all ten arguments, in the same order, to
 * the GlideRequests loadNotCropped.
 */
fun ImageView.loadNotCropped(fragment: Fragment,
                             url: String?,
                             placeholder: Drawable? = null,
                             thumbnailUrl: String? = null,
                             animate: Boolean = true,
                             dontTransform: Boolean = false,
                             duration: Int = DEFAULT_CROSS_FADE_DURATION_MILLISECONDS,
                             isCrossFadeEnabled: Boolean = true,
                             applyImageEffect: Boolean = false,
                             listener: RequestListener<Drawable>? = null) : Target<Drawable> =
        loadNotCropped(GlideApp.with(fragment),
                url, placeholder, thumbnailUrl, animate, dontTransform, duration, isCrossFadeEnabled, applyImageEffect, listener)

/**
 * Stops this view's image loading and leaves it empty.
 */
fun ImageView.clear() {
    // Glide's clear cancels any pending request for this view and releases what it loaded. It runs
    // first so that an in-flight load cannot set a drawable after the view is emptied.
    GlideApp.with(this.context).clear(this)
    // Removes whatever drawable is still shown, placeholder included.
    this.setImageDrawable(null)
}

/**
 * Only AnimatedVectorDrawable is handled; any other drawable, or null, is left unchanged.
 */
private fun restartAnimation(drawable: Drawable?) {
    if (drawable is AnimatedVectorDrawable) {
        // reset() exists only from API 23 (M), so older devices skip it and rely on the stop and
        // start calls below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawable.reset()
        }
        // The second argument asks the drawable to restart its animation as it becomes visible.
        drawable.setVisible(true, true)
        // The drawable is stopped first, so start() begins a fresh run. Before that, alpha is set
        // to 255, the fully opaque maximum, so the restarted placeholder is drawn at full
        // strength.
        with(drawable) {
            stop()
            alpha = 255
            start()
        }
    }
}
