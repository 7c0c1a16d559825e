package com.quatato.nyx.feature.base.camera

import android.opengl.GLES20
import timber.log.Timber
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Bytes per float, used to size direct buffers.
 */
internal const val FLOAT_SIZE = 4

/**
 * Creates a program from the supplied vertex and fragment shaders.
 *
 * @param vertexSource  Vertex Shader in GLSL format.
 * @param fragmentSource  Fragment Shader in GLSL format.
 * @return A handle to the program.
 */
internal fun createProgram(vertexSource: String, fragmentSource: String): Int {

    // Returns 0 as soon as either shader fails to compile.
    val vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource)
    if (vertexShader == 0) {
        return 0
    }

    val pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
    if (pixelShader == 0) {
        return 0
    }

    var program = GLES20.glCreateProgram()
    checkGlError("glCreateProgram")
    if (program == 0) {
        Timber.e("Could not create program")
    }
    GLES20.glAttachShader(program, vertexShader)
    checkGlError("glAttachShader")
    GLES20.glAttachShader(program, pixelShader)
    checkGlError("glAttachShader")
    GLES20.glLinkProgram(program)
    val linkStatus = IntArray(1)
    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
    // On link failure the program is deleted and 0 returned.
    if (linkStatus[0] != GLES20.GL_TRUE) {
        Timber.e("Could not link program: " + GLES20.glGetProgramInfoLog(program))
        GLES20.glDeleteProgram(program)
        program = 0
    }
    return program
}

/**
 * Compiles the provided shader source.
 *
 * @param shaderType The shader type.
 * @param source The shader source code.
 * @return An OpenGL handle to the shader.
 */
internal fun loadShader(shaderType: Int, source: String): Int {
    var shader = GLES20.glCreateShader(shaderType)
    checkGlError("glCreateShader type: " + shaderType)
    GLES20.glShaderSource(shader, source)
    GLES20.glCompileShader(shader)
    val compiled = IntArray(1)
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
    // A compile status of 0 means failure. The shader is deleted and 0 returned, which
    // createProgram checks.
    if (compiled[0] == 0) {
        Timber.e("Could not compile shader $shaderType: " + GLES20.glGetShaderInfoLog(shader))
        GLES20.glDeleteShader(shader)
        shader = 0
    }
    return shader
}

/**
 * Checks to see if a GLES error has been raised.
 */
internal fun checkGlError(msg: String) {
    // glGetError returns and clears one error flag per call, so only one is logged each time.
    val error = GLES20.glGetError()
    if (error != GLES20.GL_NO_ERROR) {
        Timber.e("$msg: glError 0x" + Integer.toHexString(error))
    }
}

/**
 * Checks to see if the location we obtained is valid.  GLES returns -1 if a label
 * could not be found, but does not set the GL error.
 *
 *
 * Throws a RuntimeException if the location is invalid.
 */
internal fun checkLocation(location: Int, label: String) {
    if (location < 0) {
        throw RuntimeException("Unable to locate $label in program")
    }
}

/**
 * GL needs a direct buffer in native byte order. Eight coordinates take 32 bytes. Position is
 * reset to 0 so reads start at the first value.
 */
internal fun createFloatBuffer(coordinates: FloatArray): FloatBuffer {
    // Allocate a direct ByteBuffer, using 4 bytes per float, and copy coordinates into it.
    val bb = ByteBuffer.allocateDirect(coordinates.size * FLOAT_SIZE)
    bb.order(ByteOrder.nativeOrder())
    val fb = bb.asFloatBuffer()
    fb.put(coordinates)
    fb.position(0)
    return fb
}
