/*
 * Wraps an Android Surface as an EGL render target on a shared EglCore. On release it tears down
 * the EGL surface and, only if releaseOnClose was set at construction, the Surface itself.
 */
package unnamed;

import android.view.Surface;

import com.dianping.video.gles.EglCore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SurfaceRenderTask extends EglSurfaceBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(3589096842051556019L);
    }

    public Surface surface;
    //主要是看是由外部进行维护
    //传递的surface对应的生命周期
    public boolean releaseOnClose;

    public SurfaceRenderTask(EglCore renderContext, Surface surface, boolean releaseOnClose) {
        super(renderContext);
        if (PatchProxy.isSupport(new Object[]{renderContext, surface, releaseOnClose ? (byte) 1 : 0}, this, changeQuickRedirect, 7223205)) {
            PatchProxy.accessDispatch(new Object[]{renderContext, surface, releaseOnClose ? (byte) 1 : 0}, this, changeQuickRedirect, 7223205);
            return;
        }
        // The EGL surface is created before the fields are set, and if PatchProxy redirects
        // construction, neither step runs.
        createSurface(surface);
        this.surface = surface;
        this.releaseOnClose = releaseOnClose;
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10760422)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10760422);
            return;
        }
        releaseSurface();
        if (this.surface != null) {
            if (this.releaseOnClose) {
                this.surface.release();
            }
            // Nulling the field makes a second release skip the Surface, although releaseSurface
            // still runs again.
            this.surface = null;
        }
    }
}
