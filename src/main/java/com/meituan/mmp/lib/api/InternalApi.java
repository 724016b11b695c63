/*
 * Abstract base that holds what an API handler works with: the hosting controller and its
 * activity, the callback that events go out through, dev tools, and a main-thread handler shared
 * by every instance. Subclasses name their APIs in listApiNames, which getApiNames returns, and a
 * name counts as synchronous by its suffix. Page traces resolve from the page's view id, falling
 * back to the app config. Most methods first ask PatchProxy whether a patch covers them and, if
 * so, return the patch's result instead of running their own body.
 */
package com.meituan.mmp.lib.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.mmp.lib.ContainerController;
import com.meituan.mmp.lib.devtools.DevTools;
import com.meituan.mmp.lib.engine.AppPage;
import com.meituan.mmp.lib.interfaces.ApiCallback;
import com.meituan.mmp.lib.page.Page;
import com.meituan.mmp.lib.trace.PageTrace;
import com.meituan.mmp.main.MMPEnvHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public abstract class InternalApi extends AbsApi {
    // Hot-patch hook: when a patch is loaded, calls are redirected to it.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * setContainerController keeps this in step with containerController, taking it from the
     * controller or clearing it to null.
     */
    @Nullable
    public Activity activity;
    public ApiCallback apiCallback;
    @Nullable
    public ContainerController containerController;
    public DevTools devTools;
    /**
     * Static, so one handler bound to the main looper is created at class load and shared by all
     * subclasses and instances.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public PageTrace pageTrace;

    public InternalApi() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InternalApi.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10282108)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10282108);
            return;
        }
        this.pageTrace = null;
    }

    public abstract String[] listApiNames();

    public boolean isLocal() {
        return false;
    }

    public String[] getApiNames() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InternalApi.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8699699)) {
            return (String[]) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8699699);
        }
        // Unpatched, the names come straight from the subclass's listApiNames.
        return listApiNames();
    }

    public String[] parseArgs(String str, JSONObject jSONObject) {
        // Default returns null whatever the name or arguments.
        return null;
    }

    public static boolean isSyncApi(String str) {
        Object[] os = {str};
        ChangeQuickRedirect changeQuickRedirect = InternalApi.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 1703142)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 1703142);
        }
        // The suffix match is case-sensitive: "getInfoSync" is synchronous, while "getInfo" and
        // "getInfosync" are not. A null name throws NullPointerException.
        return str.endsWith("Sync");
    }

    /**
     * Instance form of the suffix rule, non-static so a subclass can replace the test; by default
     * it defers to isSyncApi.
     */
    public boolean checkSyncApi(String str) {
        Object[] os = {str};
        ChangeQuickRedirect changeQuickRedirect = InternalApi.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7565004)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7565004);
        }
        return isSyncApi(str);
    }

    public void setContainerController(@Nullable ContainerController containerController) {
        Object[] os = {containerController};
        ChangeQuickRedirect changeQuickRedirect = InternalApi.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9813451)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9813451);
            return;
        }
        this.containerController = containerController;
        // The activity is read from the controller once, here; passing null clears both fields.
        if (containerController != null) {
            this.activity = containerController.getActivity();
        } else {
            this.activity = null;
        }
    }

    public void setApiCallback(ApiCallback apiCallback) {
        this.apiCallback = apiCallback;
    }

    /**
     * Returns whatever setApiCallback stored, so it is null until that has been called.
     */
    @NonNull
    public ApiCallback getApiCallback() {
        return this.apiCallback;
    }

    public void setDevTools(DevTools devTools) {
        this.devTools = devTools;
    }

    @Nullable
    public DevTools getDevTools() {
        return this.devTools;
    }

    public void dispatchEvent(String str, String str2, int i) {
        Object[] os = {str, str2, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = InternalApi.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12756261)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12756261);
            return;
        }
        // Forwards the event unchanged; apiCallback must already be set or this throws
        // NullPointerException.
        this.apiCallback.dispatchEvent(str, str2, i);
    }

    public String getAppId() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InternalApi.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8956358)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8956358);
        }
        // The app id comes from the superclass's app config, resolved against the environment-wide
        // context from getContext rather than the activity.
        return getAppConfig().getAppId(getContext());
    }

    @Override
    @NonNull
    public Context getContext() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InternalApi.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 5167824)) {
            return (Context) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5167824);
        }
        // Uses the environment-wide context, so this works even while activity is null.
        return MMPEnvHelper.getContext();
    }

    public static final int getViewId(JSONObject jSONObject) {
        Object[] os = {jSONObject};
        ChangeQuickRedirect changeQuickRedirect = InternalApi.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 6565158)) {
            return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 6565158);
        }
        // The view id travels in the "__mmp__viewId" key; -1 comes back when the object is null or
        // the key is missing or not numeric, so {"__mmp__viewId":5} gives 5 and {} gives -1.
        if (jSONObject != null) {
            return jSONObject.optInt("__mmp__viewId", -1);
        }
        return -1;
    }

    /**
     * Same lookup with a caller-chosen fallback, but with no null check: a null object throws
     * NullPointerException.
     */
    public final int getViewId(JSONObject jSONObject, int i) {
        Object[] os = {jSONObject, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = InternalApi.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 212780)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 212780);
        }
        return jSONObject.optInt("__mmp__viewId", i);
    }

    public PageTrace getPageTrace(int i) {
        Object[] os = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = InternalApi.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1007256)) {
            return (PageTrace) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1007256);
        }
        PageTrace pageTrace;
        // -1 is the same no-view value getViewId returns, and it skips the page lookup. For id 3,
        // getPageByPageId(3) yields the page, its getAppPage(3) the app page, and that page's
        // trace is returned; a null at any step falls through.
        if (i != -1) {
            AppPage appPage;
            Page pageByPageId = getPageByPageId(i);
            if (pageByPageId != null) {
                appPage = pageByPageId.getAppPage(i);
            } else {
                appPage = null;
            }
            if (appPage != null) {
                pageTrace = appPage.getPageTrace();
            } else {
                pageTrace = null;
            }
        } else {
            pageTrace = null;
        }
        if (pageTrace != null) {
            return pageTrace;
        }
        // The fallback is the app-wide trace from the app config; with no config the result is
        // null.
        if (getAppConfig() != null) {
            return getAppConfig().pageTrace;
        }
        return null;
    }
}
