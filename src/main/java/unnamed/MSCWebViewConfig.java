/*
 * Decides whether an MSC app id should use MtWebView, reading a flag and two id sets from a
 * storage instance opened once in the static initializer. The white list is checked before the
 * black list, so an id in both gets true; any other id follows the enable flag, which defaults to
 * false. Each getter first reports its key's usage to HornCacheManager.
 */
package unnamed;

import com.meituan.android.cipstorage.CIPStorageCenter;

import java.util.Set;

public class MSCWebViewConfig {

    public static CIPStorageCenter storage;

    static {
        storage = CIPStorageCenter.instance(AppContextProvider.getContext(), "mtplatform_mtwebview_msc", 2);
    }

    public static boolean shouldUseMtWebView(String mscAppId) {
        boolean enableMTWebViewForMSC = isMtWebViewEnabled();
        Logger8.f("MTWebViewMSCConfigManager", "mscAppId: " + mscAppId + " , enableMTWebViewForMSC: " + enableMTWebViewForMSC);
        // Null or empty ids skip both lists.
        if (mscAppId != null && !mscAppId.isEmpty()) {
            Set<String> whiteList = getWhiteList();
            if (whiteList != null && whiteList.contains(mscAppId)) {
                return true;
            }
            Set<String> blackList = getBlackList();
            if (blackList != null && blackList.contains(mscAppId)) {
                return false;
            }
        }
        return enableMTWebViewForMSC;
    }

    private static void reportUsage(String moduleName) {
        HornCacheManager.getInstance().markUsedFromCip(storage, moduleName);
    }

    public static boolean isMtWebViewEnabled() {
        reportUsage("mtwebview_msc_use_config");
        return storage.getBoolean("msc_use_mtwebview_enable_key", false);
    }

    public static Set<String> getWhiteList() {
        reportUsage("mtwebview_msc_use");
        // A missing set reads as null, which the caller treats as no match.
        return storage.getStringSet("msc_use_mtwebview_white_list_key", null);
    }

    public static Set<String> getBlackList() {
        reportUsage("mtwebview_msc_use");
        return storage.getStringSet("msc_use_mtwebview_black_list_key", null);
    }
}
