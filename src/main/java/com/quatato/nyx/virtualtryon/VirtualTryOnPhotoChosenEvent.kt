/*
 * Holds the Uri of a chosen photo; unlike the click events, it carries no view.
 */
package com.quatato.nyx.virtualtryon

import android.net.Uri

data class VirtualTryOnPhotoChosenEvent(val uri: Uri)
