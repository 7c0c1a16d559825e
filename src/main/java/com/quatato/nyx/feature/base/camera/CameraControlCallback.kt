/*
 * What a camera implementation needs from its host: a context, the image file, the display and
 * orientation, and callbacks for a captured image or an error.
 */
package com.quatato.nyx.feature.base.camera

import android.content.Context
import android.view.Display
import java.io.File

interface CameraControlCallback {

    val context: Context

    val imageFile: File

    val defaultDisplay: Display

    val orientation: Int

    fun onImageAvailable(file: File)

    fun onError(error: Throwable)
}
