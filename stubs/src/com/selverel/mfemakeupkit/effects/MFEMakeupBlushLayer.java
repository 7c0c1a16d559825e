// Stand-in for the makeup kit's blush layer: a preset placement or a mask, with offset, scale and glow.
package com.selverel.mfemakeupkit.effects;

public class MFEMakeupBlushLayer extends MFEMakeupMaskLayer {
    public enum Presets { Blush, Contour, Highlight }

    /** Null for a layer drawn from its mask. */
    public Presets preset;
    public float offsetX = 0f;
    public float offsetY = 0f;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float skinGlowAmount = 0f;

    public MFEMakeupBlushLayer(Presets preset, MFEMakeupProduct product) {
        super(product);
        this.preset = preset;
    }

    public MFEMakeupBlushLayer(Presets preset) {
        this.preset = preset;
    }

    public MFEMakeupBlushLayer(MFEMakeupProduct product) {
        super(product);
    }

    public MFEMakeupBlushLayer() {
    }
}
