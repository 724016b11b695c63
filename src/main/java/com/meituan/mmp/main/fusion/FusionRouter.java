/*
 * Holds process-wide tab state in two static concurrent maps built by the static initializer,
 * while navigate and switchTab ignore every argument, so callers must handle their false result.
 */
package com.meituan.mmp.main.fusion;

import android.content.Context;
import android.content.Intent;

import com.meituan.mmp.lib.interfaces.EventListener2;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class FusionRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Plain per-tab record whose public fields start as false, false and null, so readers must
     * check pageStack for null.
     */
    public static class TabInfo2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean keepAlive;
        public boolean tabFlag;
        public ArrayList<String> pageStack;
    }

    /**
     * Static and concurrent, so all threads and instances share one map; null keys or values
     * throw.
     */
    public static ConcurrentHashMap<String, TabInfo2> tabInfos;
    public static ConcurrentHashMap<String, String> extras;

    static {
        com.meituan.android.paladin.b.a("a5fffd077968d34876e85ac44cf1d33d");
        tabInfos = new ConcurrentHashMap<>();
        extras = new ConcurrentHashMap<>();
    }

    // Routing is not handled here; always reports false.
    public boolean navigate(final Context context, final String appId, final String path, final Intent eventParams, final EventListener2 listener) {
        return false;
    }

    // Tab switching is not handled here; always reports false.
    public boolean switchTab(final Context context, final String appId, final String path, final Intent eventParams, final EventListener2 listener) {
        return false;
    }
}
