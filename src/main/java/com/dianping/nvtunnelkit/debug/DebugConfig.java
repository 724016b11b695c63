/*
 * Holds process-wide debug and logging flags in one shared instance created when the class loads.
 * Setting debug mode also passes the flag to Logger2, while the log flag is only stored.
 */
package com.dianping.nvtunnelkit.debug;

import com.dianping.nvtunnelkit.logger.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final DebugConfig instance;

    static  {
        com.meituan.android.paladin.b.a("f6e973f19a606bb2cbfcd9165ed2f623");
        // Assigned once in the static initializer, so getInstance returns this same object to
        // every caller.
        instance = new DebugConfig();
    }

    public static DebugConfig getInstance() {
        return instance;
    }

    public boolean debugMode;
    public boolean logEnabled;

    public void setDebugMode(boolean debugMode) {
        Object[] objArr = {new Byte(debugMode ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports support for this call, the call is dispatched through the
        // redirect and both the field write and the Logger2 update are skipped.
        if (PatchProxy.isSupport(objArr, this, redirect, 10860418)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 10860418);
            return;
        }
        this.debugMode = debugMode;
        Logger2.setDebug(debugMode);
    }

    /**
     * Unlike setDebugMode, this only stores the flag and does not update Logger2.
     */
    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public boolean getLogEnabled() {
        return this.logEnabled;
    }

}
