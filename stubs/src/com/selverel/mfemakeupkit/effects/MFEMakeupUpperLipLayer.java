// Stand-in for the makeup kit's upper-lip layer (the upper half of a split lip layer).
package com.selverel.mfemakeupkit.effects;

public class MFEMakeupUpperLipLayer extends MFEMakeupLayer {
}
