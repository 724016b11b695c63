/*
 * Gives a Surface to a frame producer and turns each frame into a GL texture. The constructor sets
 * up a GL texture, a SurfaceTexture bound to it and a Surface built on that texture.
 * onFrameAvailable sets frameAvailable under frameLock, and awaitFrame waits for the flag, clears
 * it and latches the frame, after which renderTexture draws it. Callers hand getSurface() to the
 * producer, call awaitFrame then renderTexture for each frame, and call release once at the end.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Build;
import android.view.Surface;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class TextureSurfaceHolder implements SurfaceTexture.OnFrameAvailableListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(8651275074915028176L);
    }

    public GlTextureHelper textureHelper;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public EGLDisplay eglDisplay;
    public EGLContext eglContext;
    public EGLSurface eglSurface;
    /**
     * Monitor shared by onFrameAvailable and awaitFrame; frameAvailable must only be read or
     * written while holding it.
     */
    public Object frameLock;
    public boolean frameAvailable;

    public TextureSurfaceHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9162079)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9162079);
            return;
        }
        // EGL handles start as the "no" values, which release uses to tell whether any EGL objects
        // need destroying.
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
        // The lock is created before initSurface registers the listener, so a frame callback never
        // finds it null.
        frameLock = new Object();
        initSurface();
    }

    private void initSurface() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9155899)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9155899);
            return;
        }
        textureHelper = new GlTextureHelper();
        textureHelper.setup();
        // The SurfaceTexture streams frames into the texture ID made by textureHelper.setup.
        surfaceTexture = new SurfaceTexture(textureHelper.getTextureId());
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
    }

    public void awaitFrame() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7651980)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7651980);
            return;
        }
        synchronized (frameLock) {
            // The loop waits up to 10,000 ms; if the flag is still false after any wake-up, it
            // fails instead of waiting again.
            while (!frameAvailable) {
                try {
                    // Wait for onFrameAvailable() to signal us.  Use a timeout to avoid
                    // stalling if it doesn't arrive.
                    frameLock.wait(10000);
                    if (!frameAvailable) {
                        throw new RuntimeException("Surface frame wait timed out");
                    }
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
            // Clearing the flag consumes this frame, so the next onFrameAvailable can set it
            // without an error.
            frameAvailable = false;
        }
        textureHelper.checkGlError("before updateTexImage");
        // Latches the newest frame into the GL texture; this must happen on the thread whose GL
        // context owns the texture.
        surfaceTexture.updateTexImage();
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 282766)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 282766);
            return;
        }
        // EGL teardown runs only when a display was set; the Surface and SurfaceTexture are
        // released in either case.
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            EGL14.eglDestroyContext(eglDisplay, eglContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(eglDisplay);
        }
        surface.release();
        surfaceTexture.release();
        // Resets the handles and drops references, so a second release would hit null on
        // surface.release.
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
        textureHelper = null;
        surface = null;
        surfaceTexture = null;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        if (PatchProxy.isSupport(new Object[]{st}, this, changeQuickRedirect, 9576585)) {
            PatchProxy.accessDispatch(new Object[]{st}, this, changeQuickRedirect, 9576585);
            return;
        }
        synchronized (frameLock) {
            // A second frame arriving before awaitFrame has consumed the first throws instead of
            // silently overwriting it.
            if (frameAvailable) {
                throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            }
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    public void renderTexture() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5896971)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5896971);
            return;
        }
        // Draws whatever the last awaitFrame latched; calling it before any awaitFrame draws an
        // empty texture.
        textureHelper.drawFrame(surfaceTexture);
    }

    public Surface getSurface() {
        return surface;
    }
}
