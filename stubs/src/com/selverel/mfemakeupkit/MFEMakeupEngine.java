// Stand-in for the makeup kit's engine (camera or photo in, the frame with the look rendered out). There is
// no renderer, face tracker, camera device or native library here: the engine keeps the look it is given
// and hands back the frame it was given. In photo mode the frame is the photo; the front camera's frame is the
// picture file named by the system property nyx.camera.image, the back camera's by nyx.camera.back.image (none when unset).
package com.selverel.mfemakeupkit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selverel.mfemakeupkit.camera.MFEAndroidCameraParameters;
import com.selverel.mfemakeupkit.data.MFEMakeupRenderingParameters;
import com.selverel.mfemakeupkit.data.MFETrackingData;
import com.selverel.mfemakeupkit.effects.MFEMakeupLook;

public class MFEMakeupEngine {
    public interface TrackingDataHandler {
        void onTrackingData(MFETrackingData trackingData);
    }

    public interface CaptureCompletionHandler {
        void onCaptureCompleted(Bitmap beforeImage, Bitmap afterImage);
    }

    private MFEMakeupRenderingParameters renderingParameters;
    private MFEMakeupLook look;
    /** Null in photo mode. */
    private MFEAndroidCameraParameters cameraParameters;
    private Bitmap frame;
    private MFEMakeupBeforeAfterView view;

    public MFEMakeupEngine(Context context) {
    }

    public void setMakeupRenderingParameters(MFEMakeupRenderingParameters parameters) {
        renderingParameters = parameters;
    }

    public void setMakeupLook(MFEMakeupLook look) {
        this.look = look;
    }

    public void startRunningWithCamera(Activity activity, MFEAndroidCameraParameters parameters) {
        cameraParameters = parameters;
        String image = System.getProperty(parameters.isFrontCamera ? "nyx.camera.image" : "nyx.camera.back.image");
        show(image == null ? null : BitmapFactory.decodeFile(image));
    }

    /** The photo counts as showing a face when it has pixels; the handler is told at once. */
    public void startRunningWithPhoto(Bitmap photo, boolean flag, TrackingDataHandler handler) {
        cameraParameters = null;
        show(photo);
        handler.onTrackingData(new MFETrackingData(photo != null && photo.getWidth() > 0 && photo.getHeight() > 0));
    }

    /** Hands back the current frame as both the before and the after image; without a frame, nothing. */
    public void captureOutputWithCompletionHandler(CaptureCompletionHandler handler) {
        if (frame != null) {
            handler.onCaptureCompleted(frame, frame);
        }
    }

    public void onResume(Activity activity) {
        if (cameraParameters != null) {
            startRunningWithCamera(activity, cameraParameters);
        }
    }

    public void onPause() {
    }

    public void onConfigurationChanged(Activity activity) {
    }

    public void close() {
        show(null);
        look = null;
    }

    void setView(MFEMakeupBeforeAfterView view) {
        this.view = view;
        view.setImageBitmap(frame);
    }

    private void show(Bitmap frame) {
        this.frame = frame;
        if (view != null) {
            view.setImageBitmap(frame);
        }
    }
}
