/*
 * Connects a map view to an MTGLSurfaceView. The constructor sets up the surface (transparent
 * format, context factory, config chooser) and installs this object as its renderer. After that,
 * the view's surface-created, surface-changed and draw-frame callbacks are forwarded unchanged to
 * BaseRenderer's handle methods. Lifecycle calls pass through to the surface view whenever it is
 * non-null. queueEvent and onDestroy share lock and the destroyed flag, so once destruction is
 * recorded, later runnables are dropped instead of queued. The nested ContextFactory creates the
 * EGL context, trying client version 3 and falling back to 2.
 */
package com.sankuai.meituan.mapsdk.core.render.egl;

import android.graphics.PixelFormat;
import android.opengl.EGL14;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.core.MapViewImpl;
import com.sankuai.meituan.mapsdk.core.utils.GLVersionUtils;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLog;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class GLMapRenderer extends BaseRenderer implements MTGLSurfaceView.Renderer {
    /**
     * Shared by every method below: when PatchProxy finds a redirect for a method's id, that
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("3314eafdb9b1c8241d45800d382deb23");
    }
    /**
     * Guards destroyed together with the hand-off in queueEvent, so each runnable is either
     * forwarded before the flag flips or dropped after it.
     */
    public Object lock;
    /**
     * Set to true only in onDestroy and never cleared, so a destroyed renderer stays closed to
     * queueEvent for good.
     */
    public volatile boolean destroyed;
    public MTGLSurfaceView surfaceView;
    public ContextFactory contextFactory;

    public GLMapRenderer(MapViewImpl mapView, MTGLSurfaceView surfaceView) {
        super(mapView);
        Object[] os = {mapView, surfaceView};
        ChangeQuickRedirect changeQuickRedirect = GLMapRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 5815946)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5815946);
            return;
        }
        lock = new Object();
        destroyed = false;
        this.surfaceView = surfaceView;
        // Requests a surface format with alpha, so pixels the map leaves transparent let whatever
        // is behind the view show through.
        this.surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        contextFactory = new ContextFactory();

        // The context factory, client version and config chooser are all installed before
        // setRenderer below; the chooser takes its options from the map view.
        this.surfaceView.setEGLContextFactory(contextFactory);
        this.surfaceView.setEGLContextClientVersion(3);
        this.surfaceView.setEGLConfigChooser(new EGLConfigChooser(mapView.getEGLConfigOption()));
        this.surfaceView.setRenderer(this);
        // setRenderMode的调用放在setRenderer后
        this.surfaceView.setRenderMode(0);
        this.surfaceView.setPreserveEGLContextOnPause(true);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Object[] os = {gl, config};
        ChangeQuickRedirect changeQuickRedirect = GLMapRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2878102)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2878102);
            return;
        }
        super.handleSurfaceCreated(gl, config);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Object[] os = {gl, new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect = GLMapRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2100426)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2100426);
            return;
        }
        super.handleSurfaceChanged(gl, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        Object[] os = {gl};
        ChangeQuickRedirect changeQuickRedirect = GLMapRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3030839)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3030839);
            return;
        }
        super.handleDrawFrame(gl);
    }

    @Override
    public void queueEvent(Runnable runnable) {
        Object[] os = {runnable};
        ChangeQuickRedirect changeQuickRedirect = GLMapRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12006576)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12006576);
            return;
        }
        // The flag is checked and the runnable queued under one lock, so a runnable can't slip
        // into the surface view after onDestroy has recorded destruction; dropped runnables are
        // discarded silently, with no error to the caller.
        synchronized (lock) {
            if (!destroyed && surfaceView != null) {
                surfaceView.queueEvent(runnable);
            }
        }
    }

    @Override
    public void onResume() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GLMapRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9216976)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9216976);
            return;
        }
        if (surfaceView != null) {
            surfaceView.onResume();
        }
    }

    @Override
    public void onPause() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GLMapRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4161271)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4161271);
            return;
        }
        if (surfaceView != null) {
            surfaceView.onPause();
        }
    }

    @Override
    public void onStop() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GLMapRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4715694)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4715694);
            return;
        }
        if (surfaceView != null) {
            surfaceView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GLMapRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10346127)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10346127);
            return;
        }
        // Tears down in order: BaseRenderer's own cleanup, then the surface view, and only then
        // the flag, so queueEvent keeps forwarding until this last step.
        super.onDestroy();
        if (surfaceView != null) {
            surfaceView.onDestroy();
        }
        synchronized (lock) {
            destroyed = true;
        }
    }

    /**
     * Serves as the surface view's context factory; it keeps the requested version as a double for
     * logging (3.0) and casts it to an int for the EGL attribute (3).
     */
    static class ContextFactory implements MTGLSurfaceView.EGLContextFactory {
        public static ChangeQuickRedirect changeQuickRedirect;
        public double glVersion;
        public int clientVersionAttr;

        public ContextFactory() {
            Object[] os = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = GLMapRenderer.ContextFactory.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13828585)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13828585);
                return;
            }
            glVersion = 3.0;
            // EGL10 defines no client-version attribute, so the constant is taken from EGL14 for
            // the attribute list.
            clientVersionAttr = EGL14.EGL_CONTEXT_CLIENT_VERSION;
        }

        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            Object[] os = {egl, display, config};
            ChangeQuickRedirect changeQuickRedirect = GLMapRenderer.ContextFactory.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7460118)) {
                return (EGLContext) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7460118);
            }
            EGLContext context = null;
            MapLog.d("GLRender::ContextFactory:  creating OpenGL ES " + glVersion + " context");
            // The attribute list is key/value pairs closed by EGL_NONE, here
            // {EGL_CONTEXT_CLIENT_VERSION, 3, EGL_NONE}; index 1 holds the version and is
            // overwritten on retry.
            int[] eglContextAttrs = {clientVersionAttr, (int) glVersion, EGL10.EGL_NONE};
            // Only the first attempt is wrapped; an exception here is logged and treated like a
            // failed create, leaving context null.
            try {
                context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, eglContextAttrs);
            } catch (Exception e) {
                e.printStackTrace();
                MapLog.f("使用 OpenGL 3.0 创建 openGL Context 失败：" + e.getLocalizedMessage());
            }
            // Both null (after a caught exception) and EGL_NO_CONTEXT (EGL's failure return) lead
            // to the second attempt with version 2.
            if (context == null || context == EGL10.EGL_NO_CONTEXT) {
                MapLog.f("当前使用的 OpenGL 版本是 2.0，当前设备支持的 OpenGL 版本是：" + GLVersionUtils.getDeviceGLVersion());
                MapLog.d("GLRender::ContextFactory:  failed create OpenGL ES " + glVersion + " context");
                // retry with client version 2
                eglContextAttrs[1] = 2;
                // The retry is not wrapped in try, so its exceptions reach the caller, and its
                // result, possibly EGL_NO_CONTEXT, is returned unchecked.
                context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, eglContextAttrs);
            }
            return context;
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            Object[] os = {egl, display, context};
            ChangeQuickRedirect changeQuickRedirect = GLMapRenderer.ContextFactory.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6911031)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6911031);
                return;
            }
            // eglDestroyContext returns false on failure; that case is only logged with the
            // display and context, and nothing is thrown.
            if (!egl.eglDestroyContext(display, context)) {
                MapLog.e("GLRender::ContextFactory:   DefaultContextFactory display:" + display + " context: " + context);
            }
        }
    }

}
