/*
 * Initializes the Cronet native configuration with the given parameters and context, then reads
 * back its status, logs it and returns it. When EngineHornSelector reports monitoring as enabled,
 * the status is also sent as a monitor event.
 */
package com.kwai.video.waynecommon.init;

import android.content.Context;
import android.support.annotation.NonNull;

import com.kwai.video.waynecommon.WayneLog;
import com.meituan.cronet.nativec.CronetNativeConfig;
import com.meituan.cronet.nativec.NativeConfigParams;

import unnamed.EngineHornSelector;
import unnamed.MonitorEvent;

public class CronetInitHelper {
    private static final String TAG = "MTCronetInitHelper";

    public static int initCronet(@NonNull NativeConfigParams nativeConfigParams, Context context) {
        CronetNativeConfig.init(nativeConfigParams, context);
        int isInit = CronetNativeConfig.isInit();
        WayneLog.info(TAG, "2.1. cronetConfig, MTCronetInited result: " + isInit);
        boolean enableCronetMonitor = EngineHornSelector.getInstance().isCronetMonitorEnabled();
        if (enableCronetMonitor) {
            try {
                WayneLog.info(TAG, "enableCronetMonitor: " + enableCronetMonitor);
                MonitorEvent monitorEvent = new MonitorEvent("cronet.init.result");
                monitorEvent.putInt("cronet_init_status", isInit);
                // Only a status of 0 adds the "cronet_init" mark; every other status is still
                // reported through cronet_init_status.
                if (isInit == 0) {
                    monitorEvent.mark("cronet_init");
                }
                monitorEvent.report();
            } catch (Throwable t) {
                t.printStackTrace();
                WayneLog.error(TAG, "init cronet monitor exception");
            }
        }
        return isInit;
    }
}
