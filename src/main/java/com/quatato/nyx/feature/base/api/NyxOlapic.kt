package com.quatato.nyx.feature.base.api

import android.content.Context
import android.net.Uri
import com.quatato.nyx.feature.base.toFile
import com.pelverio.olapic.Olapic
import com.pelverio.olapic.OlapicApi
import com.pelverio.olapic.OlapicContent
import com.pelverio.olapic.model.MediaItem
import com.pelverio.olapic.response.MediaItemResponse
import com.pelverio.olapic.response.UserResponse
import io.getpivot.api.ApiCallback
import io.getpivot.api.ApiCallbackWrapper
import io.getpivot.api.HttpClientConfig
import io.getpivot.api.exception.HttpException
import io.getpivot.api.exception.NullBodyException
import java.io.File
import java.io.IOException
import java.util.Collections
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import org.jetbrains.anko.coroutines.experimental.POOL
import retrofit2.Call
import timber.log.Timber

/**
 * Lazily builds one OlapicApi client and hands out its Olapic and OlapicContent services. Both
 * service accessors go through olapicApi, so the first use of either builds the shared client with
 * the HTTP setup from createHttpClientBuilder.
 */
object NyxOlapic {
    const val OLAPIC_CUSTOMER_ID = "YOUR_OLAPIC_CUSTOMER_ID"
    const val RELATED_LOOKS_OLAPIC_MEDIA_STREAM_ID = "2175505367"
    private const val OLAPIC_APP_KEY = "YOUR_OLAPIC_APP_KEY"
    private const val OLAPIC_SECRET = "YOUR_OLAPIC_SECRET"
    /**
     * Kotlin lazy synchronizes initialization by default, so concurrent first callers get the same
     * instance.
     */
    private val olapicApiLazy: Lazy<OlapicApi> = lazy { OlapicApi(OLAPIC_APP_KEY, OLAPIC_SECRET, createHttpClientBuilder()) }
    private val olapicLazy: Lazy<Olapic> = lazy { olapicApi.getOlapic() }
    private val contentApiLazy: Lazy<OlapicContent> = lazy { olapicApi.getOlapicContent() }

    /**
     * Returns a new builder on every call, already passed through HttpClientConfig.configure, for
     * OlapicApi to build its client from.
     */
    internal fun createHttpClientBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        HttpClientConfig.configure(builder)
        return builder
    }

    internal val olapicApi: OlapicApi
        get() = olapicApiLazy.value

    val api: Olapic
        get() = olapicLazy.value

    val contentApi: OlapicContent
        get() = contentApiLazy.value

    /**
     * Returns the created calls at once, before any of them has run. The callback can receive one
     * onFailure for each failed request and then a single onResponse with whatever items
     * succeeded.
     */
    fun getMedias(ids: List<String>, callback: ApiCallback<List<MediaItem>>): List<Call<MediaItemResponse>> {
        // 1st, we create all our requests
        val calls = ids.map { api.getMedia(it) }

        // Run every request in the background, wait for all of them, then report the collected items
        async(UI) {
            // Synchronized because the POOL coroutines add to it concurrently. Items appear in
            // completion order, not in ids order: for ids [a, b, c] where b answers 404, the list
            // holds a and c in whichever order they finished, and b is only logged.
            val items = Collections.synchronizedList(arrayListOf<MediaItem>())

            // map starts every request before any join, so they run in parallel, and forEach then
            // waits for all of them before onResponse.
            calls.map {
                async(POOL) {
                    try {
                        val mediaItem = it.execute()
                        if (mediaItem.code() == 404) {
                            // Not found: log it and skip this item
                            Timber.e(HttpException(mediaItem))
                            return@async
                        } else if (!mediaItem.isSuccessful) {
                            // Each failure switches to UI and is joined, so the callback runs on
                            // the main thread before this worker finishes.
                            async(UI) { callback.onFailure(HttpException(mediaItem)) }.join()
                            return@async
                        }

                        val data = mediaItem.body()?.data

                        if (data == null) {
                            async(UI) { callback.onFailure(NullBodyException()) }.join()
                        } else {
                            items.add(data)
                        }
                    } catch (e: Exception) {
                        async(UI) { callback.onFailure(e) }.join()
                    }
                }
            }.forEach { it.join() }

            // Runs on UI after every worker has joined, even if onFailure was already called for
            // some ids.
            callback.onResponse(items)
        }

        return calls
    }

    /**
     * Sends email and screen_name as multipart form fields, and the result arrives asynchronously
     * through ApiCallbackWrapper.
     */
    fun createUser(email: String, displayName: String, callback: ApiCallback<UserResponse>) {
        val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("email", email)
                .addFormDataPart("screen_name", displayName)
                .build()
        api.createUser(body).enqueue(ApiCallbackWrapper<UserResponse>(callback))
    }

    fun uploadMedia(userId: String, caption: String, path: String, context: Context, callback: ApiCallback<Any>) {
        // A plain path such as /sdcard/x.jpg parses with a null scheme, so it takes the else
        // branch and is opened directly as a File.
        val uri = Uri.parse(path)
        when {
            // Content and file URIs are read through the resolver off the UI thread and copied to
            // a new temporary file in cacheDir. Each such upload gets its own cache file. Any other path
            // is used directly as a file path.
            uri.scheme == "content" || uri.scheme == "file" -> async(UI) {
                async(POOL) {
                    try {
                        // use closes the input stream once the copy is done and the upload has
                        // been enqueued.
                        context.contentResolver.openInputStream(uri).use {
                            uploadFile(userId, caption, it.toFile(File.createTempFile("upload", ".jpg", context.cacheDir)), callback)
                        }
                    } catch (e: IOException) {
                        // Only IOException is caught here, which includes FileNotFoundException,
                        // and it is reported on the UI thread with the URI in the message.
                        async(UI) { callback.onFailure(IOException("Unable to open content: $uri", e)) }.join()
                    }
                }.join()
            }
            else -> uploadFile(userId, caption, File(path), callback)
        }
    }

    private fun uploadFile(userId: String, caption: String, file: File, callback: ApiCallback<Any>) {
        // The file is read when the request is actually sent, so it must still exist when the
        // enqueued call runs. It is labelled image/jpeg whatever its real content is.
        val body = okhttp3.RequestBody.create(MediaType.parse("image/jpeg"), file)
        uploadBody(userId, caption, body, callback)
    }

    private fun uploadBody(userId: String, caption: String, body: RequestBody, callback: ApiCallback<Any>) {
        val requestBody = MultipartBody
                .Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("caption", caption)
                .addFormDataPart("file", "upload.jpg", body)
                .build()
        // Every upload uses the form field name file and the filename upload.jpg, whatever the
        // source path was.
        api.uploadMedia(userId, requestBody).enqueue(ApiCallbackWrapper<Any>(callback))
    }
}
