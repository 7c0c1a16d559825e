/*
 * Registers with Glide as a library module whose registerComponents hook can replace the loader
 * that turns a GlideUrl into an InputStream with an OkHttp-based loader built from
 * UnsafeOkHttpClient, logging an error beforehand.
 */
package com.quatato.nyx.feature.base.util

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.LibraryGlideModule
import com.bumptech.glide.load.model.GlideUrl

import java.io.InputStream

import timber.log.Timber

class UnsafeOkHttpGlideModule : LibraryGlideModule() {

	override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
		// The unsafe client is only registered outside production builds
		if ("production" != "production") {
			Timber.e("UnsafeOkHttpClient used!")
			registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(UnsafeOkHttpClient.getUnsafeOkHttpClient()))
		}
	}

}
