/*
 * Extension helpers that check and request runtime permissions, parse the results of those
 * requests, show or hide the soft keyboard and measure system bars. Request codes 10 (camera) and
 * 11 (storage) are shared by the request functions and the result parsers, so both sides must
 * change together. The parsers return null when a result is not theirs, so a caller can try each
 * one in turn.
 */
package com.quatato.nyx.feature.base.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.inputmethod.InputMethodManager

fun Context.hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

fun Context.hasExternalStorageReadPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

fun Context.hasExternalStorageWritePermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

fun Activity.requestCameraPermission() = ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 10)

fun Activity.requestExternalStoragePermission() = ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 11)

/**
 * Returns null for a different request code or when the first permission is not CAMERA. It returns
 * false for an empty result array, and otherwise whether the first result is a grant. The empty
 * check runs before permissions[0] is read.
 */
fun Activity.isCameraPermissionResultGranted(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean? {
    if (requestCode != 10) {
        return null
    }

    if (grantResults.isEmpty()) {
        return false
    }

    val permission = permissions[0]
    if (permission != Manifest.permission.CAMERA) {
        return null
    }

    return grantResults[0] == PackageManager.PERMISSION_GRANTED
}

/**
 * Both permissions must appear in exactly this order, read then write, and both must be granted;
 * any other order gives null.
 */
fun Activity.isExternalStoragePermissionResultGranted(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean? {
    if (requestCode != 11) {
        return null
    }

    if (grantResults.isEmpty()) {
        return false
    }

    if (permissions.getOrNull(0) == Manifest.permission.READ_EXTERNAL_STORAGE && permissions.getOrNull(1) == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
        return  grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED
                && grantResults.getOrNull(1) == PackageManager.PERMISSION_GRANTED
    }

    return null
}

fun Activity.hideKeyboard(): Boolean {
    // Returns false when no view has focus.
    val currentFocus = currentFocus ?: return false
    return currentFocus.hideKeyboard()
}

fun Activity.showKeybard(targetView: View): Boolean {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    return imm.showSoftInput(targetView, InputMethodManager.SHOW_FORCED)
}

/**
 * Takes the top edge of the decor view's visible display frame as the status bar height. With no
 * window the Rect stays at zero, so 0 is returned.
 */
fun Activity.getStatusBarHeight(): Int {
    val rectangle = Rect()
    this.window?.decorView?.getWindowVisibleDisplayFrame(rectangle)
    return rectangle.top
}

fun Activity.getNavigationBarTop(): Int {
    val rectangle = Rect()
    this.window?.decorView?.getWindowVisibleDisplayFrame(rectangle)
    return rectangle.bottom
}

/**
 * For example, a decor height of 1920 and a visible bottom of 1794 give 126. With no window both
 * terms are 0.
 */
fun Activity.getNavigationBarHeight(): Int {
    val window = window
    return (window?.decorView?.height ?: 0) - this.getNavigationBarTop()
}
