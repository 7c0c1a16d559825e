/*
 * A Glide bitmap transformation that runs the input through a fixed RenderScript color matrix,
 * then uses the result's alpha as a source-out mask over the original pixels, writing into an
 * ARGB_8888 bitmap taken from Glide's pool. All instances are equal and share one cache key, so
 * Glide's memory and disk caches treat every use as the same transformation. The RenderScript
 * context and scripts are created within each transform call.
 */
package com.quatato.nyx.feature.base.glide

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.Matrix4f
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlend
import android.renderscript.ScriptIntrinsicColorMatrix
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.util.Util
import java.security.MessageDigest

class WhiteToAlphaTransformation : Transformation<Bitmap> {

  public override fun transform(context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {
    // Non-positive sizes are rejected unless they equal Target.SIZE_ORIGINAL; otherwise outWidth
    // and outHeight go unused, and the output keeps the input's dimensions.
    if (Util.isValidDimensions(outWidth, outHeight))
    {
      val bitmapPool = Glide.get(context).bitmapPool
      val inputBitmap = resource.get()

      // A pooled bitmap may hold old pixels, but copyTo below overwrites every pixel.
      val outputBitmap = bitmapPool[inputBitmap.width, inputBitmap.height, Bitmap.Config.ARGB_8888]
      outputBitmap.setHasAlpha(true)

      val rs = RenderScript.create(context)
      val inputAllocation = Allocation.createFromBitmap(rs, inputBitmap)
      val outputAllocation = Allocation.createTyped(rs, inputAllocation.type)
      val colorScript = ScriptIntrinsicColorMatrix.create(rs)
      val blendScript = ScriptIntrinsicBlend.create(rs, Element.RGBA_8888(rs))

      colorScript.setColorMatrix(colorMatrix)
      // Order matters: the matrix writes its result into outputAllocation, then source-out
      // replaces each output pixel with the input pixel scaled by one minus that result's alpha.
      colorScript.forEach(inputAllocation, outputAllocation)
      blendScript.forEachSrcOut(inputAllocation, outputAllocation)
      outputAllocation.copyTo(outputBitmap)

      inputAllocation.destroy()
      outputAllocation.destroy()
      colorScript.destroy()
      rs.destroy()

      // When the pool handed back a different bitmap, wrapping it in BitmapResource ties it to the
      // pool so it returns there when Glide releases it.
      return if (inputBitmap == outputBitmap)
      {
        // output is the same bitmap as the input
        resource
      }
      else
      {
        BitmapResource.obtain(outputBitmap, bitmapPool)!!
      }
    }
    else
    {
      throw IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL")
    }
  }

  public override fun equals(other: Any?): Boolean {
    return other is WhiteToAlphaTransformation
  }

  public override fun hashCode(): Int {
    return cacheKeyId.hashCode()
  }

  /**
   * Only the constant key bytes go into the disk key, so changing the matrix without changing
   * cacheKeyId would let results cached under the old matrix be reused.
   */
  public override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    messageDigest.update(cacheKeyBytes)
  }

  override fun toString(): String {
    return "WhiteToAlphaTransformation()"
  }

  companion object {
    /**
     * version is part of the key string that hashCode and the disk cache key use.
     */
    private var version = 3
    private val cacheKeyId = "WhiteToAlphaTransformation.$version"
    private val cacheKeyBytes = cacheKeyId.toByteArray(Key.CHARSET)
    private val colorMatrix = Matrix4f(
        floatArrayOf(1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            10f, 10f, 10f, -29f)
    )

    /**
     * Runs once when the companion is initialized, so transform always receives the transposed
     * matrix.
     */
    init {
      colorMatrix.transpose()
    }
  }

}
