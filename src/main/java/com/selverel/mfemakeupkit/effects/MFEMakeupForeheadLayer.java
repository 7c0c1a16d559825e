package com.selverel.mfemakeupkit.effects;

//The layer for makeup forehead blending
public class MFEMakeupForeheadLayer extends MFEMakeupMaskLayer {
    //Scale coefficient for horizontal forehead scaling
    //Default value is 1.0
    public float    horizontalScale = 1.0f;
    //Scale coefficient for vertical forehead scaling
    //Default value is 1.0
    public float    verticalScale   = 1.0f;
    //Vertical offset for forehead scaling
    //Default value is 0.0
    public float    verticalOffset  = 0.0f;
    //Expansion coefficients for the erase region
    public float    eraseExpandFactorTop        = 1.0f;
    public float    eraseExpandFactorHorizontal = 1.0f;
    /**
     * Both constructors leave every scale, offset and erase factor at its default.
     */
    public MFEMakeupForeheadLayer(MFEMakeupProduct mProduct) {
        super(mProduct);
    }

    public MFEMakeupForeheadLayer() {
        super();
    }
}
