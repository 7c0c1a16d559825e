// Stand-in for the makeup kit's tutorial: the steps that apply a look one product at a time.
package com.selverel.mfemakeupkit.tutorials;

import java.util.ArrayList;

public class MFEMakeupTutorial {
    public ArrayList<MFEMakeupTutorialStep> steps = new ArrayList<>();
}
