/*
 * Adapts the platform's RenderProcessGoneDetail to the MTRenderProcessGoneDetail type. Both of its
 * queries are forwarded to the wrapped detail.
 */
package unnamed;

import android.os.Build;
import android.webkit.RenderProcessGoneDetail;

import com.meituan.mtwebkit.MTRenderProcessGoneDetail;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RenderProcessGoneWrapper extends MTRenderProcessGoneDetail {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RenderProcessGoneDetail detail;

    static {
        com.meituan.android.paladin.a.c(5387861903131724439L);
    }

    public RenderProcessGoneWrapper(RenderProcessGoneDetail detail) {
        Object[] args = new Object[]{detail};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6201514)) {
            PatchProxy.accessDispatch(args, this, redirect, 6201514);
        } else {
            this.detail = detail;
        }
    }

    @Override
    public boolean didCrash() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // RenderProcessGoneDetail exists only from API 26 (O). Older devices therefore get false
        // here, and detail is never touched on them.
        return PatchProxy.isSupport(args, this, redirect, 5773055) ? (Boolean)PatchProxy.accessDispatch(args, this, redirect, 5773055) : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? this.detail.didCrash() : false);
    }

    @Override
    public int rendererPriorityAtExit() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Below API 26 this returns 0 without reading detail. From API 26 on it passes through the
        // renderer priority that the wrapped detail reports.
        return PatchProxy.isSupport(args, this, redirect, 4498148) ? (Integer)PatchProxy.accessDispatch(args, this, redirect, 4498148) : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? this.detail.rendererPriorityAtExit() : 0);
    }
}
