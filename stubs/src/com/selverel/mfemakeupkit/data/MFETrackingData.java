// Stand-in for the makeup kit's face tracking result. There is no face tracker: the engine stand-in
// counts a frame with pixels as showing a face.
package com.selverel.mfemakeupkit.data;

public class MFETrackingData {
    private final boolean facePoints;

    public MFETrackingData(boolean facePoints) {
        this.facePoints = facePoints;
    }

    public boolean hasFacePoints() {
        return facePoints;
    }
}
