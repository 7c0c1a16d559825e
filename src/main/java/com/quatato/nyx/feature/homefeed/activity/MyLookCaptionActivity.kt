/*
 * Shows one photo in two steps and then passes its URI and the caption to MyLookUserInfoActivity.
 * onLayoutReady decodes the bitmap and wires the arrow and next button. showCaptionStep and
 * showPhotoStep animate between the steps and keep currentStep in sync, and onBackPressed reads
 * currentStep to go back a step instead of closing. For camera photos the photo step also shows a
 * black backdrop, a dark status bar and a save button. savePhoto writes the bitmap to the media
 * store, and the bitmap is recycled in onDestroy.
 */
package com.quatato.nyx.feature.homefeed.activity

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.ViewModel
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.ContextCompat
import android.support.v7.graphics.drawable.DrawerArrowDrawable
import android.view.View
import android.widget.Toast

import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.activity.BaseActivity
import com.quatato.nyx.feature.base.getBitmap
import com.quatato.nyx.feature.base.textString
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import kotlinx.android.synthetic.main.activity_my_look_result.*

class MyLookCaptionActivity : BaseActivity<ViewModel>(HomeFeedResources.Layout2.activity_my_look_result) {

    // Left empty; screen views are logged per step by showPhotoStep and showCaptionStep.
    override fun onScreenView() {}

    companion object

    // Read on first use from the "photo-uri" query parameter of the launching intent's data URI,
    // so that data must be present.
    private val photoUri by lazy { Uri.parse(intent.data.getQueryParameter("photo-uri")) }
    // Defaults to false when the extra is absent, which keeps the camera-only controls hidden.
    private val fromCamera by lazy { intent.getBooleanExtra("from_camera", false) }

    // 0 = photo step, 1 = caption step
    private var currentStep: Int = 0
    // Shared by both image views and savePhoto, and set to null after it is recycled.
    private var photoBitmap: Bitmap? = null

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        setupToolbar(toolbar)
        // Stays disabled until the caption step's fade-in ends.
        captionInput.isEnabled = false
        photoBitmap = photoUri.getBitmap(this)
        photoImageView.setImageBitmap(photoBitmap)
        thumbnailImageView.setImageBitmap(photoBitmap)

        // Progress 1.0 makes the drawable draw its arrow shape rather than the three bars.
        nextArrow.setImageDrawable(DrawerArrowDrawable(this).apply {
            color = ContextCompat.getColor(this@MyLookCaptionActivity, BaseResources.ColorResources.colorNyxBlack)
            progress = 1.0f
        })

        if (fromCamera) {
            saveButton.visibility = View.VISIBLE
            saveButton.onClickWithCooldown { savePhoto() }
            blackBackground.visibility = View.VISIBLE
            clearLightStatusBar()
        } else {
            saveButton.visibility = View.GONE
            blackBackground.visibility = View.GONE
        }

        nextArrow.onClickWithCooldown { showCaptionStep() }
        nextButton.onClickWithCooldown { fillUserInfo() }
    }

    // Reverses showCaptionStep: the photo returns to zero translation and scale 1, and the next
    // button slides down by its own height.
    private fun showPhotoStep() {
        Analytics.trackScreenView(this, "My Look Photo")
        currentStep = 0
        captionInput.isEnabled = false
        nextArrow.apply {
            alpha = 0.0f
            visibility = View.VISIBLE
            animate().alpha(1.0f)
        }

        if (fromCamera) {
            blackBackground.apply {
                alpha = 0.0f
                visibility = View.VISIBLE
            }.animate().alpha(1.0f)
            saveButton.visibility = View.VISIBLE
            clearLightStatusBar()
        }

        photoImageView.visibility = View.VISIBLE
        // Hidden so that only the animating full photo is seen.
        thumbnailImageView.visibility = View.INVISIBLE
        photoImageView.animate().translationX(0.0f).translationY(0.0f).scaleX(1.0f).scaleY(1.0f)

        nextButtonContainer.animate().translationY(nextButtonContainer.height.toFloat())

        mainContent.apply {
            // Visibility is changed only after the fade ends, so the content stays visible while
            // it fades.
            animate().alpha(0.0f).withEndAction {
                visibility = View.INVISIBLE
            }
        }
    }

    private fun showCaptionStep() {
        Analytics.trackScreenView(this, "My Look Caption")
        currentStep = 1
        // The arrow is only hidden after its fade, so it can still be tapped until then.
        nextArrow.animate().alpha(0.0f).withEndAction {
            nextArrow.visibility = View.INVISIBLE
        }
        animateToThumbnail()
        if (fromCamera) {
            blackBackground.animate().alpha(0.0f).withEndAction {
                blackBackground.visibility = View.GONE
            }
            saveButton.visibility = View.INVISIBLE
            setLightStatusBar()
        }
        nextButtonContainer.animate().translationY(0.0f)
        mainContent.apply {
            alpha = 0.0f
            visibility = View.VISIBLE
        }.animate().alpha(1.0f).withEndAction {
            // The caption and the real thumbnail become usable only once the content is fully
            // shown.
            captionInput.isEnabled = true
            thumbnailImageView.visibility = View.VISIBLE
        }
    }

    private fun setLightStatusBar() {
        // The light status bar flag exists only from API 23, so older devices keep their status
        // bar unchanged.
        if (Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = ContextCompat.getColor(this, BaseResources.ColorResources.colorPrimaryDark)
        }
    }

    private fun clearLightStatusBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            // ANDing with the inverted flag clears only that bit and keeps the other system UI
            // flags.
            window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            window.statusBarColor = ContextCompat.getColor(this, BaseResources.ColorResources.colorNyxBlack)
        }
    }

    // Moves and scales the full photo so that it lies over the thumbnail.
    private fun animateToThumbnail() {
        // Scaling uses the default centre pivot, which pulls each edge in by size*(1-scale)/2. For
        // example, a 1000 px wide photo and a 100 px thumbnail give a scale of 0.1, and the left
        // edge moves in by 450. With the thumbnail 20 px right of the photo, translateX is 20-450
        // = -430, which puts the scaled left edge on the thumbnail.
        val thumbScaleX = thumbnailImageView.width.toFloat() / photoImageView.width
        val thumbScaleY = thumbnailImageView.height.toFloat() / photoImageView.height

        val thumbnailLoc = IntArray(2).also { thumbnailImageView.getLocationOnScreen(it) }
        val photoLoc = IntArray(2).also { photoImageView.getLocationOnScreen(it) }
        val thumbDeltaX = (thumbnailLoc[0] - photoLoc[0]).toFloat()
        val thumbDeltaY = (thumbnailLoc[1] - photoLoc[1]).toFloat()
        val translateX = thumbDeltaX - photoImageView.width.toFloat() * (1 - thumbScaleX) / 2
        val translateY = thumbDeltaY - photoImageView.height * (1 - thumbScaleY) / 2

        photoImageView.animate().translationX(translateX).translationY(translateY).scaleX(thumbScaleX).scaleY(thumbScaleY)
    }

    private fun savePhoto() {
        // Below API 23 the permission is granted at install, so no runtime check is made.
        if (Build.VERSION.SDK_INT < 23 || hasStoragePermission()) {
            val uri = MediaStore.Images.Media.insertImage(
                    contentResolver, photoBitmap, "nyx_photo_${System.currentTimeMillis()}", "")
            val textId = if (uri == null) {
                BaseResources.Strings.photo_save_to_library_failed
            } else {
                BaseResources.Strings.photo_save_to_library_success
            }
            Toast.makeText(this, textId, Toast.LENGTH_SHORT).show()
        } else {
            requestStoragePermission()
        }
    }

    @SuppressLint("NewApi")
    private fun requestStoragePermission() {
        // The request code 124 is matched in onRequestPermissionsResult.
        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 124)
    }

    @SuppressLint("NewApi")
    private fun hasStoragePermission(): Boolean = checkSelfPermission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is read because a single permission is requested. On denial
        // nothing more happens.
        if (requestCode == 124 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            savePhoto()
        }
    }

    private fun fillUserInfo() {
        // The photo is passed as its URI string, not as the bitmap.
        startActivity(MyLookUserInfoActivity.createIntent(this, photoUri.toString(), captionInput.textString()))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Recycled here because no view shows the bitmap after destruction.
        photoBitmap?.recycle()
        photoBitmap = null
    }

    override fun onBackPressed() {
        // On the caption step, Back returns to the photo step instead of finishing.
        if (currentStep == 1) {
            showPhotoStep()
        } else {
            super.onBackPressed()
        }
    }
}
