/*
 * Lazily creates one shared AppConfigManager and returns a config string that is simply the union
 * id fetched from DpIdManager. getInstance uses double-checked locking on the class object. Each
 * method first asks PatchProxy whether the call is redirected through changeQuickRedirect, and
 * returns the dispatched result if so.
 */
package com.dianping.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static AppConfigManager instance;

    static {
        com.meituan.android.paladin.b.a("990bdbcce648d37bfa8460059b8698fa");
    }

    public AppConfigManager() {
    }

    public static AppConfigManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7b029824a9827636e99278e64fd075fb", 4611686018427387904L)) {
            return (AppConfigManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7b029824a9827636e99278e64fd075fb");
        }
        // The outer null check skips locking once the instance exists, and the inner one stops two
        // threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    public String getConfigString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Holds no config of its own: the union id comes from DpIdManager on every call.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c68862437e767e4675409bd4fa27f97c", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c68862437e767e4675409bd4fa27f97c") : DpIdManager.getInstance().getUnionId();
    }
}
