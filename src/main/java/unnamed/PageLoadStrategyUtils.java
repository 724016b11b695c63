/*
 * Decides, for a URL and its bundle, whether a page-load strategy applies and why, and returns the
 * decision as a StrategyResult. getPageLoadResult reads the storage remote config, asks
 * isPageLoadStrategyEnabled whether the URL and bundle qualify, then tries a device-level match
 * and, failing that, an offline-package check. All four methods first let a registered Robust
 * patch handle the call. Exceptions inside the gate or the matching are logged under
 * knb_pageLoadStrategy rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.metrics.util.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

public class PageLoadStrategyUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5087893471281248207L);
    }

    /**
     * Returns the device level's enum name when any entry of deviceLevels equals it ignoring case,
     * else null. A null context counts as UN_KNOW and null entries are skipped; for example a LOW
     * device with the list ["low"] yields "LOW".
     */
    @Nullable
    private static String matchDeviceLevel(Context context, List<String> deviceLevels) {
        Object[] objArr = {context, deviceLevels};
        ChangeQuickRedirect changeQuickRedirect = PageLoadStrategyUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5796732)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5796732);
        }
        DeviceUtil.LEVEL deviceLevel = context != null ? DeviceUtil.l(context) : DeviceUtil.LEVEL.UN_KNOW;
        if (deviceLevel == null) {
            return null;
        }
        for (String levelText : deviceLevels) {
            if (levelText != null && levelText.equalsIgnoreCase(deviceLevel.name())) {
                return deviceLevel.name();
            }
        }
        return null;
    }

    /**
     * Gives null for a null context and for a null, LOW or UN_KNOW level, so the offline branch
     * never fires there; otherwise the answer follows OfflineUtils.isBundleUpToDate.
     */
    private static String getOfflineStatus(Context context, String url, BundleInfo3 bundleInfo) {
        Object[] objArr = {context, url, bundleInfo};
        ChangeQuickRedirect changeQuickRedirect = PageLoadStrategyUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3041013)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3041013);
        }
        if (context == null) {
            return null;
        }
        DeviceUtil.LEVEL deviceLevel = DeviceUtil.l(context);
        if (deviceLevel == null || deviceLevel == DeviceUtil.LEVEL.LOW || deviceLevel == DeviceUtil.LEVEL.UN_KNOW) {
            return null;
        }
        return OfflineUtils.isBundleUpToDate(url, bundleInfo, context) ? "offline_available" : "offline_unavailable";
    }

    /**
     * Returns NOT USE when the gate fails, deviceLevel with the matched level name,
     * offlinePackageUnavailable when the bundle's offline check is on and the package is not up to
     * date, or else NOT MATCH. Only the two matching results carry the domain map; the others pass
     * null.
     */
    @NonNull
    public static StrategyResult getPageLoadResult(String url, BundleInfo3 bundleInfo, boolean switchNow, Context context) {
        Object[] objArr = {url, bundleInfo, Byte.valueOf(switchNow ? (byte) 1 : (byte) 0), context};
        ChangeQuickRedirect changeQuickRedirect = PageLoadStrategyUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10992426)) {
            return (StrategyResult) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10992426);
        }
        StorageRemoteConfig storageRemoteConfig = KnbRemoteConfigManager.f().d(StorageRemoteConfig.class, new StorageRemoteConfig());
        if (!isPageLoadStrategyEnabled(url, bundleInfo, storageRemoteConfig, switchNow)) {
            return new StrategyResult(false, false, "NOT USE", "Empty", url, bundleInfo, null);
        }
        try {
            String bundleName = bundleInfo.getBundleId();
            Map<String, String> domainMap = storageRemoteConfig.getDomainMap(bundleName);
            String deviceSource = matchDeviceLevel(context, storageRemoteConfig.getDeviceLevels(bundleName));
            // A device-level match wins over the offline check, which runs only when no level
            // matched.
            if (!TextUtils.isEmpty(deviceSource)) {
                return new StrategyResult(true, true, "deviceLevel", deviceSource, url, bundleInfo, domainMap);
            } else if (storageRemoteConfig.isOfflineCheckEnabled(bundleName) && "offline_unavailable".equals(getOfflineStatus(context, url, bundleInfo))) {
                return new StrategyResult(true, true, "offlinePackageUnavailable", "true", url, bundleInfo, domainMap);
            } else {
                return new StrategyResult(true, false, "NOT MATCH", "Empty", url, bundleInfo, null);
            }
        } catch (Exception e) {
            KnbLog.f("knb_pageLoadStrategy", "KnbPageLoadStrategyUtils", "getPageLoadResultByStrategy error: ", e);
            // An exception after the gate still sets the first flag to true, unlike the NOT USE
            // result.
            return new StrategyResult(true, false, "Exception", "Empty", url, bundleInfo, null);
        }
    }

    /**
     * Passes only for a non-empty URL and a bundle that is not blacklisted, has offline enabled
     * and a non-empty id that PatternChecker.matches against the URL, while the storage config is
     * non-null and enabled and switchNow is false. The blacklist is read first; any exception
     * yields false.
     */
    private static boolean isPageLoadStrategyEnabled(String url, BundleInfo3 bundleInfo, StorageRemoteConfig storageRemoteConfig, boolean switchNow) {
        Object[] objArr = {url, bundleInfo, storageRemoteConfig, Byte.valueOf(switchNow ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PageLoadStrategyUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3264749)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3264749)).booleanValue();
        }
        try {
            if (!TextUtils.isEmpty(url) && bundleInfo != null) {
                String bundleName = bundleInfo.getBundleId();
                if (KnbRemoteConfigManager.f().d(PageLoadBlacklistConfig.class, new PageLoadBlacklistConfig()).isBlacklisted(bundleName)) {
                    return false;
                }
                return storageRemoteConfig != null && storageRemoteConfig.isEnabled() && bundleInfo.isOfflineEnabled() && !switchNow && !TextUtils.isEmpty(bundleName) && PatternChecker.matches(url, bundleName);
            }
            return false;
        } catch (Exception e) {
            KnbLog.f("knb_pageLoadStrategy", "KnbPageLoadStrategyUtils", "isPageLoadStrategyEnable error: ", e);
            return false;
        }
    }
}
