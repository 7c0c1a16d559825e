/*
 * Glide calls loadData, which copies the GlideUrl headers into an OkHttp request and starts it;
 * the outcome arrives in onResponse or onFailure, which report to the stored callback. The
 * response body and the stream wrapping it are kept in fields so cleanup can close them
 * afterwards. The call is volatile so a cancel issued from another thread sees the latest call.
 */
package com.quatato.nyx.feature.base.util

import android.os.Build

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.util.ContentLengthInputStream

import java.io.IOException
import java.io.InputStream

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * A DataFetcher for Glide that uses OkHttp to issue fetch requests over HTTP or HTTPS.
 *
 * On Android O the request is executed synchronously as a workaround for a framework bug;
 * elsewhere it is enqueued asynchronously.
 */
class OkHttpStreamFetcher(private val client: Call.Factory, private val url: GlideUrl) : DataFetcher<InputStream>, Callback {
	private var stream: InputStream? = null
	private var responseBody: ResponseBody? = null
	@Volatile private var call: Call? = null
	private var callback: DataFetcher.DataCallback<in InputStream>? = null

	override fun getDataSource(): DataSource = DataSource.REMOTE

	override fun getDataClass(): Class<InputStream> = InputStream::class.java

	/**
	 * Stream close errors are swallowed so the body still gets closed; clearing the callback means
	 * a response arriving after cleanup is not reported to Glide.
	 */
	override fun cleanup() {
		try {
			stream?.close()
		} catch (ignored: IOException) {
		}

		responseBody?.close()

		callback = null
	}

	override fun cancel() {
		call?.cancel()
	}

	override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
		val requestBuilder = Request.Builder().url(url.toStringUrl())
		val headers = url.headers
		for ((key, value) in headers.entries) {
			requestBuilder.addHeader(key, value)
		}
		val request = requestBuilder.build()

		this.callback = callback

		call = client.newCall(request)

		// On this SDK level the callbacks run directly on the loading thread, and a
		// ClassCastException is wrapped in an IOException so Glide receives an ordinary load
		// failure.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			try {
				val response = call!!.execute()

				onResponse(call, response)
			} catch (exception: IOException) {
				onFailure(call, exception)
			} catch (exception: ClassCastException) {
				onFailure(call, IOException("Workaround for framework bug on O", exception))
			}
		} else {
			call?.enqueue(this)
		}
	}

	override fun onFailure(call: Call?, e: IOException) {
		callback?.onLoadFailed(e)
	}

	override fun onResponse(call: Call?, response: Response) {
		responseBody = response.body()

		val wasSuccessful = response.isSuccessful

		if (wasSuccessful) {
			responseBody?.let {
				val contentLength = it.contentLength()
				// Wrapping with the declared content length lets reads be checked against it; an
				// unknown length of -1 leaves the stream unchecked.
				stream = ContentLengthInputStream.obtain(it.byteStream(), contentLength)
				callback?.onDataReady(stream)
			}
		} else {
			// Any status outside 200 to 299, such as 404, is reported as an HttpException carrying
			// the response message and code.
			callback?.onLoadFailed(HttpException(response.message(), response.code()))
		}
	}
}
