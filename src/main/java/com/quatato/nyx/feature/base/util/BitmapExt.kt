/*
 * Writes a bitmap to disk in two ways: to a caller-chosen file with a given format and quality, or
 * as a JPEG in the app's external pictures directory returned as a FileProvider content URI. Both
 * catch every exception, log it with Timber and return null instead of throwing.
 */
package com.quatato.nyx.feature.base.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.net.Uri
import android.os.Environment.DIRECTORY_PICTURES
import android.support.v4.content.FileProvider
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.BaseResources.Strings
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

fun Bitmap.saveBitmapToFile(file: File, compressFormat: CompressFormat, quality: Int): File? {
  Timber.d("Writing file ${file.path}")
  var fos: FileOutputStream? = null
  try {
    fos = file.outputStream()
    // The Boolean from compress is only logged, so the file is returned whether or not compress
    // reported success.
    Timber.d("Writing file successful: ${compress(compressFormat, quality, fos)}")
    fos?.flush()
    return file
  } catch (e: Exception) {
    Timber.e(e)
  } finally {
    try {
      // Closing in finally releases the stream on both the success and the failure path, and a
      // failed close is only logged.
      fos?.close()
    } catch (e: IOException) {
      Timber.e(e)
    }
    Timber.d("Wrote ${file.length() / 1024}KB to  ${file.path}")
  }
  return null
}

fun Bitmap.saveBitmapToPictures(context: Context): Uri? {
  try {
    // The millisecond suffix gives each save its own name, so repeated saves do not overwrite each
    // other.
    val file = File(context.getExternalFilesDir(DIRECTORY_PICTURES), context.getString(Strings.app_name_launcher) + "_${System.currentTimeMillis()}.jpg")
    file.outputStream().use { outStream ->
      compress(CompressFormat.JPEG, App.JPEG_IMAGE_QUALITY, outStream)
    }
    return FileProvider.getUriForFile(context, context.getString(Strings.file_provider_authority), file)
  } catch (e: Exception) {
    Timber.e(e)
    return null
  }
}
