// Stand-in for the makeup kit's GL framebuffer: a texture id and its size (no GL here).
package com.selverel.mfemakeupkit.utils;

public class MFEGLFramebuffer {
    private final int textureId;
    private final int width;
    private final int height;

    public MFEGLFramebuffer(int textureId, int width, int height) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
    }

    public boolean isValid() {
        return textureId != 0 && width > 0 && height > 0;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTextureId() {
        return textureId;
    }
}
