package com.selverel.mfemakeupkit.effects;

import android.graphics.PointF;

/**
 * Eyeshadow mask layer with left/right eye and brow reference points
 */

public class MFEMakeupCombinedEyeshadowLayer extends MFEMakeupMaskLayer{
    /**
     * The four reference point arrays stay null until assigned. Neither constructor fills them.
     */
    public PointF[] referenceLeftEyePoints;
    public PointF[] referenceRightEyePoints;
    public PointF[] referenceLeftBrowPoints;
    public PointF[] referenceRightBrowPoints;
    //Multiplicator for area of deformation
    //Default value is 1.0
    public float deformationAreaFactor = 1.0f;
    public MFEMakeupCombinedEyeshadowLayer(MFEMakeupProduct mProduct) {
        super(mProduct);
    }

    public MFEMakeupCombinedEyeshadowLayer() {
        super();
    }
}
