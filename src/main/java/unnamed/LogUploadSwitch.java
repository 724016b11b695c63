/*
 * Gates route logging on a stored flag. logRoute asks isLogUpdateEnabled, which reads
 * "log_update_enable" from the "met_address_channel" CIPStorageCenter once and caches it in
 * logUpdateEnabled. The route text is printed to standard output on one channel and sent to Logan
 * when upLoad is true.
 */
package unnamed;

import com.dianping.networklog.Logan;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogUploadSwitch {

    public static Boolean logUpdateEnabled;

    public static CIPStorageCenter storageCenter;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8764601091630955830L);
    }

    private static boolean isLogUpdateEnabled() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4925692)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4925692);
        }
        // The flag is read only while logUpdateEnabled is null, so a later change in storage is
        // not seen until that field is cleared; a missing key counts as false.
        if (logUpdateEnabled == null) {
            if (storageCenter == null) {
                storageCenter = CIPStorageCenter.instance(AppContextHolder6.getAppContext(), "met_address_channel");
            }
            if (storageCenter != null) {
                logUpdateEnabled = storageCenter.getBoolean("log_update_enable", false);
            }
        }

        return logUpdateEnabled;
    }

    public static void logRoute(String from, String to, boolean upLoad) {
        Object[] args = {from, to, Byte.valueOf((byte) (upLoad ? 1 : 0))};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3700181)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3700181);
            return;
        }
        if (!isLogUpdateEnabled()) {
            return;
        }
        // Example: from "A" and to "B" give the route text "A->B".
        String route = from + "->" + to;
        if ("meituaninternaltest".equals(AppInfo4.channel)) {
            System.out.println(route);
        }
        if (upLoad) {
            Logan.w(route, 3);
        }

    }
}
