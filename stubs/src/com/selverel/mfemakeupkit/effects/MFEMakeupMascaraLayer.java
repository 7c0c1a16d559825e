// Stand-in for the makeup kit's mascara layer: a preset lash or a mask placed by reference eye points.
package com.selverel.mfemakeupkit.effects;

import android.graphics.PointF;

public class MFEMakeupMascaraLayer extends MFEMakeupMaskLayer {
    public enum Presets { Lower, Natural }

    /** Null for a layer drawn from its mask. */
    public Presets preset;
    public PointF[] referenceEyePoints;

    public MFEMakeupMascaraLayer(Presets preset, MFEMakeupProduct product) {
        super(product);
        this.preset = preset;
    }

    public MFEMakeupMascaraLayer(Presets preset) {
        this.preset = preset;
    }

    public MFEMakeupMascaraLayer(MFEMakeupProduct product) {
        super(product);
    }

    public MFEMakeupMascaraLayer() {
    }
}
