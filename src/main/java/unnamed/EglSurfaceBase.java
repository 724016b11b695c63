/*
 * Wraps one EGL surface made through a shared EglCore. Construct it with the core, call
 * createSurface with a window object, call makeCurrent before drawing, call swapBuffers2 to
 * present, then call releaseSurface. EGL14.EGL_NO_SURFACE marks the empty state. width and height
 * are set to -1 here and are never given other values in this class. Each method dispatches to a
 * PatchProxy redirect when one exists.
 */
package unnamed;

import com.dianping.video.gles.EglCore;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EglSurfaceBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public EGLSurface surface;
    public int width;
    public int height;
    public EglCore core;

    static {
        com.meituan.android.paladin.a.c(3776736651901072817L);
    }

    public EglSurfaceBase(EglCore core) {
        Object[] args = {core};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9695887)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9695887);
        } else {
            // Starting at EGL_NO_SURFACE is what lets the first createSurface call pass its check.
            this.surface = EGL14.EGL_NO_SURFACE;
            this.width = -1;
            this.height = -1;

            this.core = core;
        }
    }

    public void createSurface(Object surface) {
        Object[] args = {surface};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16726082)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16726082);
        } else {
            // A second create without releaseSurface throws, so an existing surface is never
            // overwritten and lost.
            if (this.surface != EGL14.EGL_NO_SURFACE) {
                throw new IllegalStateException("surface already created");
            }
            this.surface = this.core.createWindowSurface(surface);
        }
    }

    public void releaseSurface() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4038307)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4038307);
        } else {
            // The surface goes back to the core before the fields are reset, and afterwards
            // createSurface may be called again.
            this.core.releaseSurface(this.surface);
            this.surface = EGL14.EGL_NO_SURFACE;
            this.height = -1;
            this.width = -1;
        }
    }

    public boolean swapBuffers2() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1511590)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1511590);
        } else {
            // A failed swap is only logged and returned as false, so callers decide what to do
            // next.
            boolean swapped = this.core.swapBuffers(this.surface);
            if (!swapped) {
                Logger9.log("EglSurfaceBase", "WARNING: swapBuffers() failed");
            }
            return swapped;
        }
    }

    public void makeCurrent() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5980446)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5980446);
        } else {
            this.core.makeCurrent(this.surface);
        }
    }

    public void setPresentationTime(long nsecs) {
        Object[] args = {Long.valueOf(nsecs)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4474867)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4474867);
        } else {
            // The timestamp is passed unchanged to the core for this surface.
            this.core.setPresentationTime(this.surface, nsecs);
        }
    }
}
