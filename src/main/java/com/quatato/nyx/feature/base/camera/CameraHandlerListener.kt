/*
 * Receives the SurfaceTexture that CameraHandler delivers on its looper thread.
 */
package com.quatato.nyx.feature.base.camera

import android.graphics.SurfaceTexture

internal interface CameraHandlerListener {
    fun onSetSurfaceTexture(surfaceTexture: SurfaceTexture)
}
