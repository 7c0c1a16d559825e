package com.selverel.mfemakeupkit.effects;

/**
 * Lip layer split into an upper and a lower lip layer defined by a single makeup product
 */

public class MFEMakeupSplittedLipLayer extends MFEMakeupLayer {
    /**
     * Both sub-layers start null and are assigned separately. Neither constructor creates them.
     */
    public MFEMakeupUpperLipLayer   upperLipLayer           = null;
    public MFEMakeupLowerLipLayer   lowerLipLayer           = null;

    public MFEMakeupSplittedLipLayer(MFEMakeupProduct mProduct) {
        super(mProduct);
    }

    public MFEMakeupSplittedLipLayer() {
        super();
    }
}
