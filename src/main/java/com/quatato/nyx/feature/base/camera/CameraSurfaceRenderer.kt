package com.quatato.nyx.feature.base.camera

import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

import timber.log.Timber

/**
 * Renders updated preview frames from the camera.
 */
internal class CameraSurfaceRenderer(
        private val cameraHandler: CameraHandler
) : GLSurfaceView.Renderer {

    /**
     * Stays null until onSurfaceCreated and again after notifyPausing, so every use goes through a
     * null check.
     */
    private var surfaceTexture: SurfaceTexture? = null
    private var frameRect: FullFrameRect? = null
    /**
     * -1 means the size is not yet known. adjustAspectRatio and onDrawFrame only act on positive
     * sizes.
     */
    private var surfaceWidth = -1
    private var surfaceHeight = -1
    private var previewWidth = -1
    private var previewHeight = -1
    private var textureId = -1
    /**
     * One buffer is reused for every frame, so no array is allocated per draw.
     */
    private val transformMatrix = FloatArray(16)

    /**
     * Surface for this Renderer was created.  This is called on the GL thread.
     *
     * Prepares OpenGL ES state (e.g. by generating a texture object) and then hands the
     * surface texture to the camera handler.
     */
    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        Timber.d("onSurfaceCreated")

        // Set up the texture blitter that will be used for on-screen display.
        val frameRect = FullFrameRect(Texture2DProgram())
        textureId = frameRect.createTextureObject()
        this.frameRect = frameRect
        // Create a SurfaceTexture, with an external texture, in this EGL context.
        val surfaceTexture = SurfaceTexture(textureId)
        this.surfaceTexture = surfaceTexture
        // The texture is created on the GL thread with this context before the camera handler gets
        // it.
        cameraHandler.setSurfaceTexture(surfaceTexture)
    }

    fun setPreviewConfig(previewWidth: Int, previewHeight: Int) {
        Timber.d("setPreviewConfig: $previewWidth x $previewHeight")
        this.previewWidth = previewWidth
        this.previewHeight = previewHeight
        adjustAspectRatio()
    }

    private fun adjustAspectRatio() {
        // This runs from both setPreviewConfig and onSurfaceChanged, so it works whichever size
        // arrives last.
        if (previewWidth > 0 && previewHeight > 0 && surfaceWidth > 0 && surfaceHeight > 0) {
            // Long side over short side, so this is always at least 1. For example, 1920x1080
            // gives 1.778.
            val aspectRatio: Float =
                    if (previewWidth > previewHeight) previewWidth / previewHeight.toFloat()
                    else previewHeight / previewWidth.toFloat()

            val scaleX: Float
            var scaleY: Float
            if (previewWidth <= surfaceWidth && previewHeight <= surfaceHeight) {
                // smaller scaleY will lead to smaller image
                scaleX = 1f
                // For example, a 1920x1080 preview on a 1080x1920 surface gives 1920 / (1.778 *
                // 1080) = 1.0.
                scaleY = surfaceHeight / (aspectRatio * surfaceWidth)
            } else {
                // this scaleY is good as much as it can be to remove the black area and also it can be any value to remove little black area
                scaleX = aspectRatio
                scaleY = surfaceHeight / (surfaceWidth * aspectRatio)
            }
            frameRect?.apply {
                // Resets the matrix that FullFrameRect passes as the MVP matrix to its -90 degree
                // turn, then scales it, so a repeated call does not compound the scale.
                Matrix.setRotateM(identityMatrix, 0, -90f, 0f, 0f, 1f)
                Matrix.scaleM(identityMatrix, 0, scaleX, scaleY, 1f)
            }

        }
    }

    /**
     * Surface size has changed
     *
     * @param width surface width
     * @param height surface height
     */
    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        Timber.d("onSurfaceChanged: $width x $height")
        this.surfaceWidth = width
        this.surfaceHeight = height
        adjustAspectRatio()
    }

    /**
     * Draws a frame onto the SurfaceView.
     */
    override fun onDrawFrame(gl: GL10) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // This latches the newest camera frame into textureId and must run on the GL thread that
        // created the texture.
        surfaceTexture?.updateTexImage()
        // This is false before onSurfaceChanged and after notifyPausing resets both sizes to -1.
        if (surfaceWidth > 0 && surfaceHeight > 0) { //surface is already created and set to respected size
            // This reads the transform for the frame just latched, so it has to come after
            // updateTexImage.
            surfaceTexture?.getTransformMatrix(transformMatrix)
            frameRect?.drawFrame(textureId, transformMatrix)
        }
    }

    /**
     * Releases the surface texture and the frame rect.
     */
    fun notifyPausing() {
        Timber.d("notifyPausing")
        surfaceTexture?.apply {
            release()
            surfaceTexture = null
        }
        frameRect?.apply {
            // The shader program is kept here and is not deleted.
            release(false)
            frameRect = null
        }
        surfaceHeight = -1
        surfaceWidth = surfaceHeight
    }
}
