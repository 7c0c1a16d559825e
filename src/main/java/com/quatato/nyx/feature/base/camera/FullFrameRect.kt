package com.quatato.nyx.feature.base.camera

import android.opengl.Matrix

class FullFrameRect(
        private var program: Texture2DProgram
) {

    //Rotate matrix by default
    val identityMatrix: FloatArray = FloatArray(16).apply {
        Matrix.setIdentityM(this, 0)
        // This matrix is drawn as the MVP matrix. It starts as a -90 degree turn about z, not as
        // an identity.
        Matrix.rotateM(this, 0, -90f, 0f, 0f, 1f)
    }

    /**
     * Creates a texture object suitable for use with drawFrame().
     */
    fun createTextureObject(): Int = program.createTextureObject()


    /**
     * Draws the rect, texturing it with the specified texture object.
     */
    fun drawFrame(textureId: Int, texMatrix: FloatArray) {
        // Two floats per vertex at 4 bytes each give the stride of 8 bytes for both positions and
        // texture coordinates.
        program.draw(
                identityMatrix,
                Drawable2D.vertexArray,
                0,
                Drawable2D.vertexCount,
                2,
                8,
                texMatrix,
                Drawable2D.texCoordArray,
                textureId,
                8
        )
    }

    /**
     * Releases the program if [doProgram] is set.
     */
    fun release(doProgram: Boolean) {
        if (doProgram) {
            program.release()
        }
    }
}
