// Stand-in for the makeup kit's camera parameters: which camera the engine runs on.
package com.selverel.mfemakeupkit.camera;

public class MFEAndroidCameraParameters {
    public boolean isFrontCamera = true;
}
