/*
 * Holds one app-wide state value on a single private instance behind static accessors, with 0
 * meaning foreground. Writers use setAppState, and readers poll getAppState or isForeground.
 */
package com.sankuai.xm.login;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CoreStateManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("fb88d3cf6143c8c407d76e004ef23f88");
    }

    private static final CoreStateManager instance = new CoreStateManager();

    /**
     * Volatile, so a value written on one thread is seen by readers on other threads without
     * locking. Each write simply replaces the old value.
     */
    private volatile int appState;

    public CoreStateManager() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "afa49a096a582f15dc88d1767a871420", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "afa49a096a582f15dc88d1767a871420");
            return;
        }
        // 0 is the foreground state
        this.appState = 0;
    }

    /**
     * Writes only to this class's own static instance, never to a subclass object. A value of -1
     * leaves the previous state unchanged.
     */
    public static void setAppState(int state) {
        // -1 is ignored
        if (state != -1) {
            instance.appState = state;
        }
    }

    public static int getAppState() {
        return instance.appState;
    }

    public static boolean isForeground() {
        return instance.appState == 0;
    }
}
