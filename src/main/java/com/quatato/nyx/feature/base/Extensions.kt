/*
 * Small helper extensions: dimension lookup, TextView text, stream-to-file copy, conditional list
 * removal that adapts to the API level, bitmap loading from a Uri, and clamped linear
 * interpolation.
 */
package com.quatato.nyx.feature.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.support.annotation.DimenRes
import android.view.View
import android.widget.TextView
import java.io.File
import java.io.InputStream
import timber.log.Timber

/**
 * Despite the name, this reads a dimension resource already converted to pixels and truncated by
 * getDimensionPixelOffset.
 */
fun View.dpToPx(@DimenRes dimenResource: Int) =
    context.resources.getDimensionPixelOffset(dimenResource).toFloat()

fun Context.dpToPx(@DimenRes dimenResource: Int) =
    resources.getDimensionPixelOffset(dimenResource).toFloat()

fun TextView.textString() = text.toString()

/**
 * Overwrites the file and closes only the output stream. The caller still owns the input stream.
 */
fun InputStream.toFile(file: File): File {
    file.outputStream().use { copyTo(it) }
    return file
}

inline fun <T> MutableList<T>.removeOnCondition(crossinline predicate: (T) -> Boolean) {
    // removeIf needs API 24. Older devices use Kotlin's removeAll with the same predicate.
    if (Build.VERSION.SDK_INT < 24) {
        removeAll { predicate(it) }
    } else {
        removeIf { predicate(it) }
    }
}

fun Uri.getBitmap(context: Context): Bitmap? {
    // Any other or missing scheme is treated as a plain path, for example "/sdcard/a.jpg".
    // decodeFile returns null if it cannot decode. Content and file URIs go through MediaStore,
    // and a failure there is logged and gives null.
    return if (scheme != "content" && scheme != "file") {
        BitmapFactory.decodeFile(toString())
    } else try {
        @Suppress("DEPRECATION")
        MediaStore.Images.Media.getBitmap(context.contentResolver, this)
    } catch (e: Exception) {
        Timber.e(e, "Unable to open content: $this")
        null
    }
}

/**
 * Lerp function
 */
fun interpolate(position: Float, from: Float, to: Float): Float {
    // Clamps the position. For example, 1.5 returns to, while 0.25 from 10 to 20 gives 10 + 0.25 ×
    // 10 = 12.5.
    if (position > 1) {
        return to
    }
    if (position < 0) {
        return from
    }
    return from + position * (to - from)
}
