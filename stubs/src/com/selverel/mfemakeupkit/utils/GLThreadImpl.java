// Stand-in for the makeup kit's GL thread: runs the work on its own thread; there is no EGL here, so
// context, surface, presentation time and buffer swaps are not acted on.
package com.selverel.mfemakeupkit.utils;

import android.opengl.EGLContext;

public class GLThreadImpl extends WorkerThread implements GLThread {
    public GLThreadImpl(String name, boolean daemon) {
        super(name, daemon);
    }

    @Override
    public void stop() {
        quit();
    }

    @Override
    public void setContext(EGLContext context) {
    }

    @Override
    public void setSurface(Object surface) {
    }

    @Override
    public void setPresentationTime(Long presentationTime) {
    }

    @Override
    public void swapBuffers() {
    }
}
