/*
 * The operations a camera implementation offers: flash, capture, switching camera, preview
 * visibility and release.
 */
package com.quatato.nyx.feature.base.camera

interface CameraControl {

    fun flashOn()

    fun flashOff()

    fun makePhoto()

    fun switchCamera()

    fun showPreview()

    fun hidePreview()

    fun release()

    val flashSupported: Boolean

}
