/*
 * Carries a SurfaceTexture to a CameraHandlerListener on the looper of the thread that created the
 * handler, as a message with what 0. The listener is held weakly, so a message that arrives after
 * the listener has been collected is dropped.
 */
package com.quatato.nyx.feature.base.camera

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

internal class CameraHandler(listener: CameraHandlerListener) : Handler() {

    private val listenerRef: WeakReference<CameraHandlerListener> = WeakReference(listener)

    override fun handleMessage(message: Message) {
        if (message.what == SurfaceMessage.surfaceTextureWhat) {
            listenerRef.get()?.onSetSurfaceTexture(message.obj as SurfaceTexture)
        }
    }


    fun setSurfaceTexture(surfaceTexture: SurfaceTexture) {
        sendWhatMessage(SurfaceMessage.surfaceTextureWhat, surfaceTexture)
    }

    private object SurfaceMessage {
        val surfaceTextureWhat = 0
    }

    private fun sendWhatMessage(what: Int, obj: Any): Boolean {
        return sendMessage(obtainMessage(what, obj))
    }
}
