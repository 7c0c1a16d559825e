// Stand-in for the makeup kit's look: the layers rendered together on a face.
package com.selverel.mfemakeupkit.effects;

import java.util.ArrayList;

public class MFEMakeupLook {
    public MFEMakeupLayer lipLayer;
    public MFEMakeupLayer lipLinerLayer;
    public MFEMakeupLayer foundationLayer;
    public MFEMakeupLayer browLayer;
    public ArrayList<MFEMakeupBlushLayer> blushLayers = new ArrayList<>();
    public ArrayList<MFEMakeupEyeshadowLayer> eyeShadowLayers = new ArrayList<>();
    public ArrayList<MFEMakeupEyeLinerLayer> eyeLinerLayers = new ArrayList<>();
    public ArrayList<MFEMakeupMascaraLayer> mascaraLayers = new ArrayList<>();
}
