/*
 * Helpers for the legacy android.hardware.Camera API that find a camera by facing, turn a camera's
 * sensor orientation plus the display rotation into a DisplayRotation, and choose a supported
 * preview size near a requested one. getDisplayRotation calls getCameraIdForFacing first. No state
 * is kept between calls.
 */
package com.selverel.mfemakeupkit.camera;

import android.hardware.Camera;

import java.util.List;

public class CameraUtils {
    /**
     * Scans cameras in index order, reusing one CameraInfo, and returns the first index whose
     * facing matches, or null when none does (for example, a device with no front camera).
     */
    public static Integer getCameraIdForFacing(boolean useFrontCamera) {
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int index = 0; index < cameraCount; ++index) {
            Camera.getCameraInfo(index, info);
            if (info.facing ==
                    (useFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK)) {
                return index;
            }
        }
        return null;
    }

    /**
     * Return the display rotation for the camera facing the requested way.
     * Falls back to {@link DisplayRotation#ROTATE270_FLIP} for the front camera and
     * {@link DisplayRotation#ROTATE0_NOFLIP} for the back camera when no such camera is found
     * or its info cannot be read.
     *
     * @param displayRotationDegree the display rotation angle in degrees
     */
    public static DisplayRotation getDisplayRotation(boolean useFrontCamera, int displayRotationDegree) {
        // fallback rotation when no camera with the requested facing is found.
        DisplayRotation cameraPreviewRotation =
                useFrontCamera ? DisplayRotation.ROTATE270_FLIP : DisplayRotation.ROTATE0_NOFLIP;
        try {
            Integer cameraId = getCameraIdForFacing(useFrontCamera);
            if (null == cameraId) {
                return cameraPreviewRotation;
            }
            int rotation = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);

            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Front example: orientation 270 with display 90 gives (270 + 90) % 360 = 0, so
                // ROTATE0_FLIP.
                rotation = (info.orientation + displayRotationDegree) % 360;
            } else {
                // Back example: orientation 90 with display 0 gives (360 - 90 + 0) % 360 = 270, so
                // ROTATE270_NOFLIP.
                rotation = (360 - info.orientation + displayRotationDegree) % 360;
            }
            // A result that is not 0, 90, 180 or 270 (for example a negative remainder from a
            // negative display angle) falls to ROTATE270_FLIP for front cameras and ROTATE0_NOFLIP
            // for back cameras.
            cameraPreviewRotation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ?
                    // front facing cameras need flip
                    (rotation == 0) ?
                            DisplayRotation.ROTATE0_FLIP : (rotation == 90) ?
                            DisplayRotation.ROTATE90_FLIP : (rotation == 180) ?
                            DisplayRotation.ROTATE180_FLIP :
                            (rotation == 270) ?
                                    DisplayRotation.ROTATE270_FLIP : DisplayRotation.ROTATE270_FLIP :
                    // back facing cameras don't need flip
                    (rotation == 0) ?
                            DisplayRotation.ROTATE0_NOFLIP : (rotation == 90) ?
                            DisplayRotation.ROTATE90_NOFLIP : (rotation == 180) ?
                            DisplayRotation.ROTATE180_NOFLIP :
                            (rotation == 270) ?
                                    DisplayRotation.ROTATE270_NOFLIP : DisplayRotation.ROTATE0_NOFLIP;

        } catch (Exception e) {
            // Any exception from the Camera calls restores the same facing-based fallback as the
            // initial value.
            cameraPreviewRotation =
                    useFrontCamera ? DisplayRotation.ROTATE270_FLIP : DisplayRotation.ROTATE0_NOFLIP;
        }
        return cameraPreviewRotation;
    }

    /**
     * Scores each supported size by its relative aspect-ratio error plus its relative width and
     * height errors. For a 1280x720 request, 1280x720 scores 0 and 1920x1080 scores 0 + 0.5 + 0.5
     * = 1.0. Both sides must be multiples of 4. On a tie, the earlier size is kept. Returns null
     * when parameters or the list is null, or no size qualifies.
     */
    public static Camera.Size findOptimalPreviewSize(int w, int h, Camera.Parameters parameters) {
        boolean zeroSized = w <= 0 || h <= 0;
        double aspectRatio = (double) w / Math.max(1, h);
        Camera.Size result = null;
        double minError = Double.MAX_VALUE;
        if (null != parameters) {
            List<Camera.Size> supportedVideoSizes = parameters.getSupportedPreviewSizes();
            if (null != supportedVideoSizes) {
                for (Camera.Size size : supportedVideoSizes) {
                    if (null != size && size.width > 0 && size.height > 0) {
                        double tAspectRatio = (double) size.width / size.height;
                        double aspectRatioError = Math.abs(tAspectRatio - aspectRatio) / aspectRatio;
                        double desiredHWError = Math.abs((size.width - w) / (double) w);
                        desiredHWError += Math.abs((size.height - h) / (double) h);
                        // When w or h is at most zero, the score is 1 / area, so the largest valid
                        // size wins.
                        double err = zeroSized ? 1.0 / (size.width * size.height) : aspectRatioError + desiredHWError;
                        boolean isValid = size.width % 4 == 0 && size.height % 4 == 0;
                        if (isValid && err < minError) {
                            result = size;
                            minError = err;
                        }
                    }
                }
            }
        }
        return result;
    }
}
