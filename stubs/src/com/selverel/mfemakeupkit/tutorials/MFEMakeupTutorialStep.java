// Stand-in for the makeup kit's tutorial step: the layer applied, its category, animation and text per language.
package com.selverel.mfemakeupkit.tutorials;

import com.selverel.mfemakeupkit.effects.MFEMakeupLayer;
import com.selverel.mfemakeupkit.effects.MFEMakeupProductCategory;

import java.util.HashMap;

public class MFEMakeupTutorialStep {
    public enum AnimationType { Fade, Wipe, Dots }

    public MFEMakeupProductCategory category;
    public AnimationType animationType = AnimationType.Fade;
    public HashMap<String, String> tutorialText = new HashMap<>();
    public MFEMakeupLayer makeupLayer;
}
