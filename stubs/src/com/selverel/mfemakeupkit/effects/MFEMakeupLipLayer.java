// Stand-in for the makeup kit's lip layer with edge blur settings.
package com.selverel.mfemakeupkit.effects;

public class MFEMakeupLipLayer extends MFEMakeupLayer {
    public float blurFactor = 0f;
    public float blurFactorInner = 0f;

    public MFEMakeupLipLayer(MFEMakeupProduct product) {
        super(product);
    }
}
