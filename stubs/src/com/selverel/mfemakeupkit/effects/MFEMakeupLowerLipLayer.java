// Stand-in for the makeup kit's lower-lip layer (the lower half of a split lip layer).
package com.selverel.mfemakeupkit.effects;

public class MFEMakeupLowerLipLayer extends MFEMakeupLayer {
}
