/*
 * Used as the initializer for App's lazy photoDir. It builds a package-named subfolder path under
 * the app's external Pictures directory without creating it on disk.
 */
package com.quatato.nyx.feature.base

import android.os.Environment
import java.io.File

internal object PhotoDirFactory : () -> File {
    override fun invoke(): File {
        return createPhotoDir()
    }

    fun createPhotoDir(): File {
        return File(
            App.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "com.quatato.nyx.feature.base"
        )
    }
}
