package com.sankuai.meituan.android.knb;

import android.content.Context;

import com.sankuai.meituan.android.knb.listener.NeedWrapUrlListener;

import java.util.Map;
import java.util.Set;

/**
 * The app-wide setup of the KNB web container: the environment (user, device, location), the
 * settings, the url white lists, the JS bridge performer and the hooks the app sets. Filled once by
 * {@link #init} at start-up and read by the web pages and bridges.
 */
public final class KNBWebManager {
    /** The WeChat app id used by the share and pay bridges. */
    public static String WXAppId;

    private static Context context;
    private static IWhiteSet whiteSet;
    private static ISetting setting;
    private static Object jsbPerformer;
    private static String appId;
    private static int envType;
    private static IEnvironment environment;
    private static ISetCookie iSetCookie;
    private static KNBInitCallback initCallback;
    private static NeedWrapUrlListener needWrapUrlListener;

    private KNBWebManager() {
    }

    /**
     * @param jsbPerformer the app's JS bridge performer (titansadapter's AbstractJSBPerformer)
     */
    public static void init(Context context, IWhiteSet whiteSet, ISetting setting, Object jsbPerformer,
                            String appId, int envType, IEnvironment environment) {
        KNBWebManager.context = context == null ? null : context.getApplicationContext();
        KNBWebManager.whiteSet = whiteSet;
        KNBWebManager.setting = setting;
        KNBWebManager.jsbPerformer = jsbPerformer;
        KNBWebManager.appId = appId;
        KNBWebManager.envType = envType;
        KNBWebManager.environment = environment;
    }

    public static Context getContext() {
        return context;
    }

    public static IEnvironment getEnvironment() {
        return environment;
    }

    public static ISetting getSetting() {
        return setting;
    }

    public static IWhiteSet getWhiteSet() {
        return whiteSet;
    }

    public static Object getJsbPerformer() {
        return jsbPerformer;
    }

    public static String getAppId() {
        return appId;
    }

    public static int getEnvType() {
        return envType;
    }

    /** The app id as a number for the monitoring (cat) reports, 0 when there is none. */
    public static int getCatAppId() {
        if (appId == null) {
            return 0;
        }
        try {
            return Integer.parseInt(appId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isDebug() {
        return setting != null && setting.isDebug();
    }

    public static void setiSetCookie(ISetCookie setCookie) {
        iSetCookie = setCookie;
    }

    public static ISetCookie getiSetCookie() {
        return iSetCookie;
    }

    public static void setInitCallback(KNBInitCallback callback) {
        initCallback = callback;
    }

    public static KNBInitCallback getInitCallback() {
        return initCallback;
    }

    public static void setNeedWrapUrlListener(NeedWrapUrlListener listener) {
        needWrapUrlListener = listener;
    }

    public static NeedWrapUrlListener getNeedWrapUrlListener() {
        return needWrapUrlListener;
    }

    /** What the web pages may read of the user, the device and its location. */
    public interface IEnvironment {
        Map<String, String> getAppInfoExtras();

        String getDeviceLevel();

        String getLat();

        String getLng();

        boolean geolocationEnable();

        String getChannel();

        String getCityId();

        String getCityName();

        String getDeviceId();

        String getFingerprint();

        String getIMEI();

        String getKNBAppId();

        String getLocateCityId();

        String getLocateCityName();

        String getMac();

        String getUUID();

        String getUserId();

        String getUserToken();

        String getWebviewUri();
    }

    public interface ISetting {
        boolean isDebug();

        /** How long a page may load, in milliseconds. */
        int getWebTimeout();
    }

    /** Writes the app's cookies into the web view's cookie store before a page loads. */
    public interface ISetCookie {
        void onSetCookie();
    }

    /** The hosts, url prefixes and schemes the web container opens. */
    public interface IWhiteSet {
        Set<String> getHostWhiteSet();

        Set<String> getPrefixWhiteSet();

        Set<String> getSchemeWhiteSet();
    }
}
