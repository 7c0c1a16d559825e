// Stand-in for the makeup kit's rendering parameters: the one flag the app passes, kept for the engine.
package com.selverel.mfemakeupkit.data;

public class MFEMakeupRenderingParameters {
    public final boolean flag;

    public MFEMakeupRenderingParameters(boolean flag) {
        this.flag = flag;
    }
}
