// Stand-in for Mobile Vision's CameraSource (com.google.android.gms.vision): there is no camera. While
// started, it reads the image file named by system property nyx.camera.image (read again for every frame,
// so the picture can change) and hands it to the detector as a frame, at the requested rate but at most
// 5 frames a second; no file, no frame. The preview surface is left blank.
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import com.google.android.gms.common.images.Size;

import java.io.IOException;

/**
 * start opens no camera and so never fails on that account, whereas Mobile Vision's start throws
 * when the camera cannot be opened.
 */
public class CameraSource {
    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;

    private final Detector<?> detector;
    private int facing = CAMERA_FACING_BACK;
    private int previewWidth = 1024;
    private int previewHeight = 768;
    private float fps = 30f;
    private Size previewSize;
    private Thread frames;

    CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public int getCameraFacing() {
        return facing;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public CameraSource start() throws IOException {
        return start(null);
    }

    public synchronized CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        if (frames != null) {
            return this;
        }
        previewSize = new Size(previewWidth, previewHeight);
        final long interval = (long) Math.max(1000 / fps, 200);
        frames = new Thread("CameraSource frames") {
            @Override
            public void run() {
                while (!isInterrupted()) {
                    String path = System.getProperty("nyx.camera.image");
                    Bitmap bitmap = null;
                    try {
                        byte[] bytes = path != null ? java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path)) : null;
                        bitmap = bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
                    } catch (IOException e) {
                        bitmap = null;
                    }
                    if (bitmap != null) {
                        // The preview size follows each picture's dimensions, whereas Mobile
                        // Vision fixes it at start to a supported camera size near the request.
                        previewSize = new Size(bitmap.getWidth(), bitmap.getHeight());
                        detector.receiveFrame(new Frame.Builder().setBitmap(bitmap).build());
                    }
                    try {
                        sleep(interval);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        frames.start();
        return this;
    }

    public synchronized void stop() {
        if (frames != null) {
            frames.interrupt();
            frames = null;
        }
    }

    public void release() {
        stop();
        detector.release();
    }

    public static class Builder {
        private final CameraSource source;

        public Builder(Context context, Detector<?> detector) {
            source = new CameraSource(detector);
        }

        public Builder setFacing(int facing) {
            source.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            source.previewWidth = width;
            source.previewHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            source.fps = fps;
            return this;
        }

        /**
         * Ignored here, while Mobile Vision turns on continuous autofocus where the camera
         * supports it.
         */
        public Builder setAutoFocusEnabled(boolean enabled) {
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }
}
