/*
 * Bottom sheet that lets the user pick a try-on photo from the photo library or from sample
 * photos. Both buttons start a chooser for a result under the same request code. onActivityResult
 * turns an OK result that carries a URI into a sticky VirtualTryOnPhotoChosenEvent on the default
 * EventBus, so a subscriber registered later still receives it. Only the library choice records a
 * screen view.
 */
package com.quatato.nyx.virtualtryon2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.R
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.virtualtryon.VirtualTryOnPhotoChosenEvent
import kotlinx.android.synthetic.main.fragment_virtual_try_on_choose_photo_source_bottom_sheet.view.*
import org.greenrobot.eventbus.EventBus

class VirtualTryOnPhotoSourceSheet : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_virtual_try_on_choose_photo_source_bottom_sheet, container, false)

        view.chooseFromPhotoLibraryButton.onClickWithCooldown(this::onClickChooseFromPhotoLibrary)

        view.chooseFromSamplePhotosButton.onClickWithCooldown(this::onClickChooseFromSamplePhotos)
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, other request codes and a null intent are ignored.
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            // An intent without a data URI posts nothing.
            data.data?.let { uri ->
                EventBus.getDefault().postSticky(VirtualTryOnPhotoChosenEvent(uri))
            }
        }
    }

    private fun onClickChooseFromPhotoLibrary() {
        Navigator.navigateToChooseImageForResult(this, REQUEST_CODE_CHOOSE_PHOTO)
        // context!! throws if the fragment is not attached when the click is handled.
        Analytics.trackScreenView(context!!, "Virtual Try On Photo Chooser")
    }

    private fun onClickChooseFromSamplePhotos() {
        Navigator.navigateToVirtualTryOnSamplePhotoChooserForResult(this, REQUEST_CODE_CHOOSE_PHOTO)
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        // Request code shared by both photo sources
        private const val REQUEST_CODE_CHOOSE_PHOTO = 99
    }
}
