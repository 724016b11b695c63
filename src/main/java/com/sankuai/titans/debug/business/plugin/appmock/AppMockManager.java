/*
 * Holds the one process-wide on/off flag for app mocking in a lazily created singleton.
 * AppMockManager declares no proxying code of its own, so getProxyResponse comes from
 * AbsProxyManager. Callers check enable() before they ask for a proxied response.
 */
package com.sankuai.titans.debug.business.plugin.appmock;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.titans.debug.business.plugin.AbsProxyManager;

public class AppMockManager extends AbsProxyManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean mEnable;

    static {
        a.c(-7199533647445220199L);
    }

    /**
     * The holder class delays building the instance until getInstance first touches it, and class
     * initialization runs that construction only once.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final AppMockManager INSTANCE = new AppMockManager();
    }

    public static AppMockManager getInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10928319)) {
            return (AppMockManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10928319);
        }
        return SingletonHolder.INSTANCE;
    }

    private AppMockManager() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 704964)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 704964);
            return;
        }
        // Mocking starts off, so no request is intercepted until the debug switch turns it on.
        mEnable = false;
    }

    public boolean enable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }
}
