package com.quatato.nyx.media;

// Stand-in for the device camera (android.hardware.Camera) under Robolectric: Robolectric's own camera hands an empty
// picture to the JPEG callback; this one hands the bytes of the image file named by the system property
// nyx.camera.image, as the camera stand-ins in stubs/src read their frames.
import android.hardware.Camera;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class CameraFrame extends ShadowCamera {

    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        try {
            jpeg.onPictureTaken(Files.readAllBytes(Paths.get(System.getProperty("nyx.camera.image"))), camera);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
