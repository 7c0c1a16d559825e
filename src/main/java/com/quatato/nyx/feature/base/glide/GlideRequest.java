/*
 * Glide's typed request builder for this app, in which every chained call returns a GlideRequest.
 * The overrides get this by casting what RequestBuilder returns, and the option shortcuts by
 * returning this. Each shortcut converts the request's options to GlideOptions through options(),
 * applies one option and stores the result back in requestOptions, so later calls build on it.
 * Only code in this package can create instances, through the two constructors.
 */
package com.quatato.nyx.feature.base.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * The {@link RequestBuilder} of Glide's generated API: option calls apply {@link GlideOptions}
 * and every chained call returns a GlideRequest.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  // Takes another builder's state under a new transcode class; getDownloadOnlyRequest uses it to
  // make a File request.
  GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass,
      Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  protected GlideRequest<File> getDownloadOnlyRequest() {
    // Starts from this builder's state, transcodes to File and applies DOWNLOAD_ONLY_OPTIONS on
    // top.
    return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
  }

  /**
   * The options of this request as GlideOptions (plain options are copied into new GlideOptions).
   */
  private GlideOptions options() {
    RequestOptions options = getMutableOptions();
    // A request that already holds GlideOptions is changed in place. Plain RequestOptions are
    // copied into a new GlideOptions once: the first placeholder call converts them, and later
    // calls reuse the result.
    return options instanceof GlideOptions
        ? (GlideOptions) options : new GlideOptions().apply(options);
  }

  public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
    // The assignment is needed because options() may return a new object; without storing it, the
    // placeholder would be lost.
    requestOptions = options().placeholder(drawable);
    return this;
  }

  public GlideRequest<TranscodeType> placeholder(int resourceId) {
    requestOptions = options().placeholder(resourceId);
    return this;
  }

  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    requestOptions = options().disallowHardwareConfig();
    return this;
  }

  public GlideRequest<TranscodeType> centerInside() {
    requestOptions = options().centerInside();
    return this;
  }

  public GlideRequest<TranscodeType> circleCrop() {
    requestOptions = options().circleCrop();
    return this;
  }

  // Java allows @SafeVarargs only on static, final or (from Java 9) private methods, so this
  // method is final.
  @SafeVarargs
  public final GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
    requestOptions = options().transforms(transformations);
    return this;
  }

  public GlideRequest<TranscodeType> dontTransform() {
    requestOptions = options().dontTransform();
    return this;
  }

  public GlideRequest<TranscodeType> dontAnimate() {
    requestOptions = options().dontAnimate();
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> apply(RequestOptions options) {
    // super.apply returns this builder, so the unchecked cast holds; the same applies to the
    // overrides below.
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  @Override
  public GlideRequest<TranscodeType> transition(
      TransitionOptions<?, ? super TranscodeType> options) {
    return (GlideRequest<TranscodeType>) super.transition(options);
  }

  @Override
  public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> listener) {
    return (GlideRequest<TranscodeType>) super.listener(listener);
  }

  @Override
  public GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
    return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
  }

  @Override
  public GlideRequest<TranscodeType> load(Object model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @Override
  public GlideRequest<TranscodeType> load(String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  @Override
  public GlideRequest<TranscodeType> load(Uri uri) {
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  @Override
  public GlideRequest<TranscodeType> load(File file) {
    return (GlideRequest<TranscodeType>) super.load(file);
  }

  @Override
  public GlideRequest<TranscodeType> load(Integer resourceId) {
    return (GlideRequest<TranscodeType>) super.load(resourceId);
  }

  @Override
  public GlideRequest<TranscodeType> clone() {
    // The option shortcuts change this builder in place, so clone a builder before changing it for
    // a second load.
    return (GlideRequest<TranscodeType>) super.clone();
  }
}
