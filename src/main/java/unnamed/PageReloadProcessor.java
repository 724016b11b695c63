/*
 * Rebuilds a page after its render process is gone. reload records the parameters, whose presence
 * marks a pending reload, and ignores repeats while one is pending. It marks the renderer as
 * reloading and tags the mode "immediate" when the page is showing, otherwise "onNextShow".
 * reloadIfStateSet does the rebuild: it releases the old page and renderer, creates a new app
 * page, restores state from a copy of the parameters and loads the content URL into the recreated
 * renderer. Subclasses supply prepareReload, restorePageState and doReload, and clearReloadState
 * ends the pending state.
 */
package unnamed;

import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.page.render.BaseRenderer;
import com.meituan.msc.modules.page.view.PageViewWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public abstract class PageReloadProcessor {

    public static ChangeQuickRedirect changeQuickRedirect;
    public PageViewWrapper page;
    public BaseRenderer renderer;
    public AppEngine runtime;
    /**
     * Non-null exactly while a reload is pending. reload sets it and only clearReloadState clears
     * it; reloadIfStateSet leaves it in place.
     */
    public HashMap<String, Object> reloadParams;

    public PageReloadProcessor(PageViewWrapper page) {
        Object[] objArr = {page};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12316612)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12316612);
            return;
        }
        this.page = page;
        // The renderer and runtime are captured once here, so after the page recreates its
        // renderer this field still refers to the old one.
        this.renderer = page.getRenderer();
        this.runtime = this.page.getRuntime();
    }

    private void releaseOldPage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15431155)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15431155);
            return;
        }
        this.page.prepareRelease();
        this.runtime.getModule(PageRendererHost.class).attachRenderer(this.renderer);
        this.runtime.getModule(PageRendererHost.class).destroy();
    }

    public void reload(HashMap<String, Object> hashMap) {
        Object[] objArr = {hashMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 613381)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 613381);
            return;
        }
        // A second render-process-gone callback while a reload is pending is logged and dropped,
        // so prepareReload and doReload run once per pending reload.
        if (hasPendingReload()) {
            Logger11.log("ReloadProcessor", "already received render process gone, duplicated callback");
            return;
        }
        this.page.onRenderProcessGone();
        // The caller's map is stored as is, not copied, so the reloadType entry added next also
        // appears in the caller's map.
        this.reloadParams = hashMap;
        this.renderer.setReloading(true);
        this.reloadParams
                .put("reloadType", isImmediateReload() ? "immediate" : "onNextShow");
        prepareReload(hashMap);
        Logger11.log("ReloadProcessor", "ReloadProcessor#reload", this.reloadParams);
        // Only a showing page with a live runtime is rebuilt now; otherwise the rebuild waits for
        // a later reloadIfStateSet call. doReload runs in both cases, after any immediate rebuild.
        if (isImmediateReload() && !this.runtime.destroyed) {
            reloadIfStateSet();
        }
        doReload();
    }

    /**
     * Returns a copy of the pending parameters, or null when none are pending, and rebuilds the
     * page only when a reload is pending.
     */
    public HashMap<String, Object> reloadIfStateSet() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3439214)) {
            return (HashMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3439214);
        }
        long currentTimeMillis = System.currentTimeMillis();
        Logger11.log("ReloadProcessor", "ReloadProcessor#reloadIfStateSet", this.reloadParams, this);
        HashMap<String, Object> hashMap = null;
        if (this.reloadParams != null) {
            // This copy is what restorePageState and the caller receive, so their changes do not
            // touch reloadParams.
            HashMap<String, Object> hashMap2 = new HashMap<>();
            hashMap = hashMap2;
            hashMap2.putAll(this.reloadParams);
        }
        if (hasPendingReload()) {
            Logger11
                    .log("ReloadProcessor", "ReloadProcessor#reloadIfStateSet, do release logical start.", this.reloadParams, this);
            // The old renderer's state is recorded on the page before that renderer is released.
            this.page.recordRendererState(this.renderer.getRendererState());
            this.page.setProcessGone();
            releaseOldPage();
            // One timestamp, taken on entry, serves as both the route time and the load time.
            this.page.getParentPage().setRouteTime(currentTimeMillis);
            this.page.getParentPage().resetPageState();
            this.page.setupAppPage(this.page.getParentPage()
                    .createAppPage(this.page.getContentUrl(), false, this.page.getParentPage().getPageParams(this.page.getUrl()),
                            Boolean.FALSE));
            restorePageState(hashMap);
            this.page.recreateRenderer();
            // The content URL is kept in a local because the page's copy is set to null before
            // loadPage receives it. The parent page's hasLoaded flag is also set to false before
            // loading.
            String contentUrl = this.page.getContentUrl();
            this.page.setContentUrl(null);
            this.page.getParentPage().setHasLoaded(false);
            this.page.getParentPage().loadPage(this.page.getRenderer(), contentUrl, currentTimeMillis);
            Logger11
                    .log("ReloadProcessor", "ReloadProcessor#reloadIfStateSet, do release logical end.", this.reloadParams, this);
        }
        return hashMap;
    }

    public boolean hasPendingReload() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5699966)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5699966)).booleanValue();
        }
        return this.reloadParams != null;
    }

    public void clearReloadState() {
        this.reloadParams = null;
    }

    public boolean isImmediateReload() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11454119)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11454119))
                    .booleanValue();
        }
        // Immediate means the page is showing at the moment of the call. reload asks twice, once
        // for the tag and once for the rebuild decision.
        return this.page.isShowing();
    }

    public abstract void doReload();

    public abstract void prepareReload(Map<String, Object> map);

    public abstract void restorePageState(HashMap<String, Object> hashMap);
}
