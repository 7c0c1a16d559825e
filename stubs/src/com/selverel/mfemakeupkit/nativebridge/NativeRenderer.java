// Stand-in for the makeup kit's native surface renderer: no native library, so it draws nothing.
package com.selverel.mfemakeupkit.nativebridge;

import com.selverel.mfemakeupkit.utils.MFEDebugInfo;

public class NativeRenderer {
    private boolean initialized;

    public void initialize() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void render(int textureId, float[] vertexCoords, float[] textureCoords, MFEDebugInfo debugInfo) {
    }

    public void release() {
        initialized = false;
    }
}
