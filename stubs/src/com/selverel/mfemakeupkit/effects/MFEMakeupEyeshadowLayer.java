// Stand-in for the makeup kit's eyeshadow layer: a preset area or a mask placed by reference eye and brow points.
package com.selverel.mfemakeupkit.effects;

import android.graphics.PointF;

public class MFEMakeupEyeshadowLayer extends MFEMakeupMaskLayer {
    public enum Presets { Lid, Crease, Outer }

    /** Null for a layer drawn from its mask. */
    public Presets preset;
    public PointF[] referenceEyePoints;
    public PointF[] referenceBrowPoints;
    public float deformationAreaFactor = 1f;

    public MFEMakeupEyeshadowLayer(Presets preset, MFEMakeupProduct product) {
        super(product);
        this.preset = preset;
    }

    public MFEMakeupEyeshadowLayer(Presets preset) {
        this.preset = preset;
    }

    public MFEMakeupEyeshadowLayer(MFEMakeupProduct product) {
        super(product);
    }
}
