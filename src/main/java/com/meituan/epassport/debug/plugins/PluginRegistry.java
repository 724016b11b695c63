/*
 * Keeps at most one process-wide LoginPlugin in an AtomicReference. setPlugin replaces the current
 * one, and passing null clears it. getPlugin returns the current plugin and installs a default
 * LoginPlugin on the first read when none is set.
 */
package com.meituan.epassport.debug.plugins;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicReference;

public class PluginRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static AtomicReference<LoginPlugin> plugin;

    static {
        com.meituan.android.paladin.b.a("");
        plugin = new AtomicReference<>();
    }

    public static void setPlugin(LoginPlugin loginPlugin) {
        if (PatchProxy.isSupport(new Object[]{loginPlugin}, null, changeQuickRedirect, 2044140)) {
            PatchProxy.accessDispatch(new Object[]{loginPlugin}, null, changeQuickRedirect, 2044140);
            return;
        }
        plugin.set(loginPlugin);
    }

    public static LoginPlugin getPlugin() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 7590259)) {
            return (LoginPlugin) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 7590259);
        }
        // Falls back to a default plugin that handles nothing
        if (plugin.get() == null) plugin.compareAndSet(null, new LoginPlugin());
        // Reads the reference again instead of returning the new object, so that when another
        // thread's plugin won the compareAndSet, that plugin is returned.
        return plugin.get();
    }
}
