/*
 * Draws a framebuffer texture produced elsewhere onto a window surface, using a dedicated GL
 * thread. Callers hand over the surface and its size through setSurface, which stores them and
 * asks the registered requester to render. renderFrame then runs synchronously on the GL thread:
 * it picks the before or after framebuffer by the renderBefore flag, clears the default
 * framebuffer, lazily initializes the native renderer, draws and swaps buffers. Surface size, the
 * flag and the listeners are shared between caller threads and the GL thread through atomics and
 * weak references.
 */
package com.selverel.mfemakeupkit;

import android.opengl.EGLContext;
import android.opengl.GLES20;

import com.selverel.mfemakeupkit.nativebridge.NativeRenderer;
import com.selverel.mfemakeupkit.utils.GLThread;
import com.selverel.mfemakeupkit.utils.GLThreadImpl;
import com.selverel.mfemakeupkit.utils.MFEDebugInfo;
import com.selverel.mfemakeupkit.utils.MFEGLFramebuffer;
import com.selverel.mfemakeupkit.utils.TimeSource;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * An API for rendering to a native surface.
 *
 * There is both a pull and push component to this API:<br>
 * 1. Other code is responsible for rendering an MFEGLFramebuffer. (push)<br>
 * 2. Internally, an OpenGL interface is created to render the aforementioned MFEGLFramebuffer to a surface. (pull)
 */

public class SurfaceRenderer {

	private static final String TAG = "Surface";

	private final NativeRenderer renderer = new NativeRenderer();

	/**
	 * Read once per frame in renderFrame; true shows the before framebuffer, false the after one.
	 */
	private AtomicBoolean renderBefore = new AtomicBoolean(false);
	private Object surface = null;
	/**
	 * A width or height of zero or less marks an unset surface, and renderFrame then returns
	 * before any GL call.
	 */
	private AtomicInteger surfaceWidth = new AtomicInteger(0), surfaceHeight = new AtomicInteger(0);

	/**
	 * Weak references keep the listener and requester collectable, so get() may return null at any
	 * time; both are checked before use.
	 */
	private WeakReference<DebugInfoListener> debugListener = new WeakReference<DebugInfoListener>(null);
	private WeakReference<RenderRequester> requester = new WeakReference<RenderRequester>(null);

	private GLThread glThread;
	/**
	 * Static so that threads of all instances get distinct names, e.g. MFESurfGL0 then MFESurfGL1.
	 */
	private static AtomicLong NAME_COUNTER = new AtomicLong(0);
	private static String nextThreadName()
	{
		return "MFESurfGL" + NAME_COUNTER.getAndIncrement();
	}
	protected SurfaceRenderer(boolean daemonThread)
	{
		glThread = new GLThreadImpl(nextThreadName(), daemonThread);
	}
	protected SurfaceRenderer()
	{
		this(false);
	}

	interface RenderRequester
	{
		void requestToRender(SurfaceRenderer surfaceRenderer);
	}

	void setRequester(RenderRequester requester)
	{
		this.requester = new WeakReference<RenderRequester>(requester);
	}

	void shutdown()
	{
		// runSync rather than post, so the native release completes on the GL thread before stop
		// ends that thread.
		glThread.runSync(new Runnable(){
			@Override
			public void run()
			{
				renderer.release();
			}
		});
		glThread.stop();
	}

	void releaseNativeResources()
	{
		// Queued without waiting, unlike shutdown, and the GL thread keeps running afterwards.
		glThread.post(new Runnable(){
			@Override
			public void run()
			{
				renderer.release();
			}
		});
	}

	void makeCurrent()
	{
		// Sets no shared context, then binds the stored surface to the GL thread.
		glThread.setContext((EGLContext)null);
		glThread.setSurface(surface);
	}

	@Override
	public void finalize() throws Throwable
	{
		shutdown();
		super.finalize();
	}

	/**
	 * Blocks the caller until the frame is drawn or skipped; a null presentationTime means no
	 * timestamp is set before the swap.
	 */
	void renderFrame(final MFEGLFramebuffer beforeFramebuffer, final MFEGLFramebuffer afterFramebuffer, final Long presentationTime)
	{
		glThread.runSync(new Runnable() {
			@Override
			public void run()
			{
				TimeSource timer = new TimeSource();

				boolean shouldRenderBefore = renderBefore.get();
				MFEGLFramebuffer frameToRender = shouldRenderBefore ? beforeFramebuffer : afterFramebuffer;

				// A listener-supplied debug object is filled in when offered; otherwise a fresh
				// one tagged with TAG is used.
				MFEDebugInfo debugInfo = null;
				DebugInfoListener debugInfoListener = debugListener.get();
				if (debugInfoListener != null)
				{
					debugInfo = debugInfoListener.getDebugInfoToPopulateOn();
				}
				if (debugInfo == null)
				{
					debugInfo = new MFEDebugInfo(TAG);
				}

				debugInfo.addSimpleDebugInfo("render before", shouldRenderBefore);

				int surfaceWidth = SurfaceRenderer.this.surfaceWidth.get();
				int surfaceHeight = SurfaceRenderer.this.surfaceHeight.get();
				debugInfo.addDetailedDebugInfo("surface width",  surfaceWidth);
				debugInfo.addDetailedDebugInfo("surface height",  surfaceHeight);

				// Returning here skips the swap and the listener callback.
				if (surfaceWidth <= 0 || surfaceHeight <= 0) {
					//the surface isn't initialized
					return;
				}

				//let's bind the default framebuffer and viewport and clear
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
				GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
				GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

				// The surface is already cleared to opaque black, but this early return skips the
				// swap and the listener callback.
				if (frameToRender == null || !frameToRender.isValid()) {
					//we don't have any valid frame data to render
					return;
				}

				int frameWidth = frameToRender.getWidth();
				int frameHeight = frameToRender.getHeight();
				int textureId = frameToRender.getTextureId();

				debugInfo.addDetailedDebugInfo("framebuffer width", frameWidth);
				debugInfo.addDetailedDebugInfo("framebuffer height", frameHeight);

				float[] vertexCoordinates = vertexCoords(frameWidth, frameHeight, surfaceWidth, surfaceHeight);
				float[] textureCoordinates = textureCoords(frameWidth, frameHeight, surfaceWidth, surfaceHeight);

				// Guards subclass overrides: each array must hold four x,y pairs, one per corner.
				if (vertexCoordinates == null || vertexCoordinates.length != 8 || textureCoordinates == null || textureCoordinates.length != 8) {
					return;
				}

				debugInfo.addDetailedDebugInfo("vertices", Arrays.toString(vertexCoordinates));
				debugInfo.addDetailedDebugInfo("texture coordinates", Arrays.toString(textureCoordinates));

				// Initialization happens on the GL thread on the first drawable frame; the second
				// check skips rendering if the renderer is still not initialized afterwards.
				if (!renderer.isInitialized()) {
					long beforeNativeTime = timer.now();

					//let's initialize the NativeRenderer
					renderer.initialize();

					debugInfo.addDetailedDebugInfo("native initialization", true);

					long afterNativeTime = timer.now();
					debugInfo.addDetailedDebugInfo("native initialization time (ms)", afterNativeTime - beforeNativeTime);
				}
				if (renderer.isInitialized()) {
					long beforeNativeTime = timer.now();
					renderer.render(textureId, vertexCoordinates, textureCoordinates, debugInfo);
					long afterNativeTime = timer.now();
					debugInfo.addDetailedDebugInfo("native render surface time (ms)", afterNativeTime - beforeNativeTime);
				}

				long beforeDisplaySwapTime = timer.now();
				// The timestamp has to be set before swapBuffers so it applies to this frame.
				if (presentationTime != null) {
					glThread.setPresentationTime(presentationTime);
				}
				glThread.swapBuffers();
				long afterDisplaySwapTime = timer.now();
				debugInfo.addDetailedDebugInfo("native render surface to display time (ms)", afterDisplaySwapTime - beforeDisplaySwapTime);

				debugInfo.addSimpleDebugInfo("total render surface time (ms)",timer.now());

				// Uses the listener captured at the frame start, so it still receives this frame's
				// info even if replaced meanwhile.
				if (debugInfoListener != null)
				{
					debugInfoListener.onDebugInfo(debugInfo);
				}
			}
		});
	}

	public void setRenderBefore(boolean before){
		renderBefore.set(before);
	}

	/**
	* Keeps a WEAK reference to the listener.
	*/
	public void setDebugListener(DebugInfoListener listener)
	{
		debugListener = new WeakReference<DebugInfoListener>(listener);
	}

	/**
	 * Call to set a new surface to render to. null to clear the surface.
	 * The registered requester, if any, is asked to render afterwards.
	 */
	public void setSurface(Object surface, int width, int height)
	{
		// The requester is called on the caller's thread after the size fields are updated, so a
		// render it triggers sees the new size.
		RenderRequester req = requester.get();
		glThread.setSurface(surface);
		this.surface = surface;
		surfaceWidth.set(width);
		surfaceHeight.set(height);
		if (req != null) {
			req.requestToRender(this);
		}
	}
	public void clearSurface()
	{
		// Zero size makes later renderFrame calls return before drawing.
		setSurface(null, 0,0);
	}

	/**
	 * Full clip-space quad ordered bottom-left, bottom-right, top-left, top-right; the sizes are
	 * ignored, so the frame is stretched to fill the surface unless a subclass overrides this.
	 */
	protected float[] vertexCoords(int frameWidth, int frameHeight, int surfaceWidth, int surfaceHeight)
	{
		return new float[] {
				-1F, -1F,
				1F, -1F,
				-1F, 1F,
				1F, 1F,
		};
	}
	/**
	 * The v values are flipped against the vertices: the bottom corners (y = -1) take v = 1, which
	 * turns the image upside down.
	 */
	protected float[] textureCoords(int frameWidth, int frameHeight, int surfaceWidth, int surfaceHeight)
	{
		return new float[] {
				0F,1F,
				1F,1F,
				0F,0F,
				1F,0F,
		};
	}

	/**
	 * Both methods run on the GL thread: the first at the start of every frame, the second only
	 * for frames that reach the swap.
	 */
	public interface DebugInfoListener
	{
		MFEDebugInfo getDebugInfoToPopulateOn();
		void onDebugInfo(MFEDebugInfo debugInfo);
	}

}
