// Stand-in for the makeup kit's eyeliner layer: a preset line or a mask placed by reference eye points.
package com.selverel.mfemakeupkit.effects;

import android.graphics.PointF;

public class MFEMakeupEyeLinerLayer extends MFEMakeupMaskLayer {
    public enum Presets { Natural, NaturalFull, Smoky, SmokyFull, Winged, WingedFull }

    /** Null for a layer drawn from its mask. */
    public Presets preset;
    public PointF[] referenceEyePoints;

    public MFEMakeupEyeLinerLayer(Presets preset, MFEMakeupProduct product) {
        super(product);
        this.preset = preset;
    }

    public MFEMakeupEyeLinerLayer(Presets preset) {
        this.preset = preset;
    }

    public MFEMakeupEyeLinerLayer(MFEMakeupProduct product) {
        super(product);
    }
}
