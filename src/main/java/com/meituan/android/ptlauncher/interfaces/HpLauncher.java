/*
 * Static facade that forwards A/B-test and feature-switch queries to whatever IHpLauncherAB is
 * placed in abTestHandler. Every query first calls ensureInit and then delegates to the handler.
 * When no handler is set, each query returns its neutral value: 0 or false.
 */
package com.meituan.android.ptlauncher.interfaces;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HpLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until assigned from outside this class. The volatile modifier lets a handler assigned
     * on one thread be seen by queries on any other.
     */
    public static volatile IHpLauncherAB abTestHandler = null;

    static {
        a.c(-8541257811690037641L);
    }

    // 任务延迟策略的枚举
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskDelayABStrategy {
        int TASK_DELAY_STRATEGY1 = 1;
        int TASK_DELAY_STRATEGY2 = 2;
    }

    /**
     * Yields 0 when no handler is set, so 0 should be treated as the default branch.
     */
    public static int getAbValue(final String mAbTestId) {
        if(PatchProxy.isSupport(new Object[]{mAbTestId}, null, changeQuickRedirect, 4999829)){
            return (Integer)PatchProxy.accessDispatch(new Object[]{mAbTestId}, null, changeQuickRedirect, 4999829);
        }
        ensureInit();
        if(abTestHandler != null){
            return abTestHandler.getAbValue(mAbTestId);
        }
        return 0;
    }

    /**
     * Does nothing without a handler; with one, initialisation is left to the handler and runs
     * before every query.
     */
    public static void ensureInit() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2715438)){
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2715438);
            return;
        }
        if (abTestHandler != null) {
            abTestHandler.ensureInit();
        }
    }

    public static boolean isAbEnabled(String abname) {
        if(PatchProxy.isSupport(new Object[]{abname}, null, changeQuickRedirect, 1505050)){
            return  (Boolean)PatchProxy.accessDispatch(new Object[]{abname}, null, changeQuickRedirect, 1505050);
        }
        ensureInit();
        if (abTestHandler != null) {
            return abTestHandler.isAbEnabled(abname);
        }
        return false;
    }

    public static boolean isFeatureOn(String abname) {
        if(PatchProxy.isSupport(new Object[]{abname}, null, changeQuickRedirect, 13531096)){
            return  (Boolean)PatchProxy.accessDispatch(new Object[]{abname}, null, changeQuickRedirect, 13531096);
        }
        ensureInit();
        if (abTestHandler != null) {
            return abTestHandler.isFeatureOn(abname);
        }
        return false;
    }

}
