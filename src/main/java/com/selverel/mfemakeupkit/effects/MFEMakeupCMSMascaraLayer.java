/*
 * Adds an upper-lash flag and a vertical scaling factor to the inherited mascara layer settings;
 * both constructors simply defer to the superclass.
 */
package com.selverel.mfemakeupkit.effects;

public class MFEMakeupCMSMascaraLayer extends MFEMakeupMascaraLayer{

    public boolean isUpperLash           = true;
    //Vertical scaling factor
    //Default is 1.0
    public float verticalScalingFactor   = 1.0f;

    public MFEMakeupCMSMascaraLayer(MFEMakeupProduct mProduct) {
        super(mProduct);
    }

    public MFEMakeupCMSMascaraLayer() {
        super();
    }
}
