/*
 * Wires the app's monitoring and statistics stack at startup. init first installs hooks on
 * SharedState: a handler that adds POI id and KP/Normal mode to each result map, a reporter that
 * stamps user, token, device and POI fields onto monitor events, and a URL interceptor that signs
 * outgoing URLs; then it starts MerchantStatistics. Only when initBabel is true does it go on to
 * configure Babel, reading the cached kdb_babel_app_name Horn value to decide whether Babel uses
 * the package name. It then starts NetworkMonitor2 with the merchant_monitor_config strategy and
 * re-applies that config whenever it changes.
 */
package com.sankuai.merchant.init.config;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.util.UrlSigner;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;

import java.util.Map;

import org.json.JSONObject;

import unnamed.AppEnvironment2;
import unnamed.AppShellBabelConfig;
import unnamed.BabelEventLogger;
import unnamed.ConfigUpdateListener;
import unnamed.LogUtils8;
import unnamed.MerchantEnvironment;
import unnamed.MerchantStatistics;
import unnamed.MonitorEventReporter;
import unnamed.NetworkMonitor2;
import unnamed.ResultCallback32;
import unnamed.SharedState;
import unnamed.ShieldLogger;
import unnamed.StrategyManager2;
import unnamed.UiUtils2;
import unnamed.StateCallback;
import unnamed.UserAccount;

/**
 * 平台初始化帮助类
 */
public class PlatformInitHelper {
    /**
     * Shared by every method here: when PatchProxy.isSupport reports a patch for a method's id,
     * the call goes to the patch and the body is skipped; booleans are passed to it as a Byte of 1
     * or 0.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2819593892615473120L);
    }

    /**
     * 初始化平台监控模块，initBabel 为 true 时同时初始化 Babel 与监控配置
     */
    public static void init(Application application, boolean initBabel) {
        if (PatchProxy
                .isSupport(new Object[]{application, new Byte(initBabel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 1114786)) {
            PatchProxy
                    .accessDispatch(new Object[]{application, new Byte(initBabel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 1114786);
            return;
        }
        SharedState.setInitialized(AppEnvironment2.isDebugEnabled());
        // Values are read at each call, not captured at init, so a POI or KP change is reflected
        // in later results.
        SharedState.setHandler(new ResultCallback32() {
            @Override
            public void onResult(Map<String, Object> resultHolder) {
                resultHolder.put("poi_id", UiUtils2.getPoiId()); //pv\pd poi 关联
                resultHolder.put("model_type", UiUtils2.isKpEnabled() ? "KP" : "Normal"); // KP pv 区分
            }
        });
        // userid is set only when a user service exists and the id is non-empty; the token also
        // needs NetworkMonitor2's token-report switch. uuid and poiid are always set, deviceid
        // only when AppEnvironment2.uuid is non-empty.
        SharedState.setListener(new MonitorEventReporter() {
            @Override
            public void report(BaseMonitorEvent event) {
                UserAccount userAccount = AppEnvironment2.getUserService();
                if (userAccount != null) {
                    if (!TextUtils.isEmpty(userAccount.getUserId())) {
                        event.setPi_userid(userAccount.getUserId());
                    }
                    if (NetworkMonitor2.getInstance().isTokenReportEnabled()) {
                        if (!TextUtils.isEmpty(userAccount.getToken())) {
                            event.setPi_usertoken(userAccount.getToken());
                        }
                    }
                }
                event.setPi_uuid(AppEnvironment2.getUniqueId());
                event.setPi_poiid(UiUtils2.getPoiId()); //pv\pd poi 关联
                if (!TextUtils.isEmpty(AppEnvironment2.uuid)) {
                    event.setPi_deviceid(AppEnvironment2.uuid);
                }
            }

            @Override
            public String getUserId() {
                UserAccount userAccount = AppEnvironment2.getUserService();
                // Falls back to an empty string when there is no user service.
                return userAccount == null ? "" : userAccount.getUserId();
            }

            @Override
            public String getEventName() {
                return AppEnvironment2.getUniqueId();
            }
        });

        SharedState.setCallback(new StateCallback() {
            @Override
            public String intercept(String url) {
                // Common parameters are appended before signing, so the signature covers them; the
                // signed URL replaces the original and is logged at warn level under a RISK tag.
                String signUrl = UrlSigner.signUrl(UrlSigner.buildUrlWithCommonParams(url));
                LogUtils8.warnFormat("%s %s %s", "RISK", "platform init addPublic:", signUrl);
                return signUrl;
            }
        });
        MerchantStatistics.initialize(application, new MerchantEnvironment());

        // With initBabel false, none of the Babel, Horn or NetworkMonitor2 setup below runs.
        if(!initBabel){
            return;
        }

        // Stays false if reading or parsing the Horn cache throws.
        boolean isUsePackageName = false;
        // Debug builds only: the stored babel_mock_launch_is_open_status flag (default false) goes
        // to Babel.mock; a failure is logged and startup continues.
        if(AppEnvironment2.isDebugEnabled()){
            try{
                boolean config = CIPStorageCenter.getDefaultStorageCenter(application).getBoolean(
                        "babel_mock_launch_is_open_status" , false);
                Babel.mock(application , config);
            } catch(Exception e){
                ShieldLogger.INSTANCE.logWarn("PlatformInitHelper" , "babel mock error: " + e.getMessage());
            }
        }
        try {
            if(AppEnvironment2.isDebugEnabled()){
                Horn.debug(application , "kdb_babel_app_name" , true);
            }
            // The cached value decides this launch; the listener registered below only logs later
            // updates and never changes isUsePackageName.
            String config = Horn.accessCache("kdb_babel_app_name");
            ShieldLogger.INSTANCE.logError("PlatformInitHelper", "kdb_babel_app_name" + " = " + config);
            isUsePackageName = parseUsePackageName(config);
            ShieldLogger.INSTANCE.logError("PlatformInitHelper", "isUsePackageName = " + isUsePackageName + "");
            Horn.register("kdb_babel_app_name", (isSuccess, newValue) -> onHornConfigChanged(isSuccess, newValue));
        }catch (Throwable e){
            ShieldLogger.INSTANCE.logWarn("PlatformInitHelper" , "kdb_babel_app_name" + " parse error: " + e.getMessage());
        }
        // Runs even if the Horn block threw, using the default false.
        Babel.init(application , new AppShellBabelConfig(isUsePackageName));
        NetworkMonitor2.getInstance().init(application , new BabelEventLogger());
        // The current config is applied once now; the listener then re-reads and re-applies the
        // whole config on each update.
        NetworkMonitor2.getInstance().updateConfig(StrategyManager2.getInstance().getConfig("merchant_monitor_config"));
        StrategyManager2.getInstance().addConfigListener(new ConfigUpdateListener() {
            @Override
            public void onConfigUpdated() {
                NetworkMonitor2.getInstance().updateConfig(StrategyManager2.getInstance().getConfig("merchant_monitor_config"));
            }
        });
    }
    
    private static boolean parseUsePackageName(String value){
        if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, 11159992)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, 11159992);
        }
        // Null, empty or the literal text "null" give false without parsing; otherwise "{}" gives
        // false via the optBoolean default, and malformed JSON is logged and also gives false.
        if(TextUtils.isEmpty(value) || "null".equals(value)){
            return false;
        }
        // {"isUsePackageName" : true}
        try{
            JSONObject jsonObject = new JSONObject(value);
            return jsonObject.optBoolean("isUsePackageName" , false);
        }catch(Throwable e){
            ShieldLogger.INSTANCE.logWarn("PlatformInitHelper" , "parseUsePackageNameConfig error: " + e.getMessage());
        }
        return false;
    }

    private static void onHornConfigChanged(final boolean isSuccess , final String newValue){
        if (PatchProxy
                .isSupport(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), newValue}, null, changeQuickRedirect, 8019034)) {
            PatchProxy
                    .accessDispatch(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), newValue}, null, changeQuickRedirect, 8019034);
            return;
        }
        // Only logs the new value; isSuccess is not used and nothing is re-initialised.
        ShieldLogger.INSTANCE.logError("PlatformInitHelper", "get " + "kdb_babel_app_name" + " horn: " + newValue);
    }

}
