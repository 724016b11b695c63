/*
 * Warms up map data without a visible view. A constructor builds a native engine in preload mode
 * for the given size, key, style and camera. The engine is torn down either when the native
 * observer reports onPreloadEnd or when a 5-second timeout posted to the UI thread fires. The two
 * constructors differ only in whether the style is a style name or an integer map type, and both
 * pass it to preload as an Object. nativeEngine, mapObserver and timeoutTask are shared by the
 * build, timer and teardown paths.
 */
package com.sankuai.meituan.mapsdk.mt;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.mapcore.report.ReportHelper;
import com.sankuai.meituan.mapsdk.mapcore.utils.LogUtil;
import com.sankuai.meituan.mapsdk.maps.CameraUpdate;
import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;
import com.sankuai.meituan.mapsdk.maps.model.Platform;
import com.sankuai.meituan.mapsdk.mt.engine.INativeEngine;
import com.sankuai.meituan.mapsdk.mt.engine.NativeEngine;
import com.sankuai.meituan.mapsdk.mt.engine.NativeEngineOptions;
import com.sankuai.meituan.mapsdk.mt.engine.NativeMapObserver;

import unnamed.NativePointerChecker;
import unnamed.UiThreadUtils;

public class MTMapPreloader implements NativeMapObserver.OnPreloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2019642736286734595L);
    }

    public INativeEngine nativeEngine;
    /**
     * Stays null when the engine's native pointer fails NativePointerChecker. The listener is then
     * never attached, and only the timeout destroys the engine.
     */
    public NativeMapObserver mapObserver;
    /**
     * Created in the constructor before preload, because startPreloadTimer posts it. When it fires
     * it destroys the engine without removing itself, since it is the task already running.
     */
    public Runnable timeoutTask;

    public MTMapPreloader(Context context, int screenWidth, int screenHeight, String ak, String style, CameraUpdate cameraUpdate, ZoomMode zoomMode, Platform platform, String sdkVersion, boolean useOverseasMap, String animationStyle) {
        Object[] os = {context, new Integer(screenWidth), new Integer(screenHeight), ak, style, cameraUpdate, zoomMode, platform, sdkVersion, new Byte(useOverseasMap ? (byte) 1 : (byte) 0), animationStyle};
        // If PatchProxy reports a replacement, neither the timeout task nor the engine is created.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15807146)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15807146);
            return;
        }
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                LogUtil.f("[MTMapPreloader] nativeEngineId=" + nativeEngine.hashCode() + ", timeout, destroy nativeEngine");
                destroyEngine(false);
            }
        };
        preload(context, screenWidth, screenHeight, ak, style, cameraUpdate, zoomMode, platform, sdkVersion, useOverseasMap, animationStyle);
    }

    public MTMapPreloader(Context context, int screenWidth, int screenHeight, String ak, int style, CameraUpdate cameraUpdate, ZoomMode zoomMode, Platform platform, String sdkVersion, boolean useOverseasMap, String animationStyle) {
        Object[] os = {context, new Integer(screenWidth), new Integer(screenHeight), ak, new Integer(style), cameraUpdate, zoomMode, platform, sdkVersion, new Byte(useOverseasMap ? (byte) 1 : (byte) 0), animationStyle};
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4166205)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4166205);
            return;
        }
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                LogUtil.f("[MTMapPreloader] nativeEngineId=" + nativeEngine.hashCode() + ", timeout, destroy nativeEngine");
                destroyEngine(false);
            }
        };
        preload(context, screenWidth, screenHeight, ak, style, cameraUpdate, zoomMode, platform, sdkVersion, useOverseasMap, animationStyle);
    }

    private INativeEngine createNativeEngine(Context context, int screenWidth, int screenHeight, String ak, CameraUpdate cameraUpdate, ZoomMode zoomMode, Platform platform, String sdkVersion, boolean useOverseasMap, String animationStyle) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(screenWidth), new Integer(screenHeight), ak, cameraUpdate, zoomMode, platform, sdkVersion, new Byte(useOverseasMap ? (byte) 1 : (byte) 0), animationStyle}, this, changeQuickRedirect, 15631147)) {
            return (INativeEngine) PatchProxy.accessDispatch(new Object[]{context, new Integer(screenWidth), new Integer(screenHeight), ak, cameraUpdate, zoomMode, platform, sdkVersion, new Byte(useOverseasMap ? (byte) 1 : (byte) 0), animationStyle}, this, changeQuickRedirect, 15631147);
        }
        // Initializing first ensures a library load has been attempted before NativeEngine is
        // constructed. The engine is built in preload mode with tile background color 0. The
        // observer is attached from its native pointer before any size, style or camera is
        // applied.
        MTMapInitializer.initMapSDK(ak);
        INativeEngine nativeEngine = new NativeEngine(new NativeEngineOptions(context, ak, platform, sdkVersion)
                .preload(true)
                .zoomMode(zoomMode)
                .tileBackgroundColor(0)
                .useOverseasMap(useOverseasMap));
        createMapObserver(nativeEngine.getNativePtr());
        // Negative sizes are clamped, so a width of -1 becomes 0. An empty animationStyle and a
        // null camera are skipped.
        nativeEngine.setMapSize(Math.max(0, screenWidth), Math.max(0, screenHeight));
        if (!TextUtils.isEmpty(animationStyle)) {
            nativeEngine.setMapStyleColor(animationStyle, false);
        }
        if (cameraUpdate != null) {
            nativeEngine.moveCamera(cameraUpdate);
        }
        return nativeEngine;
    }

    private void destroyEngine(boolean removeDelayTask) {
        if (PatchProxy.isSupport(new Object[]{new Byte(removeDelayTask ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13161748)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(removeDelayTask ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13161748);
            return;
        }
        // The observer, built on this engine's native pointer, is destroyed before the engine
        // itself. On the onPreloadEnd path removeDelayTask is true, so the pending timeout is
        // cancelled; the timeout path passes false.
        if (mapObserver != null) {
            mapObserver.destroy();
        }
        nativeEngine.destroy();
        if (removeDelayTask) {
            UiThreadUtils.remove(timeoutTask);
        }
    }

    private void createMapObserver(long nativePtr) {
        if (PatchProxy.isSupport(new Object[]{new Long(nativePtr)}, this, changeQuickRedirect, 13822356)) {
            PatchProxy.accessDispatch(new Object[]{new Long(nativePtr)}, this, changeQuickRedirect, 13822356);
            return;
        }
        if (!NativePointerChecker.isValid(nativePtr)) {
            return;
        }
        mapObserver = new NativeMapObserver(nativePtr);
        mapObserver.setOnPreloadListener(this);
    }

    private void preload(Context context, int screenWidth, int screenHeight, String ak, Object style, CameraUpdate cameraUpdate, ZoomMode zoomMode, Platform platform, String sdkVersion, boolean useOverseasMap, String animationStyle) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(screenWidth), new Integer(screenHeight), ak, style, cameraUpdate, zoomMode, platform, sdkVersion, new Byte(useOverseasMap ? (byte) 1 : (byte) 0), animationStyle}, this, changeQuickRedirect, 14897193)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(screenWidth), new Integer(screenHeight), ak, style, cameraUpdate, zoomMode, platform, sdkVersion, new Byte(useOverseasMap ? (byte) 1 : (byte) 0), animationStyle}, this, changeQuickRedirect, 14897193);
            return;
        }
        // The engine must exist before the style, timer and report steps, because the log in
        // startPreloadTimer and the timeout task both read nativeEngine. A String style is applied
        // by name and an Integer as a map type; any other object leaves the style unset.
        nativeEngine = createNativeEngine(context, screenWidth, screenHeight, ak, cameraUpdate, zoomMode, platform, sdkVersion, useOverseasMap, animationStyle);
        // 样式可为样式名（String）或地图类型（Integer）
        if (style instanceof String) {
            nativeEngine.setMapStyle((String) style, false);
        } else if (style instanceof Integer) {
            nativeEngine.setMapType((Integer) style);
        }
        startPreloadTimer();
        reportPreload(context, screenWidth, screenHeight, ak, platform);
    }

    private void startPreloadTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6494727)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6494727);
            return;
        }
        LogUtil.f("[MTMapPreloader] nativeEngineId=" + nativeEngine.hashCode() + ", preload begin");
        // If onPreloadEnd has not arrived within 5000 ms, the task runs on the UI thread and
        // destroys the engine anyway.
        UiThreadUtils.postDelayed(timeoutTask, 5000L);
    }

    @Override
    public void onPreloadEnd(boolean result) {
        if (PatchProxy.isSupport(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5785684)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5785684);
            return;
        }
        // The result is only logged. Success and failure both tear down the engine and cancel the
        // timeout.
        LogUtil.f("[MTMapPreloader] nativeEngineId=" + nativeEngine.hashCode() + ", receive onPreloadEnd: result=" + result);
        destroyEngine(true);
    }

    private void reportPreload(Context context, int screenWidth, int screenHeight, String ak, Platform platform) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(screenWidth), new Integer(screenHeight), ak, platform}, this, changeQuickRedirect, 2141410)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(screenWidth), new Integer(screenHeight), ak, platform}, this, changeQuickRedirect, 2141410);
            return;
        }
        // Reports the preload with the requested screen size, key and platform; the remaining
        // arguments are fixed values.
        ReportHelper.reportPreloadStatus(context, 3, 3, platform, ak, -1, null, screenWidth, screenHeight, 1);
    }
}
