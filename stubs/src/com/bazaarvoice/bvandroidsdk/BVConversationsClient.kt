// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): the client that sends reviews requests and
// review submissions to the reviews server over the SDK's HTTP client and parses the answers. An answer
// without errors goes to onSuccess, anything else to onFailure, both on the main thread.
package com.bazaarvoice.bvandroidsdk

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.net.URLConnection

class BVConversationsClient private constructor(private val sdk: BVSDK) {

    class Builder(private val sdk: BVSDK) {
        fun build() = BVConversationsClient(sdk)
    }

    fun prepareCall(request: ReviewsRequest): LoadCallDisplay {
        // Unlike the SDK, which adds the client's API key and API version to each request, this
        // query carries only what the request's builder put in it.
        val url = HttpUrl.parse(sdk.environment.root + "reviews.json")!!.newBuilder()
        request.query.forEach { (name, value) -> url.addQueryParameter(name, value) }
        return LoadCallDisplay(sdk.okHttpClient.newCall(Request.Builder().url(url.build()).build()))
    }

    fun prepareCall(request: ReviewSubmissionRequest): LoadCallSubmission {
        val body: RequestBody = if (request.photos.isEmpty()) {
            FormBody.Builder().apply { request.fields.forEach { (name, value) -> add(name, value) } }.build()
        } else {
            MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                request.fields.forEach { (name, value) -> addFormDataPart(name, value) }
                request.photos.forEach {
                    val type = MediaType.parse(URLConnection.guessContentTypeFromName(it.name) ?: "image/jpeg")
                    addFormDataPart("photo", it.name, RequestBody.create(type, it))
                }
            }.build()
        }
        // The submission is posted without the API key and API version the SDK would add.
        return LoadCallSubmission(sdk.okHttpClient.newCall(Request.Builder().url(sdk.environment.root + "submitreview.json").post(body).build()))
    }

    class LoadCallDisplay internal constructor(private val call: Call) {
        fun loadAsync(callback: ConversationsDisplayCallback<ReviewResponse>) =
                send(call, ReviewResponse::class.java) { response, problem ->
                    if (problem == null) callback.onSuccess(response!!) else callback.onFailure(ConversationsException(problem, response?.errors))
                }
    }

    class LoadCallSubmission internal constructor(private val call: Call) {
        fun loadAsync(callback: ConversationsSubmissionCallback<ReviewSubmissionResponse>) =
                send(call, ReviewSubmissionResponse::class.java) { response, problem ->
                    if (problem == null) callback.onSuccess(response!!)
                    else callback.onFailure(ConversationsSubmissionException(problem, response?.errors, response?.fieldErrors))
                }
    }

    private companion object {
        val gson = Gson()
        val mainThread = Handler(Looper.getMainLooper())

        /** Hands [done] the parsed answer (if any) and what went wrong (null when nothing did), on the main thread. */
        fun <T : ConversationsResponse> send(call: Call, type: Class<T>, done: (T?, String?) -> Unit) = call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainThread.post { done(null, e.toString()) }
            }

            override fun onResponse(call: Call, response: Response) {
                val answer = try {
                    gson.fromJson(response.body()!!.string(), type)
                } catch (e: Exception) {
                    null
                }
                val problem = when {
                    answer != null && response.isSuccessful && !answer.hasErrors -> null
                    else -> (answer?.errors.orEmpty().map { it.message } +
                            ((answer as? ConversationsSubmissionResponse)?.fieldErrors.orEmpty().map { it.message }))
                            .firstOrNull() ?: "HTTP ${response.code()} from ${call.request().url()}"
                }
                mainThread.post { done(answer, problem) }
            }
        })
    }
}
