/*
 * Keeps one avatar image as a file in the app cache directory, with its file name stored in
 * App.preferences.avatarFileName. saveAvatar copies a picked image into a new file on a background
 * pool and then records that file's name. getAvatarUri turns the stored name back into a file Uri,
 * and clearAvatar deletes the file and clears the name.
 */
package com.quatato.nyx.feature.homefeed.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.toFile
import com.quatato.nyx.feature.base.util.falseIfNull
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import org.jetbrains.anko.coroutines.experimental.POOL
import java.io.File
import java.io.IOException

object AvatarFiles {

    private fun getAvatarFile(context: Context): File? = App.preferences.avatarFileName?.let { File(context.cacheDir, it) }

    /**
     * Gives null when no name is stored or the named file no longer exists.
     */
    fun getAvatarUri(context: Context): Uri? = getAvatarFile(context).let { if (it?.exists().falseIfNull()) Uri.fromFile(it) else null }

    fun saveAvatar(uri: Uri, context: Context) {
        // Only content and file schemes can be opened through the content resolver, so any other
        // scheme goes straight to the failure toast.
        if (uri.scheme == ContentResolver.SCHEME_CONTENT || uri.scheme == ContentResolver.SCHEME_FILE) {
            async(UI) {
                // Copy the picked image into the cache directory off the main thread
                val saved = async(POOL) {
                    try {
                        context.contentResolver.openInputStream(uri).use { stream ->
                            val fileName = "avatar${System.currentTimeMillis()}.jpg"
                            stream.toFile(File(context.cacheDir, fileName))
                            // The name is stored only after the copy returns, so a failed copy
                            // keeps the previous name.
                            App.preferences.avatarFileName = fileName
                        }
                        true
                    } catch (e: IOException) {
                        false
                    }
                }.await()
                // This runs after the await on the UI dispatcher, so the toast is shown from the
                // main thread.
                if (!saved) {
                    Toast.makeText(context, R.string.save_avatar_failed, Toast.LENGTH_SHORT).apply { show() }
                }
            }
        } else {
            Toast.makeText(context, R.string.save_avatar_failed, Toast.LENGTH_SHORT).show()
        }
    }

    fun clearAvatar(context: Context) {
        getAvatarFile(context)?.delete()
        App.preferences.avatarFileName = null
    }
}
