package com.selverel.mfemakeupkit.nativebridge;

import com.selverel.mfemakeupkit.data.MFEMakeupRenderingParameters;
import com.selverel.mfemakeupkit.data.MFETrackingData;
import com.selverel.mfemakeupkit.effects.MFEMakeupLook;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorial;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialPlayOptions;
import com.selverel.mfemakeupkit.utils.MFEDebugInfo;
import com.selverel.mfemakeupkit.utils.MFEGLFramebuffer;
import com.selverel.mfemakeupkit.utils.NativeLibLoader;

/**
 * JNI bridge to the native makeup engine; holds the handle of the native state.
 */

public class MakeupEngine{
    /**
     * 0 means no native state; isInitialized and release both depend on this.
     */
    private long nativeHandle = 0;
    private long getNativeState(){
        return nativeHandle;
    }

    static {
        // The library has to be loaded before registerNatives can bind the native methods.
        NativeLibLoader.load("MFEMakeupKit");
        registerNatives();
    }

    /**
     * The handle is stored as returned; a 0 result leaves the engine uninitialized.
     */
    public void initialize(String resourcesPath) {
        nativeHandle = a(resourcesPath);
    }
    /**
     * Repeated calls are harmless, since the handle is reset to 0 and b runs only while it is
     * nonzero.
     */
    public void release() {
        if (nativeHandle != 0){
            b();
            nativeHandle = 0;
        }
    }
    public boolean isInitialized() {
        return nativeHandle != 0;
    }

    private static native void registerNatives();
    // creates the native state and returns its handle
    private native long a(String s);
    // destroys the native state
    private native void b();


    // passes tracking data to the native engine
    public native void e(MFETrackingData trackingData, MFEDebugInfo debugInfo);

    // renders the video frame into the output framebuffer using the tracking data and rendering parameters
    public native boolean f(MFEGLFramebuffer videoFrame, MFEGLFramebuffer outputFrameToRenderTo, MFETrackingData trackingData, MFEMakeupRenderingParameters makeupRenderingParameters, MFEDebugInfo debugInfoToPopulate);
    public native void c();
    // sets the makeup look
    public native void d(MFEMakeupLook look);
    // sets the output framebuffer
    public native void g(MFEGLFramebuffer outputFramebuffer);

    // plays a tutorial with the given options
    public native void l(MFEMakeupTutorial tutorial, MFEMakeupTutorialPlayOptions tutorialPlayOptions);
    public native void m();
    public native void n();
    public native void o();

}
