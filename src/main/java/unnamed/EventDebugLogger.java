/*
 * Keeps a process-wide debug flag and two hooks that build an "assembleDebugData: " message from
 * their first non-flag argument. Both calls need that argument non-null because toString is called
 * on it.
 */
package unnamed;

import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class EventDebugLogger {
    /**
     * Volatile, so a write on one thread is seen by isDebugEnabled readers on other threads; the
     * static block sets it to false.
     */
    public static volatile boolean debugEnabled;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3177505401433067406L);
        debugEnabled = false;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void logEventInfo(EventInfo eventInfo, HashMap<String, Object> hashMap, String str) {
        Object[] objArr = {eventInfo, hashMap, str};
        ChangeQuickRedirect changeQuickRedirect = EventDebugLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8167434)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8167434);
        } else {
            // Only eventInfo is read here, and it must be non-null; hashMap and str are not
            // touched.
            new StringBuilder().append("assembleDebugData: ").append(eventInfo.toString());
        }
    }

    public static void logDebugParams(boolean z, String str, String str2, String str3, String str4, HashMap<String, Object> hashMap, HashMap<String, Object> hashMap2, String str5) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0), str, str2, str3, str4, hashMap, hashMap2, str5};
        ChangeQuickRedirect changeQuickRedirect = EventDebugLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10617536)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10617536);
        } else {
            // Of all the parameters only hashMap, the first map, is read, and a null map throws
            // here.
            new StringBuilder().append("assembleDebugData: ").append(hashMap.toString());
        }
    }
}
