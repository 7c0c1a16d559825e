package com.quatato.nyx.feature.base.util

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

import java.io.InputStream

import okhttp3.Call

/**
 * A ModelLoader for Glide that allows us to use OkHttp for outgoing HTTP requests and download images from the web.
 */
class OkHttpUrlLoader(private val client: Call.Factory) : ModelLoader<GlideUrl, InputStream> {

	/**
	 * Creates a new fetcher for each load, and the GlideUrl itself is the cache key.
	 */
	override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options) =
		ModelLoader.LoadData(model, OkHttpStreamFetcher(client, model))

	/**
	 * Accepts every GlideUrl, so once registered it serves all URL loads.
	 */
	override fun handles(model: GlideUrl) = true

	class Factory(private val client: Call.Factory) : ModelLoaderFactory<GlideUrl, InputStream> {

		override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> = OkHttpUrlLoader(client)

		/**
		 * The shared client is not closed here.
		 */
		override fun teardown() {
			// Do nothing
		}
	}
}
