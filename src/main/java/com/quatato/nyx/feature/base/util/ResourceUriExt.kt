package com.quatato.nyx.feature.base.util

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri

/**
 * The android.resource:// uri of this resource id, e.g. android.resource://<package>/drawable/<name>.
 */
fun Int.toResourceUri(resources: Resources): Uri = Uri.Builder()
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(resources.getResourcePackageName(this))
        .appendPath(resources.getResourceTypeName(this))
        .appendPath(resources.getResourceEntryName(this))
        .build()
