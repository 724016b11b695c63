/*
 * Loads the map engine's native libraries and configures the engine once they are present.
 * initMapSDK, also run by the static initializer with the key "no_key", initializes the inner
 * render SDK on every call and calls load while the volatile loaded flag is false. load asks
 * DynamicLoader for LIBS, records the outcome, runs the one-time native setup in onSoFirstLoaded
 * on success, and reports metrics or failures. setMTMapEnv and notifyCompassConfigChange call
 * initMapSDK before passing a render host to setRenderHost. initMapSDK and load are synchronized
 * on the class, so their load attempts never overlap.
 */
package com.sankuai.meituan.mapsdk.mt;

import android.os.SystemClock;

import com.meituan.android.paladin.a;
import com.meituan.mtmap.rendersdk.InnerInitializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapfoundation.logcenter.LogCenter;
import com.sankuai.meituan.mapsdk.mapcore.report.ReportHelper;
import com.sankuai.meituan.mapsdk.mapcore.report.ReportManager;
import com.sankuai.meituan.mapsdk.mapcore.utils.LogUtil;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;
import com.sankuai.meituan.mapsdk.maps.model.MTMapEnv;
import com.sankuai.meituan.mapsdk.mt.engine.NativeEngine;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.CityConfigProvider;
import unnamed.DynamicLoader;
import unnamed.LoadCallback;
import unnamed.NativeLoadState;

public final class MTMapInitializer {
    public static final String TAG = "[MTMapInitializer] ";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Library names handed to DynamicLoader and logged on success. The static block assigns them
     * before its initMapSDK call, which would otherwise pass null.
     */
    public static final String[] LIBS;
    /**
     * volatile because isLoaded reads it without the class lock. It becomes true only when
     * loadLibraries returns true, and any failed attempt sets it back to false.
     */
    public static volatile boolean loaded;
    public static boolean mapViewTagEnabled;

    static {
        a.c(2738909226830560463L);
        LIBS = new String[]{"map-render", "map-engine", "mt-engine-jni"};
        initMapSDK("no_key");
    }

    public static String hostEnumToString(MTMapEnv mtMapEnv) {
        if (PatchProxy.isSupport(new Object[]{mtMapEnv}, null, changeQuickRedirect, 523958)) {
            return (String) PatchProxy.accessDispatch(new Object[]{mtMapEnv}, null, changeQuickRedirect, 523958);
        }
        // STAGE and IOT each get their own host. Any other value, including null, falls through to
        // the production host, which notifyCompassConfigChange also uses as its fallback.
        if (mtMapEnv == MTMapEnv.STAGE) return "http://api-stage.map.example/";
        else if (mtMapEnv == MTMapEnv.IOT) return "https://iot.map.example/";
        return "https://api.map.example/";
    }

    /**
     * 初始化地图引擎
     *
     * @param mapKey 地图 api key
     */
    public static synchronized void initMapSDK(final String mapKey) {
        if (PatchProxy.isSupport(new Object[]{mapKey}, null, changeQuickRedirect, 6152205)) {
            PatchProxy.accessDispatch(new Object[]{mapKey}, null, changeQuickRedirect, 6152205);
            return;
        }
        // The inner SDK is initialized on every call, even after a successful load. Only the
        // library load is skipped once loaded is true, so a failed load is tried again on the next
        // call.
        InnerInitializer.initInnerSDK(AppContextHolder.getContext());
        if (isLoaded()) {
            return;
        }
        load(mapKey);
    }

    public static synchronized void load(final String mapKey) {
        if (PatchProxy.isSupport(new Object[]{mapKey}, null, changeQuickRedirect, 6885855)) {
            PatchProxy.accessDispatch(new Object[]{mapKey}, null, changeQuickRedirect, 6885855);
            return;
        }
        final long start = SystemClock.elapsedRealtime();
        try {
            // 动态下载SO
            loaded = DynamicLoader.loadLibraries(new LoadCallback() {
                @Override
                public void loadCallback(boolean status, String msg) {
                    if (!status) {//动态下载SO状态
                        String errorMsg = "DynLoader download so failed! msg: " + msg;
                        soLoadFailedReport(mapKey, "loadCallback", errorMsg);
                    }
                }
            }, LIBS);

            // 记录启动引擎是否成功
            InnerInitializer.setSoLoaded(loaded);

            // On success the one-time native setup runs before NativeLoadState is marked. Both
            // branches report the same metric, with status 1 or 0.
            if (loaded) {
                onSoFirstLoaded(mapKey, SystemClock.elapsedRealtime() - start);
                NativeLoadState.setLoaded(true);
                Map<String, String> tags = new HashMap<>();
                Map<String, Float> values = new HashMap<>();
                tags.put("status", "1");
                values.put("MTMapEngineLoadStatus", 1f);
                ReportHelper.reportMetrics(tags, values);
            } else {
                LogUtil.e(" so load failed!");
                String errorMsg = " so load failed!";
                soLoadFailedReport(mapKey, "MTMapInitializer.initMapSDK", errorMsg);
                Map<String, String> tags = new HashMap<>();
                Map<String, Float> values = new HashMap<>();
                tags.put("status", "0");
                values.put("MTMapEngineLoadStatus", 0f);
                ReportHelper.reportMetrics(tags, values);
            }
        } catch (UnsatisfiedLinkError e) {
            // A link error thrown by the loader lands here instead of in the false branch. loaded
            // is forced to false, and the failure is reported with the same metric shape.
            loaded = false;
            String errorMsg = "Failed to load native shared library. UnsatisfiedLinkError msg: " + e.getLocalizedMessage();
            soLoadFailedReport(mapKey, "MTMapInitializer.initMapSDK", errorMsg);
            LogUtil.e(errorMsg);
            Map<String, String> tags = new HashMap<>();
            Map<String, Float> values = new HashMap<>();
            tags.put("status", "0");
            values.put("MTMapEngineLoadStatus", 0f);
            ReportHelper.reportMetrics(tags, values);
        }
    }


    /**
     * 对接指南针配置，通知外网地址改变
     *
     * @param cityConfigProvider extends {@link CityConfigProvider}
     * @return 设置渲染地址的结果，上下文或配置为空时返回false
     */
    public static boolean notifyCompassConfigChange(CityConfigProvider cityConfigProvider) {
        if (PatchProxy.isSupport(new Object[]{cityConfigProvider}, null, changeQuickRedirect, 2356986)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{cityConfigProvider}, null, changeQuickRedirect, 2356986);
        }
        // Both the application context and the provider are required. The SDK is initialized
        // before the host is changed. A null Map.RenderURL entry falls back to the production
        // host, the same one hostEnumToString returns for an environment that is neither STAGE nor
        // IOT.
        if (AppContextHolder.getContext() != null && cityConfigProvider != null) {
            initMapSDK("no_key");
            String renderHost = cityConfigProvider.getCompassConfig("Map.RenderURL");
            if (renderHost == null) {
                renderHost = "https://api.map.example/";
            }
            return setRenderHost("notifyCompassConfigChange", cityConfigProvider.getCityName(), cityConfigProvider.getCityId(), renderHost);
        }
        // Reached only when the context or the provider is null. The message records which one was
        // missing, and the host is left unchanged.
        ReportManager.reportSimple(5, AppContextHolder.getContext(), 3, "no_key", "setMTMapEnv", 850,
                "failed: context=null(" + (AppContextHolder.getContext() == null) + "), or compassConfig=null(" + (cityConfigProvider == null) + ")");
        return false;
    }

    /**
     * start carries the duration measured in load, not a timestamp: a load that took 120 ms is
     * logged as "120ms". The native calls then run in a fixed order once per successful load:
     * request handling is registered, the level from MapsInitializer is applied, the engine logger
     * and main run loop are started, and car mode is switched off.
     */
    public static void onSoFirstLoaded(final String mapKey, final long start) {
        if (PatchProxy.isSupport(new Object[]{mapKey, new Long(start)}, null, changeQuickRedirect, 11834939)) {
            PatchProxy.accessDispatch(new Object[]{mapKey, new Long(start)}, null, changeQuickRedirect, 11834939);
            return;
        }
        final String msg = "load dynamic libraries(" + Arrays.toString(LIBS) + ") of mtmap: " + start + "ms";
        LogUtil.f(TAG + msg);

        // first request register
        NativeEngine.registerEngineRequestHandle();

        // log level
        setLogLevel(MapsInitializer.getLogLevel());

        // init map engine logger
        NativeEngine.initEngineLogger();

        // init map engine main loop
        NativeEngine.initMainRunLoop();

        // close car scene mode
        NativeEngine.setCarModeEnabled(false);
    }

    public static void setLogLevel(int logLevel) {
        if (PatchProxy.isSupport(new Object[]{new Integer(logLevel)}, null, changeQuickRedirect, 9957938)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(logLevel)}, null, changeQuickRedirect, 9957938);
            return;
        }
        // The level is logged and then passed unchanged to the native engine; onSoFirstLoaded
        // supplies MapsInitializer's level.
        LogCenter.e(4, TAG + "Log level: " + logLevel);
        NativeEngine.setLogLevel(logLevel);
    }

    /**
     * @param mtMapEnv Map enum {@link MTMapEnv}
     */
    public static void setMTMapEnv(MTMapEnv mtMapEnv) {
        if (PatchProxy.isSupport(new Object[]{mtMapEnv}, null, changeQuickRedirect, 14253881)) {
            PatchProxy.accessDispatch(new Object[]{mtMapEnv}, null, changeQuickRedirect, 14253881);
            return;
        }
        // Needs a context and a non-null environment; otherwise nothing changes and the missing
        // input is reported. City and city id are passed as null, so the report text shows "null"
        // for both.
        if (AppContextHolder.getContext() != null && mtMapEnv != null) {
            initMapSDK("no_key");
            setRenderHost("setMTMapEnv", null, null, hostEnumToString(mtMapEnv));
            return;
        }
        ReportManager.reportSimple(4, AppContextHolder.getContext(), 3, "no_key", "setMTMapEnv", 850,
                "failed: context=null(" + (AppContextHolder.getContext() == null) + "), or mtMapEnv=null(" + (mtMapEnv == null) + ")");
    }

    public static boolean setRenderHost(String from, String city, String cityId, String renderHost) {
        if (PatchProxy.isSupport(new Object[]{from, city, cityId, renderHost}, null, changeQuickRedirect, 7695815)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{from, city, cityId, renderHost}, null, changeQuickRedirect, 7695815);
        }

        // A null host returns false with no native call and no report. Otherwise the engine's own
        // result is reported, tagged with from, and returned.
        if (renderHost == null) {
            return false;
        }
        boolean result = NativeEngine.setHostUrl(renderHost);
        ReportManager.reportSimple(4, AppContextHolder.getContext(), 3, "no_key", from, 850,
                "region: " + city + ", cityId: " + cityId + ", host: " + renderHost + ", successful: " + result);
        return result;
    }

    /**
     * @return 当且仅当动态库加载成功返回true
     */
    public static boolean isLoaded() {
        return loaded;
    }

    public static boolean isMapViewTagEnabled() {
        return mapViewTagEnabled;
    }

    public static void setMapViewTagEnabled(boolean mapViewTagEnabled) {
        MTMapInitializer.mapViewTagEnabled = mapViewTagEnabled;
    }

    /**
     * Shared failure report used by the download callback, the false branch and the link-error
     * branch of load; report names where the failure was seen.
     */
    public static void soLoadFailedReport(String mapKey, String report, String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{mapKey, report, errorMsg}, null, changeQuickRedirect, 4726481)) {
            PatchProxy.accessDispatch(new Object[]{mapKey, report, errorMsg}, null, changeQuickRedirect, 4726481);
            return;
        }
        ReportManager.reportSimple(6, AppContextHolder.getContext(), 3, mapKey, report, 3103, errorMsg);
    }
}
