/*
 * Answers a web container's questions about the app, device and signed-in user by implementing
 * WebEnvironment. Nothing is cached: each getter reads a global source such as AppEnvironment2,
 * AppContextHolder6, ChannelReader or KNBRuntime at the moment it is called, so results follow
 * those sources' current state. Most methods first ask PatchProxy whether a redirect is registered
 * for their numeric id, and if so they return the dispatched value instead of running their own
 * body. Several getters return fixed strings or null rather than reading anything.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.channel.ChannelReader;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.metrics.util.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBConfig;
import com.sankuai.meituan.android.knb.KNBRuntime;

import java.util.HashMap;
import java.util.Map;

public class AppInfoProvider4 implements WebEnvironment {
    /**
     * Static redirect handle shared by every PatchProxy check in this class; each method copies it
     * into a local before the check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4096275089237674406L);
    }

    /**
     * Tests bit 2 of the app's ApplicationInfo.flags, which Android defines as FLAG_DEBUGGABLE;
     * any exception, including one from a null context, yields false rather than propagating.
     */
    private boolean isDebuggable(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = AppInfoProvider4.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2910363)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2910363)).booleanValue();
        }
        try {
            return (context.getApplicationInfo().flags & 2) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Map<String, String> getAppInfoExtras() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppInfoProvider4.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9342110)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9342110);
        }
        HashMap hashMap = new HashMap();
        // packageType is chosen in order: a debuggable build gives dev even when debug is also
        // enabled, otherwise the AppEnvironment2 debug switch picks test over prod; for example, a
        // non-debuggable build with debug switched on reports test.
        if (isDebuggable(AppContextHolder6.getAppContext())) {
            hashMap.put("packageType", "dev");
        } else {
            hashMap.put("packageType", AppEnvironment2.isDebugEnabled() ? "test" : "prod");
        }
        hashMap.put("flavor", "acme");
        String channel = ChannelReader.getChannel(AppContextHolder6.getAppContext());
        // A null or empty channel is stored as unknown, so downloadChannel is never missing or
        // blank.
        if (TextUtils.isEmpty(channel)) {
            hashMap.put("downloadChannel", "unknown");
        } else {
            hashMap.put("downloadChannel", channel);
        }
        return hashMap;
    }

    @Override
    public String getDeviceLevel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppInfoProvider4.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3151557)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3151557);
        }
        // A null level from DeviceUtil.l is reported as the name of the UN_KNOW constant, so this
        // body never returns null.
        DeviceUtil.LEVEL l = DeviceUtil.l(AppContextHolder6.getAppContext());
        return l == null ? DeviceUtil.LEVEL.UN_KNOW.name() : l.name();
    }

    @Override
    public String getLat() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppInfoProvider4.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 55325)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 55325);
        }
        // Returns null when AppEnvironment2 has no location service; otherwise the latitude is
        // turned into text with String.valueOf.
        LatLng2 locationService = AppEnvironment2.getLocationService();
        if (locationService != null) {
            return String.valueOf(locationService.getLatitude());
        }
        return null;
    }

    @Override
    public String getLng() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppInfoProvider4.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16072426)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16072426);
        }
        // Same null rule as getLat, reading the longitude instead.
        LatLng2 locationService = AppEnvironment2.getLocationService();
        if (locationService != null) {
            return String.valueOf(locationService.getLongitude());
        }
        return null;
    }

    @Override
    public int getEnvType() {
        return 14;
    }

    @Override
    public boolean geolocationEnable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppInfoProvider4.changeQuickRedirect;
        // Geolocation stays off unless the switch_allow_geolocation config turns it on; false is
        // the fallback value passed to KNBConfig.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16428125) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16428125)).booleanValue() : KNBConfig.getBooleanConfig("switch_allow_geolocation", false);
    }

    @Override
    public String getAppId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppInfoProvider4.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3534927) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3534927) : "merchant";
    }

    @Override
    public String getChannel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppInfoProvider4.changeQuickRedirect;
        // Reads the channel from ChannelUtils2, a different source from the ChannelReader lookup
        // behind downloadChannel in getAppInfoExtras, and applies no unknown fallback.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14384239) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14384239) : ChannelUtils2.getChannel(AppContextHolder6.getAppContext());
    }

    /**
     * The city and locate-city getters all return null, so this provider supplies no city data.
     */
    @Override
    public String getCityId() {
        return null;
    }

    @Override
    public String getCityName() {
        return null;
    }

    @Override
    public String getDeviceId() {
        // Reads the static AppEnvironment2.uuid field directly, while getUUID calls
        // AppEnvironment2.getUniqueId(); the two values come from separate paths.
        return AppEnvironment2.uuid;
    }

    @Override
    public String getFingerprint() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppInfoProvider4.changeQuickRedirect;
        // Takes its context from KNBRuntime rather than from AppContextHolder6, which the other
        // device getters use.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10622979) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10622979) : FingerprintProvider2.forContext(KNBRuntime.getRuntime().getContext()).getFingerprint();
    }

    @Override
    public String getIMEI() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppInfoProvider4.changeQuickRedirect;
        // The IMEI lookup gets AppEnvironment2.getApplication() as its context.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2365127) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2365127) : DeviceInfo3.getImei(AppEnvironment2.getApplication());
    }

    @Override
    public String getKNBAppId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppInfoProvider4.changeQuickRedirect;
        // Picks the test KNB app id when the AppEnvironment2 debug switch is on, otherwise the
        // production id.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7285690) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7285690) : AppEnvironment2.isDebugEnabled() ? "YOUR_TEST_KNB_APP_ID" : "YOUR_KNB_APP_ID";
    }

    @Override
    public String getLocateCityId() {
        return null;
    }

    @Override
    public String getLocateCityName() {
        return null;
    }

    @Override
    public String getMac() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppInfoProvider4.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4523620) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4523620) : AppUtil.getWifiMac(AppContextHolder6.getAppContext());
    }

    @Override
    public String getUUID() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppInfoProvider4.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10176341) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10176341) : AppEnvironment2.getUniqueId();
    }

    /**
     * User id and token are read at call time from separate sources, AppShellGlobal and
     * EPassportSdkManager.
     */
    @Override
    public String getUserId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppInfoProvider4.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8543530) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8543530) : AppShellGlobal.s();
    }

    @Override
    public String getUserToken() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppInfoProvider4.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 239578) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 239578) : EPassportSdkManager.getToken();
    }

    @Override
    public String getWebviewUri() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppInfoProvider4.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3250335) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3250335) : "merchant://app.acme.example/webview";
    }

    @Override
    public boolean isDebug() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppInfoProvider4.changeQuickRedirect;
        // Unlike packageType, this ignores the manifest debuggable flag and reflects only the
        // AppEnvironment2 debug switch.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9494233) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9494233)).booleanValue() : AppEnvironment2.isDebugEnabled();
    }
}
