/*
 * Holds one process-wide integer setting, cleanConfig, read and written through static methods so
 * every caller sees the same value. Each member first asks PatchProxy.isSupport whether
 * changeQuickRedirect handles the call; if it does, the call goes through
 * PatchProxy.accessDispatch and the local body is skipped.
 */
package com.sankuai.xm.corp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CorpConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 默认为-1
    private static int cleanConfig;

    static {
        // The -1 default is assigned here rather than at the declaration, so when the dispatch
        // branch runs instead, cleanConfig keeps the int default of 0 unless the dispatched code
        // sets it.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a8b3ce7311a578305a1bd26c56e4cef8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a8b3ce7311a578305a1bd26c56e4cef8", new Class[0], Void.TYPE);
        } else {
            cleanConfig = -1;
        }
    }

    public CorpConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e832ce0c2dfbacf6ebb88fa12908d366", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e832ce0c2dfbacf6ebb88fa12908d366", new Class[0], Void.TYPE);
        }
    }

    public static int getCleanConfig() {
        // Returns the stored value unchanged: -1 until setCleanConfig is first called.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "27765ee08076bd2d06c025062bfbfd30", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "27765ee08076bd2d06c025062bfbfd30", new Class[0], Integer.TYPE)).intValue() : cleanConfig;
    }

    public static void setCleanConfig(int cleanConfig) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cleanConfig)}, null, changeQuickRedirect, true, "6b4fc1a482c76c624f19f54238f07c8c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cleanConfig)}, null, changeQuickRedirect, true, "6b4fc1a482c76c624f19f54238f07c8c", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Any int is accepted with no range check, and each call overwrites the previous
            // value.
            CorpConfig.cleanConfig = cleanConfig;
        }
    }
}
