/*
 * Holds diagnostic flags and reason strings and writes them into log lines tagged for JS error
 * tracking. The volatile fields are public and are only read here, by getReason and logan.
 */
package com.meituan.android.mrn.utils;

import com.facebook.common.logging.FLog;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JsErrorTemp {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3128759458038646271L);
    }

    public static volatile boolean calledSetStrategyProvider = false;
    public static volatile String sMapiServiceReason = "";
    public static volatile String sCallFactoryReason = "";
    /**
     * This is an identity hash of a fresh object, taken once at class initialization, so every log
     * line from this loaded class shares one prefix.
     */
    public static final int PROCESS_HASH_CODE = (new Object()).hashCode();

    public static String getReason() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1305588)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1305588);
        }
        // With nothing set, this returns "set:false|mapi=|cf=".
        return "set:" + calledSetStrategyProvider + "|mapi=" + sMapiServiceReason + "|cf=" + sCallFactoryReason;
    }

    public static void logan(String prefixTag, String msg) {
        if (PatchProxy.isSupport(new Object[]{prefixTag, msg}, null, changeQuickRedirect, 8215415)) {
            PatchProxy.accessDispatch(new Object[]{prefixTag, msg}, null, changeQuickRedirect, 8215415);
            return;
        }
        FLog.i(PROCESS_HASH_CODE + ":JSERROR:" + prefixTag, "set=" + calledSetStrategyProvider + ";" + msg);
    }

}
