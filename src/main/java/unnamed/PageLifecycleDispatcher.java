/*
 * Fans lifecycle events out to three collaborators held in fields: apiHost, lifecycleHandler and
 * pageCallbacks. Activity-level events (create, resume, pause, destroy) go to all three, always in
 * that order. Page-level events carry a page id and go only to apiHost and then pageCallbacks.
 * Page pause and resume also trigger the dispatch step on pageCallbacks, and the Counter-carrying
 * variants add its report step too. Each method first asks PatchProxy whether a redirect exists
 * for its id; if one does, the call is handed there and the method's own body is skipped.
 */
package unnamed;

import com.meituan.msi.lifecycle.IPageLifecycleCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PageLifecycleDispatcher extends IPageLifecycleCallback implements ActivityLifecycle, PageStateCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives only the four activity-level events, never page events or back presses.
     */
    public LifecycleHandler lifecycleHandler;
    /**
     * Receives every event, always after apiHost has handled it.
     */
    public PageLifecycleDelegate pageCallbacks;
    /**
     * First receiver of every event, including back presses.
     */
    public com.meituan.msi.api.b apiHost;

    static {
        com.meituan.android.paladin.a.c(-6806061768738338573L);
    }

    public PageLifecycleDispatcher(com.meituan.msi.api.b apiManager, LifecycleHandler lifecycleHandler,
            PageLifecycleDelegate pageCallbacks) {
        Object[] dispatcherInitArgs = {apiManager, lifecycleHandler, pageCallbacks};
        ChangeQuickRedirect dispatcherInitRedirect = changeQuickRedirect;
        // When a redirect takes the constructor, the else branch is skipped and all three fields
        // keep their default null.
        if (PatchProxy.isSupport(dispatcherInitArgs, this, dispatcherInitRedirect, 4708701)) {
            PatchProxy.accessDispatch(dispatcherInitArgs, this, dispatcherInitRedirect, 4708701);
        } else {
            this.apiHost = apiManager;
            this.lifecycleHandler = lifecycleHandler;
            this.pageCallbacks = pageCallbacks;
        }
    }


    // 页面切走
    @Override
    public void notifyPagePaused(int pageId) {
        Object[] pausedArgs = {new Integer(pageId)};
        ChangeQuickRedirect pausedRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(pausedArgs, this, pausedRedirect, 11423692)) {
            PatchProxy.accessDispatch(pausedArgs, this, pausedRedirect, 11423692);
            return;
        }
        // Passes null instead of a Counter, and unlike onPagePaused it makes no report call.
        apiHost.onPagePaused(pageId, null);
        pageCallbacks.onPagePaused(pageId, null);
        // dispatchPagePaused runs only after both apiHost and pageCallbacks have handled
        // onPagePaused.
        pageCallbacks.dispatchPagePaused(pageId);

    }

    // 切回页面
    @Override
    public void notifyPageResume(int pageId) {
        Object[] resumeArgs = {new Integer(pageId)};
        ChangeQuickRedirect resumeRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(resumeArgs, this, resumeRedirect, 912244)) {
            PatchProxy.accessDispatch(resumeArgs, this, resumeRedirect, 912244);
            return;
        }
        // Same shape as notifyPagePaused: null state, dispatchPageResumed after both onPageResume
        // calls, and no reportPageResumed.
        apiHost.onPageResume(pageId, null);
        pageCallbacks.onPageResume(pageId, null);
        pageCallbacks.dispatchPageResumed(pageId);
    }

    @Override
    public boolean onBackPressed(int pageId, Counter state) {
        Object[] args = {new Integer(pageId), state};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6670478)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 6670478);
        }

        // Short-circuits: when apiHost returns true the press counts as handled and pageCallbacks
        // is never asked. Only false from both yields false.
        if (apiHost.onBackPressed(pageId, state)) {
            return true;
        } else if (pageCallbacks.onBackPressed(pageId, state)) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate() {
        Object[] createArgs = new Object[0];
        ChangeQuickRedirect createRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(createArgs, this, createRedirect, 15371240)) {
            PatchProxy.accessDispatch(createArgs, this, createRedirect, 15371240);
            return;
        }
        apiHost.onCreate();
        // lifecycleHandler sits between apiHost and pageCallbacks in all four activity-level
        // methods, so reordering these calls changes which collaborator sees the event first.
        lifecycleHandler.onCreate();
        pageCallbacks.onCreate();
    }

    @Override
    public void onDestroy() {
        Object[] destroyArgs = new Object[0];
        ChangeQuickRedirect destroyRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(destroyArgs, this, destroyRedirect, 3131265)) {
            PatchProxy.accessDispatch(destroyArgs, this, destroyRedirect, 3131265);
            return;
        }
        apiHost.onDestroy();
        lifecycleHandler.onDestroy();
        pageCallbacks.onDestroy();
    }


    @Override
    public void onPageCreate(int pageId, Counter state) {
        Object[] pageCreatedArgs = {new Integer(pageId), state};
        ChangeQuickRedirect pageCreatedRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(pageCreatedArgs, this, pageCreatedRedirect, 16077393)) {
            PatchProxy.accessDispatch(pageCreatedArgs, this, pageCreatedRedirect, 16077393);
            return;
        }
        // Page creation reaches apiHost and pageCallbacks only; lifecycleHandler is not told about
        // individual pages.
        apiHost.onPageCreate(pageId, state);
        pageCallbacks.onPageCreate(pageId, state);
    }

    @Override
    public void onPageDestroy(int pageId, Counter state) {
        Object[] destroyArgs = {new Integer(pageId), state};
        ChangeQuickRedirect destroyRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(destroyArgs, this, destroyRedirect, 12308609)) {
            PatchProxy.accessDispatch(destroyArgs, this, destroyRedirect, 12308609);
            return;
        }
        // Teardown uses the same order as creation, apiHost before pageCallbacks, instead of
        // reversing it.
        apiHost.onPageDestroy(pageId, state);
        pageCallbacks.onPageDestroy(pageId, state);
    }

    @Override
    public void onPagePaused(int pageId, Counter state) {
        Object[] pagePausedArgs = {new Integer(pageId), state};
        ChangeQuickRedirect pagePausedRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(pagePausedArgs, this, pagePausedRedirect, 12162530)) {
            PatchProxy.accessDispatch(pagePausedArgs, this, pagePausedRedirect, 12162530);
            return;
        }
        apiHost.onPagePaused(pageId, state);
        pageCallbacks.onPagePaused(pageId, state);
        // After both onPagePaused calls, pageCallbacks receives dispatchPagePaused and then
        // reportPagePaused. notifyPagePaused does the same except for the report.
        pageCallbacks.dispatchPagePaused(pageId);
        pageCallbacks.reportPagePaused(pageId);
    }

    @Override
    public void onPageResume(int pageId, Counter state) {
        Object[] pageResumeArgs = {new Integer(pageId), state};
        ChangeQuickRedirect pageResumeRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(pageResumeArgs, this, pageResumeRedirect, 15057827)) {
            PatchProxy.accessDispatch(pageResumeArgs, this, pageResumeRedirect, 15057827);
            return;
        }
        apiHost.onPageResume(pageId, state);
        pageCallbacks.onPageResume(pageId, state);
        pageCallbacks.dispatchPageResumed(pageId);
        // Mirrors onPagePaused; the report call is the only step that notifyPageResume leaves out.
        pageCallbacks.reportPageResumed(pageId);
    }

    @Override
    public void onPageStart(int pageId, Counter state) {
        Object[] pageStartArgs = {new Integer(pageId), state};
        ChangeQuickRedirect pageStartRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(pageStartArgs, this, pageStartRedirect, 13602454)) {
            PatchProxy.accessDispatch(pageStartArgs, this, pageStartRedirect, 13602454);
            return;
        }
        // Start and stop, like create and destroy, have no dispatch or report step.
        apiHost.onPageStart(pageId, state);
        pageCallbacks.onPageStart(pageId, state);
    }

    @Override
    public void onPageStop(int pageId, Counter state) {
        Object[] pageStopArgs = {new Integer(pageId), state};
        ChangeQuickRedirect pageStopRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(pageStopArgs, this, pageStopRedirect, 12204455)) {
            PatchProxy.accessDispatch(pageStopArgs, this, pageStopRedirect, 12204455);
            return;
        }
        apiHost.onPageStop(pageId, state);
        pageCallbacks.onPageStop(pageId, state);
    }

    @Override
    public void onPause() {
        Object[] pauseArgs = new Object[0];
        ChangeQuickRedirect pauseRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(pauseArgs, this, pauseRedirect, 3598488)) {
            PatchProxy.accessDispatch(pauseArgs, this, pauseRedirect, 3598488);
            return;
        }
        // Pause keeps the same apiHost, lifecycleHandler, pageCallbacks order as resume rather
        // than reversing it.
        apiHost.onPause();
        lifecycleHandler.onPause();
        pageCallbacks.onPause();
    }

    @Override
    public void onResume() {
        Object[] resumeArgs = new Object[0];
        ChangeQuickRedirect resumeRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(resumeArgs, this, resumeRedirect, 3454873)) {
            PatchProxy.accessDispatch(resumeArgs, this, resumeRedirect, 3454873);
            return;
        }
        apiHost.onResume();
        lifecycleHandler.onResume();
        pageCallbacks.onResume();
    }
}
