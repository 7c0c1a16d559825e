package com.quatato.nyx.feature.base.camera

/**
 * Missing from the first commit; written from its caller (FullFrameRect): the full-screen
 * rectangle drawn as a triangle strip, with its texture coordinates.
 */
internal object Drawable2D {
    val vertexArray = createFloatBuffer(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
    val texCoordArray = createFloatBuffer(floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f))
    const val vertexCount = 4
}
