/*
 * Wraps an EGL window surface created over an Android Surface, using EglSurfaceBase and an
 * EglCore. The constructor creates the window surface at once and records whether this wrapper
 * owns the Surface. release() tears down the EGL surface first and then, only if it owns it, the
 * Surface itself.
 */
package com.dianping.video.gles;

import android.view.Surface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SurfaceWrapper extends EglSurfaceBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("33baa9afe00199ce5dfaf795d822b2cf");
    }

    public SurfaceWrapper(EglCore eglCore, Surface surface, boolean releaseSurface) {
        super(eglCore);
        Object[] args = {eglCore, surface, new Byte(releaseSurface ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "79e30c221d6d46233e8421ba6d2b4ba9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "79e30c221d6d46233e8421ba6d2b4ba9");
            return;
        }
        createWindowSurface(surface);
        this.surface = surface;
        this.releaseSurface = releaseSurface;
    }

    private Surface surface;
    private boolean releaseSurface;

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e491776b465c8d87155e2ae6b7a2f9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e491776b465c8d87155e2ae6b7a2f9d");
            return;
        }
        // The EGL surface is released before the Surface it was created over.
        releaseSurface();
        if (surface != null) {
            // With releaseSurface false the caller keeps ownership of the Surface, and this object
            // only drops its reference.
            if (releaseSurface) {
                surface.release();
            }
            surface = null;
        }
    }
}
