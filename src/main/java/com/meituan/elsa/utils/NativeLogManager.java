/*
 * Links native logging to the Java Logger and sets the native log level. initLog and setLogLevel
 * act only after ElsaLibraryManager reports that the library is loaded, and they log any Throwable
 * instead of throwing it. setIsOffline must run before setLogLevel, because the level rule depends
 * on it. sLogLevel remembers the last level chosen, so getLogLevel returns it, or -1 if none was
 * chosen.
 */
package com.meituan.elsa.utils;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Logger;
import unnamed.ElsaLibraryManager;

@Keep
public class NativeLogManager {
    public static final String TAG = "NativeLogManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean sIsOffline = false;
    public static boolean enableUpdateForDebug = true;
    public static int sLogLevel = -1;

    static {
        a.c(215376779470697042L);
    }

    public static void initLog() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3219716)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3219716);
            return;
        }
        try {
            if (ElsaLibraryManager.getInstance().ensureLoaded()) {
                nRegisterLogCallback();
            }
        } catch (Throwable e) {
            Logger.exception("ElsaLog_", TAG, e);
        }
    }

    public static void setLogLevel(int logLevel) {
        if (PatchProxy.isSupport(new Object[]{logLevel}, null, changeQuickRedirect, 7930852)) {
            PatchProxy.accessDispatch(new Object[]{logLevel}, null, changeQuickRedirect, 7930852);
            return;
        }
        Logger.info("ElsaLog_", TAG, "setLogLevel:" + logLevel);
        try {
            if (!ElsaLibraryManager.getInstance().ensureLoaded()) {
                Logger.error("ElsaLog_", TAG, "setLogLevel, library not loaded");
                return;
            }
            if (sIsOffline) {
                // With enableUpdateForDebug false, an offline call changes neither the stored
                // level nor the native one.
                if (enableUpdateForDebug) {
                    sLogLevel = logLevel;
                    nSetLogLevel(logLevel);
                }
            } else {
                // online builds never go below level 1
                if (logLevel > 1) {
                    sLogLevel = logLevel;
                } else {
                    // For example, an online request for 0 or -1 is stored and sent as 1, while a
                    // request for 3 stays 3.
                    sLogLevel = 1;
                }
                nSetLogLevel(sLogLevel);
            }
        } catch (Throwable e) {
            Logger.exception("ElsaLog_", TAG, e);
        }
    }

    public static int getLogLevel() {
        return sLogLevel;
    }

    private static native void nRegisterLogCallback();

    private static native void nSetLogLevel(int logLevel);

    public static void setIsOffline(boolean isOffline) {
        sIsOffline = isOffline;
    }

}
