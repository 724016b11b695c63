package com.meituan.doraemon.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.mrn.config.IAppProvider;
import com.meituan.android.mrn.config.city.CityData;
import com.meituan.android.mrn.config.city.ICityControl;
import com.meituan.doraemon.api.ab.IMCCustomAB;
import com.meituan.doraemon.api.account.AbstractAccountProvider;
import com.meituan.doraemon.api.basic.IAPIEnviroment;
import com.meituan.doraemon.api.bean.ScanCodeInfo;
import com.meituan.doraemon.api.modules.inject.IInjectGetLocation;
import com.meituan.doraemon.api.net.interceptors.MCRequestInterceptor;
import com.meituan.doraemon.api.share.IShareAdapter;
import com.meituan.doraemon.sdk.config.MCOfflineConfig;
import com.meituan.doraemon.sdk.config.MCOfflineSwitchNativeImplHornConfig;
import com.meituan.doraemon.sdk.device.IMCPrint;
import com.meituan.doraemon.sdk.launcher.MCLauncher;
import com.meituan.doraemon.sdk.provider.IDpIdProvider;
import com.meituan.doraemon.sdk.provider.IJSCodeCacheProvider;
import com.meituan.doraemon.sdk.provider.IMCFmpProvider;
import com.meituan.doraemon.sdk.provider.IMCMapExtraProvider;
import com.meituan.doraemon.sdk.provider.IPushTokenProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.HttpClient;
import unnamed.MApiService2;

/**
 * Process-wide values of the container, filled by MCLauncher.init from the host's IEnvironment.
 * The host's environment object may also implement the optional provider interfaces (the
 * IAPIEnviroment parts, MRN's IAppProvider and ICityControl, and the sdk.provider interfaces);
 * each getter then answers from it, and a value that no provider gives is null (0 or false).
 */
public final class MCEnviroment {

    public static final String TAG = "MCEnviroment";

    public static Context appContext;

    /**
     * Root of the container's storage, ending with a separator.
     */
    public static String STORAGE_PATH;

    /**
     * How many mini-app pages this process has opened; 0 until the first one is shown.
     */
    public static int count;

    private static MCLauncher.IEnvironment iEnv;
    private static volatile boolean initialized;
    private static boolean hornDebug;
    private static IMCCustomAB mCustomABProvider;
    private static IPushTokenProvider mPushTokenProvider;
    private static Map<String, MCRequestInterceptor> mChannelRequestInterceptor;

    private static final Map<String, Long> startPageTimes = new ConcurrentHashMap<>();
    private static final Map<String, Integer> processStates = new ConcurrentHashMap<>();
    private static final Performance performance = new Performance();

    private MCEnviroment() {
    }

    /**
     * Errors with which a mini-app launch fails.
     */
    public enum LauncherCode {
        LAUNCHER_CODE_INVALID_PARAMS(3100, "参数不合法"),
        LAUNCHER_CODE_INSTALL_INVALID_ERROR(3300, "小程序包安装失败");

        public final int code;
        public final String message;

        LauncherCode(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /**
     * Load times of the container and of each mini app, for the debug panel.
     */
    public static class Performance {
        private long sdkInitTime;
        private final Map<String, Map<String, Object>> miniAppTimes = new ConcurrentHashMap<>();

        private synchronized void put(String miniAppId, String key, Object value) {
            if (TextUtils.isEmpty(miniAppId)) {
                return;
            }
            Map<String, Object> times = miniAppTimes.get(miniAppId);
            if (times == null) {
                times = new ConcurrentHashMap<>();
                miniAppTimes.put(miniAppId, times);
            }
            times.put(key, value);
        }

        /**
         * The times of the mini app that the url opens (its miniappid query), with the SDK's
         * init time.
         */
        public Map<String, Object> getPerfData(String url) {
            Map<String, Object> data = new HashMap<>();
            data.put("sdkInitTime", sdkInitTime);
            if (!TextUtils.isEmpty(url)) {
                String miniAppId = Uri.parse(url).getQueryParameter("miniappid");
                Map<String, Object> times = miniAppId != null ? miniAppTimes.get(miniAppId) : null;
                if (times != null) {
                    data.putAll(times);
                }
            }
            return data;
        }
    }

    public static void setiEnv(MCLauncher.IEnvironment env) {
        iEnv = env;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean isInitialized) {
        initialized = isInitialized;
    }

    public static Context getAppContext() {
        return appContext;
    }

    private static IAPIEnviroment.IInjectInfo injectInfo() {
        return iEnv instanceof IAPIEnviroment.IInjectInfo ? (IAPIEnviroment.IInjectInfo) iEnv : null;
    }

    private static IAPIEnviroment.IEnvInfo envInfo() {
        return iEnv instanceof IAPIEnviroment.IEnvInfo ? (IAPIEnviroment.IEnvInfo) iEnv : null;
    }

    private static IAppProvider appProvider() {
        return iEnv instanceof IAppProvider ? (IAppProvider) iEnv : null;
    }

    private static ICityControl cityControl() {
        return iEnv instanceof ICityControl ? (ICityControl) iEnv : null;
    }

    public static String getAppH5Url() {
        return iEnv != null ? iEnv.getH5Url() : null;
    }

    public static String getMiniPrefix() {
        return iEnv != null ? iEnv.getMiniPrefix() : null;
    }

    public static String getNativePrefix() {
        return iEnv != null ? iEnv.getNativePrefix() : null;
    }

    public static String getUUID() {
        return iEnv != null ? iEnv.getUUID() : null;
    }

    public static int getAppCatId() {
        return iEnv != null ? iEnv.getAppCatId() : 0;
    }

    public static String getAppName() {
        return iEnv != null ? iEnv.getAppName() : null;
    }

    public static String getAppVersion() {
        return iEnv != null ? iEnv.getAppVersion() : null;
    }

    public static String getFingerprint() {
        return iEnv != null ? iEnv.getFingerprint() : null;
    }

    public static AbstractAccountProvider getAccountProvider() {
        return iEnv != null ? iEnv.getAccountProvider() : null;
    }

    public static String getChannel() {
        if (iEnv instanceof IAPIEnviroment.IAppInfo) {
            return ((IAPIEnviroment.IAppInfo) iEnv).getChannel();
        }
        return appProvider() != null ? appProvider().getChannel() : null;
    }

    public static int getVersionCode() {
        if (appProvider() != null) {
            return appProvider().getVersionCode();
        }
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    public static String getBuildNumber() {
        if (appProvider() != null) {
            return appProvider().getBuildNumber();
        }
        return String.valueOf(getVersionCode());
    }

    private static PackageInfo packageInfo() {
        if (appContext == null) {
            return null;
        }
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getDeviceId() {
        return appProvider() != null ? appProvider().getDeviceId() : getUUID();
    }

    /**
     * "wifi", "mobile" and so on, or "none" without a connection.
     */
    public static String getNetworkStatus() {
        if (appProvider() != null) {
            return appProvider().getNetworkStatus();
        }
        if (appContext == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getTypeName().toLowerCase();
    }

    public static boolean isInternalApp() {
        return appProvider() != null && appProvider().isInternalApp();
    }

    public static boolean getUseTag() {
        return appProvider() != null && appProvider().useTag();
    }

    public static String getPerfAppToken() {
        return appProvider() != null ? appProvider().getPerfAppToken() : null;
    }

    public static String getPerfAppName() {
        return appProvider() != null ? appProvider().getPerfAppName() : null;
    }

    public static String getPerfDebugAppToken() {
        return appProvider() != null ? appProvider().getPerfDebugAppToken() : null;
    }

    public static String getPerfDebugAppName() {
        return appProvider() != null ? appProvider().getPerfDebugAppName() : null;
    }

    public static CityData getCityInfo() {
        ICityControl city = cityControl();
        return city != null ? city.getCity(city.getSelectedCityID()) : null;
    }

    public static long getLocationCityId() {
        return cityControl() != null ? cityControl().getLocationCityID() : ICityControl.DEF_CITY_ID;
    }

    public static long getSelectCityId() {
        if (cityControl() != null) {
            return cityControl().getSelectedCityID();
        }
        if (envInfo() != null) {
            try {
                return Long.parseLong(envInfo().getSelectCityId());
            } catch (NumberFormatException e) {
                return ICityControl.DEF_CITY_ID;
            }
        }
        return ICityControl.DEF_CITY_ID;
    }

    public static String getLocationAuthKey() {
        return envInfo() != null ? envInfo().getLocationAuthKey() : null;
    }

    public static ScanCodeInfo getScanCodeInfo() {
        return injectInfo() != null ? injectInfo().getScanCodeInfo() : null;
    }

    public static IShareAdapter getShareAdapter() {
        return injectInfo() != null ? injectInfo().getShareAdapter() : null;
    }

    public static MApiService2 getMApiService() {
        return injectInfo() != null ? injectInfo().getMApiService() : null;
    }

    public static IAPIEnviroment.IAppPolyfill getAppPolyfill() {
        return iEnv instanceof IAPIEnviroment.IAppPolyfill ? (IAPIEnviroment.IAppPolyfill) iEnv : null;
    }

    /**
     * The host's raw call factory, for MRN's requests.
     */
    public static HttpClient.Builder getCallFactory() {
        IAPIEnviroment.IAppPolyfill polyfill = getAppPolyfill();
        return polyfill != null && appContext != null ? polyfill.getRequestRawCallFactory(appContext) : null;
    }

    public static IMCCustomAB getCustomABProvider() {
        if (mCustomABProvider != null) {
            return mCustomABProvider;
        }
        return injectInfo() != null ? injectInfo().getMCCustomAB() : null;
    }

    public static void setCustomABProvider(IMCCustomAB provider) {
        mCustomABProvider = provider;
    }

    public static Map<String, MCRequestInterceptor> getChannelRequestInterceptor() {
        if (mChannelRequestInterceptor != null) {
            return mChannelRequestInterceptor;
        }
        return injectInfo() != null ? injectInfo().getChannelRequestInterceptor() : null;
    }

    public static void setChannelRequestInterceptor(Map<String, MCRequestInterceptor> interceptors) {
        mChannelRequestInterceptor = interceptors;
    }

    public static void setPushTokenProvider(IPushTokenProvider provider) {
        mPushTokenProvider = provider;
    }

    public static String getPushToken() {
        IPushTokenProvider provider = mPushTokenProvider;
        if (provider == null && iEnv instanceof IPushTokenProvider) {
            provider = (IPushTokenProvider) iEnv;
        }
        return provider != null ? provider.getPushToken() : null;
    }

    public static String getDpId() {
        return iEnv instanceof IDpIdProvider ? ((IDpIdProvider) iEnv).getDpId() : null;
    }

    public static IMCFmpProvider getFmpProvider() {
        return iEnv instanceof IMCFmpProvider ? (IMCFmpProvider) iEnv : null;
    }

    public static IJSCodeCacheProvider getCodeCacheProvider() {
        return iEnv instanceof IJSCodeCacheProvider ? (IJSCodeCacheProvider) iEnv : null;
    }

    public static IMCMapExtraProvider getMapExtraProvider() {
        return iEnv instanceof IMCMapExtraProvider ? (IMCMapExtraProvider) iEnv : null;
    }

    public static IMCPrint getMCPrint() {
        return iEnv instanceof IMCPrint ? (IMCPrint) iEnv : null;
    }

    public static IInjectGetLocation getInjectGetLocation() {
        return iEnv instanceof IInjectGetLocation ? (IInjectGetLocation) iEnv : null;
    }

    /**
     * Whether the container's bridge runs on MSI: by the offline switch or by the host's setting.
     */
    public static boolean isMSILogicEnable() {
        return MCOfflineConfig.getInstance().isMSILogicEnable()
                || MCOfflineSwitchNativeImplHornConfig.getInstance().isMCBridgeImplSwitchedToMSI();
    }

    public static boolean getHornDebug() {
        return hornDebug;
    }

    public static void setHornDebug(boolean debug) {
        hornDebug = debug;
    }

    public static void putStartPageTime(String pageKey, long time) {
        if (pageKey != null) {
            startPageTimes.put(pageKey, time);
        }
    }

    /**
     * 0 when the page recorded no start time.
     */
    public static long getStartPageTime(String pageKey) {
        Long time = pageKey != null ? startPageTimes.get(pageKey) : null;
        return time != null ? time : 0;
    }

    public static void removeStartPageTime(String pageKey) {
        if (pageKey != null) {
            startPageTimes.remove(pageKey);
        }
    }

    public static void putProcessState(String pageKey, int state) {
        if (pageKey != null) {
            processStates.put(pageKey, state);
        }
    }

    public static int getProcessState(String pageKey) {
        Integer state = pageKey != null ? processStates.get(pageKey) : null;
        return state != null ? state : 0;
    }

    public static Performance getPerformance() {
        return performance;
    }

    public static void setSDKInitTime(long time) {
        performance.sdkInitTime = time;
    }

    public static void setInstallTime(String miniAppId, long time) {
        performance.put(miniAppId, "installTime", time);
    }

    public static void setPageLoadTime(String miniAppId, long time) {
        performance.put(miniAppId, "pageLoadTime", time);
    }

    public static void setFSTime(String miniAppId, int time) {
        performance.put(miniAppId, "fsTime", time);
    }
}
