// Stand-in for the makeup kit's camera preview rotation (degrees, mirrored or not).
package com.selverel.mfemakeupkit.camera;

public enum DisplayRotation {
    ROTATE0_NOFLIP, ROTATE90_NOFLIP, ROTATE180_NOFLIP, ROTATE270_NOFLIP,
    ROTATE0_FLIP, ROTATE90_FLIP, ROTATE180_FLIP, ROTATE270_FLIP
}
