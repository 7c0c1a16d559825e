// Stand-in for the makeup kit's GL thread interface: a thread that owns an EGL context and surface.
package com.selverel.mfemakeupkit.utils;

import android.opengl.EGLContext;

public interface GLThread {
    void runSync(Runnable runnable);

    void post(Runnable runnable);

    void stop();

    void setContext(EGLContext context);

    void setSurface(Object surface);

    void setPresentationTime(Long presentationTime);

    void swapBuffers();
}
