/*
 * Holds the remote Wi-Fi feature configuration that Horn delivers under one key, parsed from JSON
 * into an Item tree and published through the volatile static currentItem. init registers a
 * listener that replaces currentItem on each accepted update. It then loads the cached payload on
 * a worker thread and installs it only if nothing has arrived yet; both writes lock on the class.
 * Each getter reads currentItem at call time and falls back to a built-in value (a constant,
 * false, an empty string or null) when the item or its nested block is absent, so callers work
 * before any config is loaded. The nested static classes mirror the JSON keys through
 * SerializedName.
 */
package com.meituan.android.pin.bosswifi.config;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.pin.bosswifi.lottie.LottieDefaults;
import com.meituan.android.pin.bosswifi.speedtest.SpeedTestConfig2;
import com.meituan.android.pin.bosswifi.utils.AppInfoUtils;
import com.meituan.android.pin.bosswifi.utils.CityHelper;
import com.meituan.android.pin.bosswifi.utils.ContextUtils;
import com.meituan.android.pin.bosswifi.utils.DeviceUtils;
import com.meituan.android.pin.bosswifi.utils.JsonUtils;
import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.android.jarvis.Jarvis;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiHornConfig {

    /**
     * The same key switches on Horn debugging, registers for updates and reads the cached payload,
     * so all three refer to one config.
     */
    private static final String HORN_KEY = "pin-boss-wifi-config";
    /**
     * Fallback for getConnectWifiTimeout when no item is loaded or its value is 0.
     */
    private static final long DEFAULT_CONNECT_WIFI_TIMEOUT = 15000;

    /**
     * Fallbacks for the track_wifi beacon count, the beacon timeout and the location expiry; each
     * is used when the configured value is 0 or its block is absent.
     */
    private static final int DEFAULT_BEACON_MAX_COUNT = 50;
    private static final long DEFAULT_BEACON_TIMEOUT = 5000;
    private static final long DEFAULT_LOCATION_EXPIRE_TIME = 60;

    /**
     * Single listener instance handed to Horn.register in init; its onChanged passes each accepted
     * payload to setCurrentItem.
     */
    public static HornConfigListener hornConfigListener = new HornConfigListener();

    /**
     * Volatile so getters on any thread see the latest Item without locking, while writers take
     * the class lock. It is null until the listener or the cache load fills it, and it becomes
     * null again if an accepted update is empty.
     */
    public static volatile Item currentItem;

    /**
     * Used by getTrackActivityList only when no item or no track_wifi block is present; the static
     * initializer fills it once.
     */
    public static List<String> defaultActivityList = new ArrayList<>();

    static {
        defaultActivityList.add("com.sankuai.merchant.home.MainActivity");
        defaultActivityList.add("com.sankuai.merchant.voucher.ScanToVerifyNewActivity");
    }


    /**
     * Writes under the class lock, so it cannot interleave with the check-then-set in the init
     * worker thread. The parameter shadows the field, so the return value is the argument passed
     * in, which may be null.
     */
    public static Item setCurrentItem(Item currentItem) {
        synchronized (WifiHornConfig.class) {
            WifiHornConfig.currentItem = currentItem;
        }
        return currentItem;
    }

    /**
     * Turns a raw payload into an Item; null or empty input yields null.
     */
    public static Item parseConfig(String hornConfig) {
        return parseItem(hornConfig);
    }

    /**
     * Until the listener fires or the worker finishes, every getter returns its fallback.
     * Registration happens before the cache read, so an update can arrive first.
     */
    public static void init(Context context) {
        LogUtils.log("PinWifiManager", "WifiHornConfig-->init horn debug = " + DeviceUtils.isDebug());
        if (DeviceUtils.isDebug()) {
            Horn.debug(context.getApplicationContext(), HORN_KEY, true);
        }
        // The extra map of device attributes is built once, here, at registration time.
        Horn.register(HORN_KEY, hornConfigListener, buildExtraMap());

        // Reads the cache off the calling thread; the result is installed only while currentItem
        // is still null.
        Jarvis.newThread("wifi-horn-init-thread", () -> {
            Item cachedItem = loadCachedItem();
            synchronized (WifiHornConfig.class) {
                // A listener update may already have set currentItem; that value is kept instead
                // of the older cached copy.
                if (currentItem == null) {
                    currentItem = cachedItem;
                }
            }
        }).start();
    }

    /**
     * Boolean switches default to false when no item is loaded, so these features stay off until
     * config arrives.
     */
    public static boolean isOpen() {
        return currentItem != null && currentItem.isOpen;
    }

    public static boolean isActionWifi() {
        return currentItem != null && currentItem.isActionWifi;
    }

    public static boolean isKnbRequestOverlayPermission() {
        return currentItem != null && currentItem.isKnbRequestOverlayPermission;
    }

    public static boolean isDisableVivoOneKeyConnect() {
        return currentItem != null && currentItem.disableVivoOneKeyConnect;
    }

    public static boolean isDisableOppoOneKeyConnect() {
        return currentItem != null && currentItem.disableOppoOneKeyConnect;
    }

    /**
     * Inverted switch: enabled by default and turned off only when a quick_app_config block exists
     * with its disable key true. Example: with no item it returns true; with
     * {quick_app_config:{disable:true}} it returns false.
     */
    public static boolean isQuickAppEnabled() {
        return currentItem == null || currentItem.quickAppConfig == null || !currentItem.quickAppConfig.disbale;
    }

    public static boolean isDisableOverlayPermission() {
        return currentItem != null && currentItem.lottieConfig != null && currentItem.lottieConfig.disableOverlayPermission;
    }

    /**
     * Prefers a non-empty configured URL, otherwise asks LottieDefaults; any Throwable on either
     * path yields an empty string, so callers must handle empty.
     */
    public static String getRequestOverlayPermissionLottieUrl() {
        try {
            if (currentItem != null
                    && currentItem.lottieConfig != null
                    && !TextUtils.isEmpty(currentItem.lottieConfig.requestOverlayPermissionLottieUrl)) {
                return currentItem.lottieConfig.requestOverlayPermissionLottieUrl;
            }

            return LottieDefaults.getOverlayPermissionLottieUrl();
        } catch (Throwable e) {
            return "";
        }

    }

    /**
     * Only positive values are honored; 0 or a negative value falls back to 210.
     */
    public static long getDelayStartReqOverlayActivityTime() {
        return currentItem != null && currentItem.lottieConfig != null && currentItem.lottieConfig.delayStartReqOverlayActivityTime > 0 ?
                currentItem.lottieConfig.delayStartReqOverlayActivityTime : 210;
    }

    /**
     * Accepts only values strictly between 0 and Integer.MAX_VALUE. Example: 30000 returns 30000,
     * while 0, -1 or 2147483647 return the Item default of 60000.
     */
    public static long getWifiModelCacheTimeoutForConnect() {
        if (currentItem != null
                && currentItem.wifiModelCacheTimeoutForConnect > 0
                && currentItem.wifiModelCacheTimeoutForConnect < Integer.MAX_VALUE) {
            return currentItem.wifiModelCacheTimeoutForConnect;
        }
        return Item.DEFAULT_WIFI_MODEL_CACHE_TIMEOUT_FOR_CONNECT;
    }

    /**
     * Same range check as the connect timeout, with the scan default of 10000.
     */
    public static long getWifiModelCacheTimeoutForScan() {
        if (currentItem != null
                && currentItem.wifiModelCacheTimeoutForScan > 0
                && currentItem.wifiModelCacheTimeoutForScan < Integer.MAX_VALUE) {
            return currentItem.wifiModelCacheTimeoutForScan;
        }
        return Item.DEFAULT_WIFI_MODEL_CACHE_TIMEOUT_FOR_SCAN;
    }

    /**
     * Only exactly 0 selects the 15000 default; any other value is returned unchanged.
     */
    public static long getConnectWifiTimeout() {
        return currentItem != null && currentItem.connectWifiTimeout != 0 ?
                currentItem.connectWifiTimeout : DEFAULT_CONNECT_WIFI_TIMEOUT;
    }

    /**
     * When quick_app_config is present its count is returned as is, even 0. The fallback of 3
     * applies only when the block is missing, and the QuickAppItem constructor also presets 3.
     */
    public static int getMaxInterceptCnt() {
        return currentItem != null && currentItem.quickAppConfig != null ?
                currentItem.quickAppConfig.maxInterceptCnt : 3;
    }

    public static boolean isDisableMoveCallerToForeground() {
        return currentItem != null && currentItem.quickAppConfig != null && currentItem.quickAppConfig.disableMoveCallerToForeground;
    }

    /**
     * With no item loaded this returns true, but a loaded item without the key gives the field
     * default false, so loading config can flip the result.
     */
    public static boolean isConfigBssid() {
        if (currentItem == null) {
            return true;
        }
        return currentItem.isConfigBssid;
    }

    /**
     * Same pattern as getMaxInterceptCnt: 1 when the block is missing, otherwise the configured
     * value, which the QuickAppItem constructor presets to 1.
     */
    public static int getQuickCallbackType() {
        if (currentItem == null || currentItem.quickAppConfig == null) {
            return 1;
        }
        return currentItem.quickAppConfig.quickCallbackType;
    }

    /**
     * && binds tighter than ||, so debug builds always report true whatever the config; otherwise
     * the is_open flag in track_wifi decides.
     */
    public static boolean isTrackWifiOpen() {
        return currentItem != null && currentItem.trackWifi != null && currentItem.trackWifi.isOpen || DeviceUtils.isDebug();
    }

    /**
     * A dayCount of 0 counts as unset and selects 3.
     */
    public static int getTrackWifiDayCount() {
        return currentItem != null && currentItem.trackWifi != null && currentItem.trackWifi.dayCount != 0 ?
                currentItem.trackWifi.dayCount : 3;
    }

    /**
     * When a track_wifi block exists its activity_list is returned unchanged, with no fallback to
     * defaultActivityList even if that key is absent.
     */
    public static List<String> getTrackActivityList() {
        return currentItem != null && currentItem.trackWifi != null ?
                currentItem.trackWifi.activityList : defaultActivityList;
    }

    /**
     * A beacon timeout of 0 in track_wifi counts as unset and selects DEFAULT_BEACON_TIMEOUT
     * (5000).
     */
    public static long getBeaconTimeout() {
        return currentItem != null && currentItem.trackWifi != null && currentItem.trackWifi.beaconTimeout != 0 ?
                currentItem.trackWifi.beaconTimeout : DEFAULT_BEACON_TIMEOUT;
    }

    /**
     * A beacon count of 0 selects DEFAULT_BEACON_MAX_COUNT (50).
     */
    public static int getBeaconMaxCount() {
        return currentItem != null && currentItem.trackWifi != null && currentItem.trackWifi.beaconMaxCount != 0 ?
                currentItem.trackWifi.beaconMaxCount : DEFAULT_BEACON_MAX_COUNT;
    }

    /**
     * A delay of 0 selects 2000.
     */
    public static int getStartPortalDelay() {
        return currentItem != null && currentItem.startPortalDelay != 0 ?
                currentItem.startPortalDelay : 2000;
    }

    /**
     * Returns null when there is no item or no wifi_speed_test block. The debug case below needs a
     * loaded item, so a debug build with no item still gets null.
     */
    public static SpeedTestConfig2 getSpeedTestConfig() {
        // 调试模式下未下发测速配置时，使用测试页面
        if (DeviceUtils.isDebug() && currentItem != null && currentItem.speedTest == null) {
            // Built fresh on each call, so changes made to it are not kept.
            SpeedTestConfig2 debugSpeedTest = new SpeedTestConfig2();
            debugSpeedTest.isOpen = true;
            debugSpeedTest.activityList = Collections.singletonList("com.meituan.android.pin.bosswifi.sample.speed.TestSpeedActivity");
            return debugSpeedTest;
        }
        return currentItem != null && currentItem.speedTest != null ?
                currentItem.speedTest : null;
    }

    public static boolean isSupportEventHook() {
        return currentItem != null && currentItem.isSupportEventHook;
    }

    public static boolean isEntranceOpen() {
        return currentItem != null && currentItem.entranceConfig != null && currentItem.entranceConfig.isOpen;
    }

    /**
     * The oppo-only list applies only when the boom_entrance_config block is absent. A present
     * block returns its brands and delay as is, so a missing delay key gives 0 rather than 5000.
     */
    public static List<String> getEntranceBrands() {
        return currentItem != null && currentItem.entranceConfig != null ? currentItem.entranceConfig.brands : Collections.singletonList("oppo");
    }

    public static long getEntranceDelay() {
        return currentItem != null && currentItem.entranceConfig != null ? currentItem.entranceConfig.delay : 5000;
    }

    /**
     * An empty string means no primary portal-check URL is configured; getCheckPortalBackupUrl
     * follows the same convention.
     */
    public static String getCheckPortalUrl() {
        return currentItem != null && !TextUtils.isEmpty(currentItem.checkPortalUrl) ? currentItem.checkPortalUrl : "";
    }

    public static boolean isDisableSuggestionRetryWithErrorPwd() {
        return currentItem != null
                && currentItem.suggestConfig != null
                && currentItem.suggestConfig.disableSuggestionRetryWithErrorPwd;
    }

    /**
     * Only positive values count; for example, 0 yields 10000.
     */
    public static long getDelayStartSuggestWithSuccessPwdTime() {
        return currentItem != null
                && currentItem.suggestConfig != null
                && currentItem.suggestConfig.deleyStartSuggestWithSuccessPwdTime > 0 ?
                currentItem.suggestConfig.deleyStartSuggestWithSuccessPwdTime : 10000L;
    }

    public static String getCheckPortalBackupUrl() {
        return currentItem != null && !TextUtils.isEmpty(currentItem.checkPortalBackupUrl)
                ? currentItem.checkPortalBackupUrl
                : "";
    }

    /**
     * Unlike the two check URLs, this one falls back to a fixed non-empty address.
     */
    public static String getPortalWebUrl() {
        return currentItem != null && !TextUtils.isEmpty(currentItem.portalWebUrl) ? currentItem.portalWebUrl : "http://captive.apple.com/";
    }

    public static boolean isDisableFinishPortalActivity() {
        return currentItem != null && currentItem.disableFinishPortalActivity;
    }

    /**
     * Null or empty input returns null without calling the JSON parser; otherwise the result is
     * whatever JsonUtils.fromJson produces for Item.
     */
    private static Item parseItem(String hornConfig) {
        if (TextUtils.isEmpty(hornConfig)) {
            return null;
        }
        return JsonUtils.fromJson(hornConfig, Item.class);
    }

    /**
     * Reads the last payload Horn stored for HORN_KEY and logs it raw; init calls this on its
     * worker thread.
     */
    public static Item loadCachedItem() {
        String horStr = Horn.accessCache(HORN_KEY);
        LogUtils.log("PinWifiManager", "WifiHornConfig-->processInit hornStr = " + horStr);
        return parseItem(horStr);
    }

    /**
     * A value of 0 selects DEFAULT_LOCATION_EXPIRE_TIME.
     */
    public static long getLocationExpiredTime() {
        return currentItem != null && currentItem.locationExpiredTime != 0
                ? currentItem.locationExpiredTime : DEFAULT_LOCATION_EXPIRE_TIME;
    }

    public static boolean isScreenCapOpen() {
        return currentItem != null && currentItem.screenCapConfig != null && currentItem.screenCapConfig.isOpen;
    }

    public static boolean isVivoGoQr() {
        return currentItem != null && currentItem.screenCapConfig != null && currentItem.screenCapConfig.isVivoGoQr;
    }

    /**
     * A value of 0 selects 2000 here and 4000 in getTipsDelayTime.
     */
    public static long getVivoGoQrTime() {
        return currentItem != null && currentItem.screenCapConfig != null && currentItem.screenCapConfig.vivoGoQrTime != 0 ?
                currentItem.screenCapConfig.vivoGoQrTime : 2000;
    }

    public static long getTipsDelayTime() {
        return currentItem != null && currentItem.screenCapConfig != null && currentItem.screenCapConfig.tipsDelayTime != 0 ?
                currentItem.screenCapConfig.tipsDelayTime : 4000;
    }

    /**
     * Turns an empty list into null, so callers need only a null check to detect that no brand
     * chain is configured.
     */
    public static List<ConnectorConfig> getConnectorChainConfig() {
        return currentItem != null && currentItem.brandConfig != null && currentItem.brandConfig.connectorChainConfig != null && !currentItem.brandConfig.connectorChainConfig.isEmpty() ?
                currentItem.brandConfig.connectorChainConfig : null;
    }

    /**
     * Falls back to QsRedirect.defaultConfig(), built anew on each call. A configured qs_redirect
     * block is used as a whole, so a missing redirect_url inside it is not filled from the
     * default.
     */
    public static String getQsRedirectUrl() {
        QsRedirect config = currentItem != null && currentItem.qsRedirect != null ? currentItem.qsRedirect : QsRedirect.defaultConfig();
        return config.redirectUrl;
    }

    /**
     * Same selection as getQsRedirectUrl, returning the package instead.
     */
    public static String getQsRedirectPkg() {
        QsRedirect config = currentItem != null && currentItem.qsRedirect != null ? currentItem.qsRedirect : QsRedirect.defaultConfig();
        return config.redirectPkg;
    }

    public static boolean isWifiSubmitOpen() {
        return currentItem != null && currentItem.isWifiSubmitOpen;
    }

    /**
     * Device attributes sent with Horn registration. The Throwable catch keeps any entries added
     * before a failure, so a partial map is returned rather than none.
     */
    public static Map<String, Object> buildExtraMap() {
        Map<String, Object> extraMap = new HashMap<>();
        try {
            extraMap.put("manufacturer", Build.MANUFACTURER.toLowerCase());
            extraMap.put("brand", Build.BRAND);

            // The OH OS check runs first, so a device matching both gets only the oh_os keys and
            // never the vivo version key.
            if (DeviceUtils.isOhOs()) {
                extraMap.put("is_oh_os", 1);
                extraMap.put("oh_os_ver", DeviceUtils.getOhOsVersion());
            } else if (DeviceUtils.isVivo()) {
                extraMap.put("vivi_os_ver", DeviceUtils.getVivoOsVersion());
            }

            extraMap.put("city_id", CityHelper.getCityId());
            DeviceUtil.LEVEL level = DeviceUtil.getDeviceLevel(ContextUtils.getContext());
            // A null device level is sent as UN_KNOW, so the key is present whenever this step is
            // reached.
            extraMap.put("device_level", level != null ? level.name() : "UN_KNOW");
        } catch (Throwable e) {
            LogUtils.log("PinWifiManager", "WifiHornConfig-->extraMap error", e);
        }
        return extraMap;
    }

    static class HornConfigListener implements HornCallback {
        public HornConfigListener() {}

        @Override
        public void onChanged(boolean cached, String content) {
            LogUtils.log("PinWifiManager", "WifiHornConfig-->" + "enable = " + cached + ", result = " + content);
            // Payloads whose first argument is false are logged and dropped without touching
            // currentItem. True ones are parsed and published, and an empty one clears
            // currentItem.
            if (!cached) {
                return;
            }
            setCurrentItem(parseConfig(content));
        }
    }

    /**
     * Overlay-permission animation settings; each of its three values falls back independently in
     * its getter.
     */
    @Keep
    static class LottieConfig implements Serializable {

        @SerializedName("overlay_permission")
        public String requestOverlayPermissionLottieUrl;

        @SerializedName("disable_overlay_permission")
        public boolean disableOverlayPermission;

        @SerializedName("delay_start_req_over_activity_time")
        public long delayStartReqOverlayActivityTime;

        public LottieConfig() {}
    }

    /**
     * Wi-Fi tracking settings; the getters treat zero numbers as unset but pass activityList
     * through unchanged.
     */
    @Keep
    static class TrackWifiItem implements Serializable {
        @SerializedName("is_open")
        public boolean isOpen;

        @SerializedName("day_count")
        public int dayCount;

        @SerializedName("activity_list")
        public List<String> activityList;

        @SerializedName("beacon_max_count")
        public int beaconMaxCount;

        @SerializedName("beacon_timeout")
        public long beaconTimeout;

        public TrackWifiItem() {}
    }

    /**
     * Quick-app settings; the JSON key disable lands in the field disbale, which isQuickAppEnabled
     * inverts.
     */
    @Keep
    static class QuickAppItem implements Serializable {
        @SerializedName("max_intercept_count")
        public int maxInterceptCnt;

        @SerializedName("disable")
        public boolean disbale;

        @SerializedName("quick_callback_type")
        public int quickCallbackType;

        @SerializedName("is_open")
        public boolean isOpen;

        // 不把 quick 拉起的 caller activity 推到前台
        @SerializedName("dis_move_caller_to_foreground")
        public boolean disableMoveCallerToForeground;

        /**
         * Presets these values so an instance built through this constructor without those keys
         * reports callback type 1 and 3 intercepts, matching the getters' fallbacks when the block
         * is missing.
         */
        public QuickAppItem() {
            quickCallbackType = 1;
            maxInterceptCnt = 3;
        }
    }

    /**
     * Screen-capture settings; the getters treat both delays as unset when they are 0.
     */
    @Keep
    static class ScreenCapConfig implements Serializable {
        @SerializedName("is_open")
        public boolean isOpen;

        @SerializedName("is_vivo_go_qr")
        public boolean isVivoGoQr;

        // vivo 点击 go_qr 的延时时间
        @SerializedName("vivo_go_qr_time")
        public long vivoGoQrTime;

        // tips 弹出的延时时间
        @SerializedName("tips_delay_time")
        public long tipsDelayTime;

        public ScreenCapConfig() {}
    }

    /**
     * Suggestion settings; of these, only the two read by getters have fallbacks.
     */
    @Keep
    static class SuggestConfig implements Serializable {
        @SerializedName("suggest_retry_timeout")
        public long suggestRetryTimeout;
        // 密码错误时是否关闭推荐重试
        @SerializedName("dis_suggestion_retry_wtih_error_pwd")
        public boolean disableSuggestionRetryWithErrorPwd;

        // 密码正确后重新开启推荐流程的延时
        @SerializedName("delay_start_suggest_with_suc_pwd_time")
        public long deleyStartSuggestWithSuccessPwdTime;

        public SuggestConfig() {}
    }

    /**
     * Root of the parsed payload; each top-level JSON key maps to one field or nested block.
     */
    @Keep
    public static class Item implements Serializable {
        /**
         * Defaults shared by the constructor and the two cache-timeout getters.
         */
        private static final long DEFAULT_WIFI_MODEL_CACHE_TIMEOUT_FOR_CONNECT = 60000L;
        private static final long DEFAULT_WIFI_MODEL_CACHE_TIMEOUT_FOR_SCAN = 10000L;

        /**
         * Master switch read by isOpen.
         */
        @SerializedName("is_bosswifi_open")
        public boolean isOpen;

        @SerializedName("lottie_config")
        public LottieConfig lottieConfig;

        @SerializedName("track_wifi")
        public TrackWifiItem trackWifi;

        @SerializedName("wifi_speed_test")
        public SpeedTestConfig2 speedTest;

        @SerializedName("claim_wifi_url")
        public String claimWifiUrl;

        @SerializedName("is_action_wifi")
        public boolean isActionWifi;

        @SerializedName("is_knb_request_overlay_permission")
        public boolean isKnbRequestOverlayPermission;

        /**
         * The getters accept this value only when it is positive and below Integer.MAX_VALUE.
         */
        @SerializedName("cache_time_millis_for_connect")
        public long wifiModelCacheTimeoutForConnect;

        @SerializedName("cache_time_millis_for_scan")
        public long wifiModelCacheTimeoutForScan;

        @SerializedName("connect_wifi_timeout")
        public long connectWifiTimeout;

        @SerializedName("quick_app_config")
        public QuickAppItem quickAppConfig;

        @SerializedName("disable_hw_one_key_connect")
        public boolean disableHWOneKeyConnect;

        @SerializedName("disable_vivo_one_key_connect")
        public boolean disableVivoOneKeyConnect;

        @SerializedName("disable_oppo_one_key_connect")
        public boolean disableOppoOneKeyConnect;

        // 是否模型content只配置bssid
        @SerializedName("is_config_bssid")
        public boolean isConfigBssid;

        //弹窗是否允许点击背景关闭
        @SerializedName("dialog_cancelable")
        public boolean dialogCancelable;

        @SerializedName("start_portal_delay")
        public int startPortalDelay;

        // 是否开启hook监听
        @SerializedName("is_support_event_hook")
        public boolean isSupportEventHook;

        @SerializedName("boom_entrance_config")
        public BoomEntranceConfig entranceConfig;

        // 检测门户页面的地址
        @SerializedName("check_portal_url")
        public String checkPortalUrl;

        // suggest 相关配置
        @SerializedName("suggest_config")
        public SuggestConfig suggestConfig;

        // 针对部分品牌的连接逻辑配置下发
        @SerializedName("brand_config")
        public BrandConfig brandConfig;

        // 检测门户页面的备用地址
        @SerializedName("check_portal_backup_url")
        public String checkPortalBackupUrl;

        @SerializedName("portal_web_url")
        public String portalWebUrl;

        @SerializedName("location_expired_time")
        public long locationExpiredTime;

        @SerializedName("qs_location_expire_time")
        public long qsLocationExpireTime;

        @SerializedName("disable_cache_scan_result")
        public boolean disableCacheScanResult;

        @SerializedName("qs_redirect")
        public QsRedirect qsRedirect;

        @SerializedName("qs_not_install_mt_redirect")
        public QsNotInstallMtRedirect qsNotInstallMtRedirect;

        // 是否禁用地图 MapView 的暂停
        @SerializedName("dis_mt_mapview_pause")
        public boolean disableMtMapViewPause;

        @SerializedName("status_bar_cfg")
        public StatusBarConfig statusBarConfig;

        @SerializedName("wfi_submit_sb")
        public boolean isWifiSubmitOpen;

        // 截屏相关配置
        @SerializedName("screen_cap_config")
        public ScreenCapConfig screenCapConfig;

        // 是否禁止关闭 portal activity
        @SerializedName("disable_finish_portal_activity")
        public boolean disableFinishPortalActivity;

        @SerializedName("leog_connector_enable")
        public boolean enableLegoConnector;

        @SerializedName("lego_connector_delay")
        public long legoConnectorDelay;

        /**
         * Presets the cache timeouts, so an Item built through this constructor without those keys
         * already carries 60000 and 10000.
         */
        public Item() {
            this.wifiModelCacheTimeoutForConnect = DEFAULT_WIFI_MODEL_CACHE_TIMEOUT_FOR_CONNECT;
            this.wifiModelCacheTimeoutForScan = DEFAULT_WIFI_MODEL_CACHE_TIMEOUT_FOR_SCAN;
        }
    }

    /**
     * Single enable flag under status_bar_cfg.
     */
    @Keep
    static class StatusBarConfig implements Serializable {
        @SerializedName("enable")
        public boolean enable;

        public StatusBarConfig() {}
    }

    /**
     * The qs getters take either the configured block or defaultConfig as a whole, never a mix of
     * the two.
     */
    @Keep
    static class QsRedirect implements Serializable {
        @SerializedName("redirect_url")
        public String redirectUrl;

        @SerializedName("redirect_pkg")
        public String redirectPkg;

        public QsRedirect() {}

        /**
         * Built on each call; the package is read from AppInfoUtils.getHostPackageName at that
         * moment.
         */
        public static QsRedirect defaultConfig() {
            QsRedirect redirect = new QsRedirect();
            redirect.redirectUrl = "app://www.shop.example/bosswifi/home?scene=push";
            redirect.redirectPkg = AppInfoUtils.getHostPackageName();
            return redirect;
        }
    }

    /**
     * Mirrors the two keys of QsRedirect under qs_not_install_mt_redirect.
     */
    @Keep
    static class QsNotInstallMtRedirect implements Serializable {
        @SerializedName("redirect_url")
        public String redirectUrl;

        @SerializedName("redirect_pkg")
        public String redirectPkg;

        public QsNotInstallMtRedirect() {}

        /**
         * Returns a QsRedirect carrying a fixed store URL and an empty package.
         */
        public static QsRedirect defaultConfig() {
            QsRedirect redirect = new QsRedirect();
            redirect.redirectUrl = "market://details?id=com.sankuai.meituan";
            redirect.redirectPkg = "";
            return redirect;
        }
    }

    /**
     * Holds the brand connector chain; getConnectorChainConfig treats a null or empty list as
     * absent.
     */
    @Keep
    static class BrandConfig implements Serializable {
        @SerializedName("brand_connector_config")
        public List<ConnectorConfig> connectorChainConfig;

        public BrandConfig() {}
    }

    /**
     * Entrance settings; when this block is present, its brands and delay are returned without any
     * fallback.
     */
    @Keep
    static class BoomEntranceConfig implements Serializable {
        @SerializedName("is_open")
        public boolean isOpen;

        @SerializedName("brands")
        public List<String> brands;

        @SerializedName("delay")
        public long delay;

        public BoomEntranceConfig() {}
    }
}
