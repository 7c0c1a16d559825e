/*
 * Parses each Gigya response text into a GigyaUser with LoganSquare and hands it over a
 * SynchronousQueue, whose put blocks until the waiting thread takes it.
 */
package com.quatato.nyx.feature.base.api

import com.bluelinelabs.logansquare.LoganSquare
import com.gigya.socialize.GSResponse
import com.gigya.socialize.GSResponseListener
import com.quatato.nyx.feature.base.model.GigyaUser
import java.util.concurrent.SynchronousQueue

class UserInfoCallback(private val queue: SynchronousQueue<GigyaUser>) : GSResponseListener {
    override fun onGSResponse(method: String?, response: GSResponse, context: Any?) {
        queue.put(LoganSquare.parse(response.responseText, GigyaUser::class.java))
    }
}
