/*
 * Listens for ffp report events from the Weaver registry and, when one belongs to this listener's
 * page, restores thread priority through ThreadPriorityManager. The page, renderer and engine are
 * held weakly, along with the page URL, so events are ignored once the page is gone. Events only
 * arrive between registerListener2 and unregisterListener2. In every method, when a Robust patch
 * is registered for it, PatchProxy runs the patch and the original body is skipped.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.msc.common.utils.ThreadPriorityManager;
import com.meituan.msc.modules.page.render.BaseRenderer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * ffp 渲染完成后回调类
 */
public class FfpRenderListener implements FFPReportListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6078327753241269625L);
    }

    /**
     * Weak references let the engine, renderer and page be collected while this listener is still
     * registered; each get() may then return null.
     */
    public WeakReference<com.meituan.msc.modules.engine.AppEngine> engineRef;
    public WeakReference<BaseRenderer> rendererRef;
    public WeakReference<com.meituan.msc.modules.page.render.c> pageRef;

    public String pageUrl;

    public FfpRenderListener(com.meituan.msc.modules.page.render.c page, String pageUrl,
                             com.meituan.msc.modules.engine.AppEngine engine, BaseRenderer renderer) {
        Object[] objArr = {page, pageUrl, engine, renderer};
        ChangeQuickRedirect changeQuickRedirect = FfpRenderListener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3257413)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3257413);
            return;
        }
        this.pageRef = new WeakReference<>(page);
        this.pageUrl = pageUrl;
        this.engineRef = new WeakReference<>(engine);
        this.rendererRef = new WeakReference<>(renderer);

    }

    @Override
    public final void onFFPReport(@NonNull final FFPReportListener.IReportEvent evt) {
        Object[] objArr = {evt};
        ChangeQuickRedirect changeQuickRedirect = FfpRenderListener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8806830)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8806830);
            return;
        }
        // A collected page means the event can no longer be matched, so it is dropped.
        com.meituan.msc.modules.page.render.c page = pageRef.get();
        if (page == null) {
            return;
        }
        // Both the event's trace id must match the page's tag from w0() and the event URL must
        // equal pageUrl; TextUtils.equals counts two nulls as equal.
        if (FFPTraceUtils.isTagEqual(FFPTraceUtils.getTraceIdFromEvent(evt), page.w0())
            && TextUtils.equals(evt.pageUrl(), pageUrl)) {

            BaseRenderer renderer = rendererRef.get();
            com.meituan.msc.modules.engine.AppEngine engine = engineRef.get();

            LogUtil.log("Msc_jsThreadPriorityManager", "onFFPRenderEnd：ffp完成，准备恢复优先级");
            // A null engine counts as not forced, but a priority restore can still happen through
            // the renderer check below.
            boolean isJsThreadFfpForced = engine != null && (engine.o0 || engine.n0);
            // Because && binds tighter than ||, the restore runs when forced, or when the renderer
            // is still alive and both U() and T() are true.
            if (isJsThreadFfpForced || renderer != null && renderer.U() && renderer.T()) {
                // ffp渲染完成，恢复线程优先级
                ThreadPriorityManager.g(engine, pageUrl, ThreadPriorityManager.RestoreReason.FFP_COMPLETE);
            }
        }
    }

    public void registerListener2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FfpRenderListener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8535472)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8535472);
            return;
        }
        // Until this runs, onFFPReport is never called for this instance.
        Weaver.getWeaver().registerListener(this, FFPReportListener.class);
    }

    public void unregisterListener2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FfpRenderListener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16245916)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16245916);
            return;
        }
        // Pair with registerListener2 so the Weaver registry drops this listener when the page is
        // done.
        Weaver.getWeaver().unregisterListener(this, FFPReportListener.class);
    }
}
