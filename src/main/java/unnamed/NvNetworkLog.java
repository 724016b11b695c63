/*
 * Static logging front with a "nvnetwork" tag and a level threshold. Each log method builds an
 * argument array and hands it to PatchProxy; when isSupport returns false, the method returns
 * without further work. isLoggable is the only method with a local result, and it compares a level
 * against the shared static minLogLevel.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NvNetworkLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int minLogLevel;
    public static String logTag;

    static {
        com.meituan.android.paladin.a.c(825954005349086784L);
        // Starts at Integer.MAX_VALUE, so isLoggable is true only for MAX_VALUE itself until
        // another value is assigned; isLoggable(3) gives false.
        minLogLevel = Integer.MAX_VALUE;
        // Public and static, so one assignment changes the tag for every user of this class.
        logTag = "nvnetwork";
    }

    public static void logVerbose(String message) {
        Object[] objArr = new Object[]{message};
        ChangeQuickRedirect redirect = NvNetworkLog.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, (Object)null, redirect, 13902752)) {
            PatchProxy.accessDispatch(objArr, (Object)null, redirect, 13902752);
        }
    }

    public static void logInfo(String tag, String message) {
        Object[] objArr = new Object[]{tag, message};
        ChangeQuickRedirect redirect = NvNetworkLog.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, (Object)null, redirect, 14122451)) {
            PatchProxy.accessDispatch(objArr, (Object)null, redirect, 14122451);
        }
    }

    public static void logWarning(String message) {
        Object[] objArr = new Object[]{message};
        ChangeQuickRedirect redirect = NvNetworkLog.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, (Object)null, redirect, 6709670)) {
            PatchProxy.accessDispatch(objArr, (Object)null, redirect, 6709670);
        }
    }

    public static void logError(String tag, String message) {
        Object[] objArr = new Object[]{tag, message};
        ChangeQuickRedirect redirect = NvNetworkLog.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, (Object)null, redirect, 13061906)) {
            PatchProxy.accessDispatch(objArr, (Object)null, redirect, 13061906);
        }
    }

    /**
     * The throwable travels in the same array as tag and message, so a forwarded handler receives
     * all three in that order.
     */
    public static void logException(String tag, String message, Throwable throwable) {
        Object[] objArr = new Object[]{tag, message, throwable};
        ChangeQuickRedirect redirect = NvNetworkLog.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, (Object)null, redirect, 4187266)) {
            PatchProxy.accessDispatch(objArr, (Object)null, redirect, 4187266);
        }
    }

    // A level is loggable when it is at or above minLogLevel.
    public static boolean isLoggable(int level) {
        Object[] objArr = new Object[]{Integer.valueOf(level)};
        ChangeQuickRedirect redirect = NvNetworkLog.changeQuickRedirect;
        // Plain integer comparison: with minLogLevel 5, level 5 passes and level 4 does not.
        return PatchProxy.isSupport(objArr, (Object)null, redirect, 11365086)?((Boolean)PatchProxy.accessDispatch(objArr, (Object)null, redirect, 11365086)).booleanValue():level >= minLogLevel;
    }

    public static void logDebug(String message) {
        Object[] objArr = new Object[]{message};
        ChangeQuickRedirect redirect = NvNetworkLog.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, (Object)null, redirect, 2046045)) {
            PatchProxy.accessDispatch(objArr, (Object)null, redirect, 2046045);
        }
    }
}
