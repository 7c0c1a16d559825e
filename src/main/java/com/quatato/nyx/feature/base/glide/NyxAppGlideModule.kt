/*
 * Registers app-wide Glide options through Glide's annotation processor, so every request asks for
 * ARGB_8888 decoding by default after the base defaults are applied.
 */
package com.quatato.nyx.feature.base.glide

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@GlideModule
class NyxAppGlideModule : AppGlideModule() {

  override fun applyOptions(context: Context, builder: GlideBuilder) {
    super.applyOptions(context, builder)
    builder.setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
  }

}
