/*
 * Runs a camera barcode scanner. When the view is created it checks the CAMERA permission, and
 * then either builds a Vision barcode detector with a CameraSource or asks for the permission;
 * onRequestPermissionsResult picks up the same path once the user answers. startCameraSource only
 * builds the source. onResume looks up the preview view, and startCameraPreview starts the source
 * into it together with the graphic overlay. onPause stops that preview and onDestroyView releases
 * it, so both depend on onResume having assigned it first.
 */
package com.quatato.nyx.feature.search.scanner

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.arch.lifecycle.ViewModel
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.ActivityCompat
import android.view.View
import android.widget.Toast

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.R as BaseR
import com.quatato.nyx.feature.base.fragment.BaseFragment
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.animateGone
import com.quatato.nyx.feature.base.util.animateVisible
import com.quatato.nyx.feature.search.R
import com.quatato.nyx.feature.search.barcode.BarcodeGraphic
import com.quatato.nyx.feature.search.barcode.BarcodeGraphicTrackerFactory
import com.quatato.nyx.feature.search.barcode.CameraSourcePreview
import com.quatato.nyx.feature.search.barcode.GraphicOverlay

import java.io.IOException

import timber.log.Timber

class BarcodeScannerFragment : BaseFragment<ViewModel>(R.layout.fragment_barcode_scanner) {

    /**
     * Null until startCameraSource runs, and set back to null if starting it fails, which makes
     * startCameraPreview skip it.
     */
    private var cameraSource: CameraSource? = null
    private var preview: CameraSourcePreview? = null

    companion object {
        /**
         * Request code handed to the Play services error dialog.
         */
        private var playServicesErrorRequestCode = 42

        /**
         * Request code sent with the camera permission request; a result carrying any other code
         * is passed to the superclass unhandled.
         */
        private var permissionRequestCode = 24

        fun create(): BarcodeScannerFragment {
            return BarcodeScannerFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Check for the camera permission before accessing the camera
        val rc = ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA)
        // With the permission already held, the source is built right away, and starting it is
        // left to onResume.
        if (rc == PackageManager.PERMISSION_GRANTED) {
            startCameraSource()
        } else {
            requestCameraPermission()
        }
    }

    /**
     * Uses reflection to scan CameraSource's declared fields for the first one whose type is
     * Camera, makes it accessible and returns its current value, which may be null. The returns
     * inside run leave the whole function because run is inline. It returns null when cameraSource
     * is null, when no such field exists, or when the read throws IllegalAccessException.
     */
    fun authenticateWithFingerprint(): Camera? {
        return cameraSource?.run {
            CameraSource::class.java.declaredFields.forEach {
                if (it.type == Camera::class.java) {
                    it.isAccessible = true
                    try {
                        return it.get(this) as Camera?
                    } catch (ex: IllegalAccessException) {
                        ex.printStackTrace()
                        return null
                    }
                }
            }
            return null
        }
    }

    override fun onResume() {
        super.onResume()

        // Looked up again on every resume; this is where preview first becomes non-null.
        preview = view?.findViewById<CameraSourcePreview>(R.id.preview)
        startCameraPreview()
    }

    override fun onPause() {
        super.onPause()
        // preview!! assumes onResume has already run for this view.
        preview!!.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        preview!!.release()
    }

    /**
     * Callback for the result from requesting permissions.
     *
     * @param requestCode  The request code passed in [requestPermissions]
     * @param permissions  The requested permissions.
     * @param grantResults The grant results for the corresponding permissions
     * which is either [android.content.pm.PackageManager.PERMISSION_GRANTED]
     * or [android.content.pm.PackageManager.PERMISSION_DENIED].
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != permissionRequestCode) {
            Timber.d("Got unexpected permission result: $requestCode")
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }

        // Only one permission is requested, so the first result decides; an empty array counts as
        // a denial.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Timber.d("Camera permission granted - initialize the camera source")
            // We have permission, so create the camera source
            startCameraSource()
            Analytics.trackCameraPermissionGrantedEvent(context!!)
            return
        } else {
            Analytics.trackCameraPermissionDeniedEvent(context!!)
        }

        Timber.e("Permission not granted: results len = ${grantResults.size} Result code = ${if (grantResults.isNotEmpty()) grantResults[0] else "(empty)"}")

        // The OK button finishes the host activity, so the scanner cannot go on without the
        // camera.
        AlertDialog.Builder(context)
                .setMessage(R.string.barcode_scanner_no_camera_permission)
                .setPositiveButton(BaseR.string.button_ok) { _, _ -> activity?.finish() }
                .show()

    }

    fun setLaserVisible(visible: Boolean) {
        if (visible) {
            // Both branches need the fragment's view to exist, or view!! throws.
            view!!.findViewById<View>(R.id.laser).animateVisible(1000)
        } else {
            view!!.findViewById<View>(R.id.laser).animateGone()
        }
    }

    /**
     * Handles the requesting of the camera permission.  This includes
     * showing a "Snackbar" message of why the permission is needed then
     * sending the request.
     */
    private fun requestCameraPermission() {
        Timber.d("Camera permission is not granted. Requesting permission")

        val permissions = Array(1, { Manifest.permission.CAMERA })

        // When no rationale is needed the request goes out straight away; otherwise the user must
        // first acknowledge the rationale.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.CAMERA)) {
            requestPermissions(permissions, permissionRequestCode)
            return
        }

        // The snackbar action and a tap on the preview share this listener. Either one sends the
        // request and then removes the preview's click listener, so a later tap does not send it
        // again.
        val clickListener = View.OnClickListener {
            requestPermissions(permissions, permissionRequestCode)
            (view!!.findViewById<View>(R.id.preview) as CameraSourcePreview).setOnClickListener(null)
        }

        (view!!.findViewById<View>(R.id.preview) as CameraSourcePreview).setOnClickListener(clickListener)

        // LENGTH_INDEFINITE keeps the rationale on screen until the user acts on it.
        Snackbar.make(view!!.findViewById(R.id.graphicOverlay), R.string.barcode_scanner_permission_camera_rationale,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(BaseR.string.button_ok, clickListener)
                .show()

    }

    /**
     * Creates the barcode detector and the camera source.  A high preview resolution is
     * requested so that small barcodes can be detected.
     */
    private fun startCameraSource() {
        // The application context, not the fragment's activity, is used for both the detector and
        // the camera source.
        val context = App.instance

        // The multi-processor uses the factory to create a tracker for each detected barcode.
        val barcodeDetector = BarcodeDetector.Builder(context).setBarcodeFormats(Barcode.EAN_13 or Barcode.UPC_A).build()
        // An as cast to a non-null type throws if there is no view or the overlay view is missing.
        val graphicOverlay = view?.findViewById<View>(R.id.graphicOverlay) as GraphicOverlay<BarcodeGraphic>
        val barcodeFactory = BarcodeGraphicTrackerFactory(graphicOverlay, activity!!)
        barcodeDetector.setProcessor(MultiProcessor.Builder(barcodeFactory).build())

        // Even when the detector is not operational, the method goes on to build the camera
        // source.
        if (!barcodeDetector.isOperational) {
            Timber.w("Detector dependencies are not yet available.")

            // Warn the user when the device reports low storage.
            val lowStorageFilter = IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW)
            // With a null receiver, registerReceiver only returns the current sticky storage-low
            // broadcast, so a non-null result means low storage is being reported.
            val hasLowStorage = activity!!.registerReceiver(null, lowStorageFilter) != null

            if (hasLowStorage) {
                Toast.makeText(activity, R.string.barcode_scanner_low_storage_error, Toast.LENGTH_LONG).show()
                Timber.w(getString(R.string.barcode_scanner_low_storage_error))
            }
        }

        // Rear camera, with a requested preview size of 1600 by 1024, 30 fps and autofocus; these
        // are requests passed to the builder.
        cameraSource = CameraSource.Builder(context, barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1600, 1024)
                .setRequestedFps(30.0f)
                .setAutoFocusEnabled(true)
                .build()

        authenticateWithFingerprint()
    }

    /**
     * Starts or restarts the camera source, if it exists.
     */
    @SuppressLint("MissingPermission")
    @Throws(SecurityException::class)
    private fun startCameraPreview() {
        // check that the device has play services available.
        val code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity!!.applicationContext)

        // A failed Play services check only shows the error dialog; the method still goes on to
        // try the start below.
        if (code != ConnectionResult.SUCCESS) {
            val dlg = GoogleApiAvailability.getInstance().getErrorDialog(activity, code, playServicesErrorRequestCode)
            dlg.show()
        }

        // Does nothing until startCameraSource has built a source, for example while the
        // permission is still pending.
        if (cameraSource != null) {
            try {
                val graphicOverlay = view!!.findViewById<GraphicOverlay<BarcodeGraphic>>(R.id.graphicOverlay)
                preview!!.start(cameraSource!!, graphicOverlay)
            } catch (e: IOException) {
                // The source is released and cleared, so later resumes do not try to start it
                // again until startCameraSource builds a new one.
                Timber.e("Unable to start camera source.", e)
                cameraSource!!.release()
                cameraSource = null
            }

        }
    }

    override fun onScreenView() {
    }
}
