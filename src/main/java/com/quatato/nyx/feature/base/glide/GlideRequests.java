/*
 * A RequestManager subclass whose builders return GlideRequest instead of the base RequestBuilder,
 * so callers can chain GlideOptions methods. as() builds the GlideRequest directly, and the asX
 * and load overloads call the base and narrow its result with a cast.
 */
package com.quatato.nyx.feature.base.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * The {@link RequestManager} of Glide's generated API: its requests are {@link GlideRequest}s and
 * its options {@link GlideOptions}. Handed out by GeneratedRequestManagerFactory.
 */
@SuppressWarnings("WeakerAccess")
public class GlideRequests extends RequestManager {
  public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
    // The base asBitmap, asDrawable and asFile call as(), and every load overload starts from
    // asDrawable(), so each of their results is a GlideRequest and the casts below succeed.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @Override
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @Override
  public GlideRequest<File> asFile() {
    return (GlideRequest<File>) super.asFile();
  }

  @Override
  public GlideRequest<Drawable> load(String string) {
    // Each load overload yields a Drawable request; use asBitmap or asFile first for other
    // resource types.
    return (GlideRequest<Drawable>) super.load(string);
  }

  @Override
  public GlideRequest<Drawable> load(Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @Override
  public GlideRequest<Drawable> load(File file) {
    return (GlideRequest<Drawable>) super.load(file);
  }

  @Override
  public GlideRequest<Drawable> load(Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  @Override
  public GlideRequest<Drawable> load(Object model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  /**
   * Options of another type are copied into GlideOptions, so requests always get GlideOptions.
   */
  @Override
  protected void setRequestOptions(RequestOptions toSet) {
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      // apply copies toSet's settings onto a new GlideOptions, and only that new object is stored.
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }
}
