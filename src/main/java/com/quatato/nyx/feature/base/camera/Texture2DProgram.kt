/*
 * Wraps a GL shader program that draws a rectangle textured from an external OES texture, such as
 * one filled by a SurfaceTexture. Positions are multiplied by an MVP matrix, and texture
 * coordinates by a texture matrix. Building the object links the two shaders below and looks up
 * the attribute and uniform locations that draw uses, so it makes GL calls and needs a current GL
 * context. createTextureObject makes a texture on the external target. draw binds that texture and
 * two vertex buffers, draws a triangle strip, then unbinds everything. release deletes the
 * program.
 */
package com.quatato.nyx.feature.base.camera

import android.opengl.GLES11Ext
import android.opengl.GLES20
import java.nio.FloatBuffer

import timber.log.Timber

class Texture2DProgram {

    /**
     * Must stay the external target, because the fragment shader samples through
     * samplerExternalOES; a texture bound to GL_TEXTURE_2D would not match that sampler.
     */
    private var textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES

    private var uniformLocations = HashMap<String, Int>()

    private var programHandle: Int = createProgram(
            // language=glsl
            """
            uniform mat4 uMVPMatrix;
            uniform mat4 uTexMatrix;
            attribute vec4 aPosition;
            attribute vec4 aTextureCoord;
            varying vec2 vTextureCoord;
            void main() {
                gl_Position = uMVPMatrix * aPosition;
                vTextureCoord = (uTexMatrix * aTextureCoord).xy;
            }
            """,
            // language=glsl
            """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            varying vec2 vTextureCoord;
            uniform samplerExternalOES sTexture;
            void main() {
                gl_FragColor = texture2D(sTexture, vTextureCoord);
            }
            """
    )

    private var positionLocation: Int

    private var textureCoordLocation: Int

    private var mvpMatrixLocation: Int

    private var texMatrixLocation: Int

    init {
        // A zero handle means the program could not be built, so construction stops before any
        // location lookup runs against it.
        if (programHandle == 0) throw RuntimeException("Unable to create program")

        positionLocation = GLES20.glGetAttribLocation(programHandle, "aPosition")
        checkLocation(positionLocation, "aPosition")
        textureCoordLocation = GLES20.glGetAttribLocation(programHandle, "aTextureCoord")
        checkLocation(textureCoordLocation, "aTextureCoord")
        mvpMatrixLocation = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix")
        checkLocation(mvpMatrixLocation, "uMVPMatrix")
        texMatrixLocation = GLES20.glGetUniformLocation(programHandle, "uTexMatrix")
        checkLocation(texMatrixLocation, "uTexMatrix")
    }

    fun createTextureObject(): Int {
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        checkGlError("glGenTextures")

        val textureId = textures[0]
        GLES20.glBindTexture(textureTarget, textureId)
        checkGlError("glBindTexture $textureId")

        // External textures have no mipmaps, so the minifying filter must be NEAREST or LINEAR,
        // and the wrap modes below must be CLAMP_TO_EDGE as the external-image extension requires.
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST.toFloat())
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        checkGlError("glTexParameter")

        return textureId
    }

    /**
     * Both strides are in bytes. Texture coordinates are always read as 2 floats, so tightly
     * packed data needs texStride 8 (2 floats times 4 bytes). FullFrameRect likewise passes 2
     * coords per vertex with vertexStride 8.
     */
    fun draw(
            mvpMatrix: FloatArray,
            vertexBuffer: FloatBuffer,
            firstVertex: Int,
            vertexCount: Int,
            coordsPerVertex: Int,
            vertexStride: Int,
            texMatrix: FloatArray,
            texBuffer: FloatBuffer,
            textureId: Int, texStride: Int
    ) {
        checkGlError("draw start")

        // Select the program.
        GLES20.glUseProgram(programHandle)
        checkGlError("glUseProgram")

        // Set the texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        // Unit 0 is used because sTexture is never assigned, and a sampler uniform defaults to
        // unit 0.
        GLES20.glBindTexture(textureTarget, textureId)

        // Copy the model / view / projection matrix over.
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0)
        checkGlError("glUniformMatrix4fv")

        // Copy the texture transformation matrix over.
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0)
        checkGlError("glUniformMatrix4fv")

        // Enable the "aPosition" vertex attribute.
        GLES20.glEnableVertexAttribArray(positionLocation)
        checkGlError("glEnableVertexAttribArray")

        // Connect vertexBuffer to "aPosition".
        GLES20.glVertexAttribPointer(positionLocation, coordsPerVertex,
                GLES20.GL_FLOAT, false, vertexStride, vertexBuffer)
        checkGlError("glVertexAttribPointer")

        // Enable the "aTextureCoord" vertex attribute.
        GLES20.glEnableVertexAttribArray(textureCoordLocation)
        checkGlError("glEnableVertexAttribArray")

        // Connect texBuffer to "aTextureCoord".
        GLES20.glVertexAttribPointer(textureCoordLocation, 2,
                GLES20.GL_FLOAT, false, texStride, texBuffer)
        checkGlError("glVertexAttribPointer")

        // Draw the rect.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, firstVertex, vertexCount)
        checkGlError("glDrawArrays")

        // Done -- disable vertex array, texture, and program.
        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(textureCoordLocation)
        GLES20.glBindTexture(textureTarget, 0)
        GLES20.glUseProgram(0)
    }

    fun release() {
        Timber.d("deleting program $programHandle")
        GLES20.glDeleteProgram(programHandle)
        // After deletion the handle is set to -1, so it no longer names the deleted program.
        programHandle = -1
    }

    companion object

}
