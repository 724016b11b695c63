/*
 * Serves mini-app location calls by string method name: one-shot fixes through getLocation and a
 * continuous stream through onLocationChange, both fed by the MCLocationManager singleton. The
 * stream listener is registered under the mini app's id. The start methods choose whether that
 * stream is limited to the foreground, which relies on the lifecycle listener set up in
 * addPageChange to track pageForeground. Stopping or turning the stream off unregisters that id
 * and drops the lifecycle listener. getResult turns each delivered fix into a result map holding
 * either the fix's own coordinates or the GPS coordinates from its extras.
 */
package com.meituan.doraemon.modules;

import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.location.ILocationListener;
import com.meituan.doraemon.location.MCLocationManager;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.basic.IContainerLifecycleEventListener;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.modules.basic.MCBaseModule;
import com.meituan.doraemon.modules.basic.MCContext;

public class MCLocationModule extends MCBaseModule {

    /**
     * 标记是否于前台生效
     */
    private boolean isForegroundEnable;

    /**
     * 记录页面状态
     */
    private boolean pageForeground;

    /**
     * 页面生命周期监听实例
     */
    private IContainerLifecycleEventListener lifecycleEventListener;


    public MCLocationModule(MCContext mcContext) {
        super(mcContext);
        // Updates start unrestricted, and the page counts as background until a start method and a
        // resume change these flags.
        isForegroundEnable = false;
        pageForeground = false;
    }

    @Override
    public void invoke(@NonNull String methodName, IModuleMethodArgumentMap param, IModuleResultCallback callback) {

        switch (methodName) {
            case "startLocationUpdate":
                startLocationUpdate();
                break;
            case "startLocationUpdateBackground":
                startLocationUpdateBackground();
                break;
            case "stopLocationUpdate":
                stopLocationUpdate();
                break;
            case "onLocationChange":
                onLocationChange(param, callback);
                break;
            case "offLocationChange":
                offLocationChange();
                break;
            case "getLocation":
                getLocation(param, callback);
                break;
            default:
                // Unknown names fail with 1001 if a callback was given, and are logged either way.
                if (callback != null) {
                    callback.fail(1001, ErrorCodeMsg.getMsg(1001));
                }
                MCLog.codeLog(getModuleName(), "MethodKey:" + methodName);
                break;
        }

    }

    @Override
    @NonNull
    public String getModuleName() {
        return "MCLocationModule";
    }

    private void startLocationUpdate() {
        // Restricts stream delivery to the foreground. pageForeground stays false until the next
        // onHostResume, so fixes arriving before then are dropped.
        isForegroundEnable = true;
        addPageChange();
    }

    private void startLocationUpdateBackground() {
        // Clears the restriction but still registers the lifecycle listener, so pageForeground
        // keeps tracking the page.
        isForegroundEnable = false;
        addPageChange();
    }

    private void stopLocationUpdate() {
        isForegroundEnable = false;
        // Unlike offLocationChange, this also resets the foreground flag. pageForeground keeps its
        // last value.
        MCLocationManager.getInstance().unRegisterListener(getMiniAppEvn().getMiniAppId());
        getMCContext().removeLifecycleEventListener(lifecycleEventListener);
        // Nulling the listener lets a later start method register a fresh one in addPageChange.
        lifecycleEventListener = null;
    }

    private void onLocationChange(final IModuleMethodArgumentMap argumentMap, final IModuleResultCallback callback) {
        // Missing arguments or a missing callback end the call silently, with no listener
        // registered.
        if (argumentMap == null || callback == null) {
            return;
        }
        // Registration is keyed by mini-app id, and the same callback gets success on every
        // change, not once.
        MCLocationManager.getInstance().registerListener(getMiniAppEvn().getMiniAppId(), new ILocationListener() {
            @Override
            public void onChange(Location location) {
                // Drops a fix only when foreground-only mode is on and the page is not resumed. If
                // no start method was called, the flag is false and every fix is delivered.
                if (isForegroundEnable && !pageForeground) {
                    return;
                }

                // The type is read again on each fix. Any value other than GCJ02 or gcj02,
                // including an absent key, takes the GPS coordinates from the extras.
                String type = "wgs84";
                if (argumentMap.hasKey("type")) {
                    type = argumentMap.getString("type");
                }
                IModuleMethodArgumentMap tempResultMap = getResult(type, location);
                callback.success(tempResultMap);
            }
        });
    }


    private void offLocationChange() {
        // Same teardown as stopLocationUpdate, except that isForegroundEnable keeps its value, so
        // a later onLocationChange keeps the previous mode.
        MCLocationManager.getInstance().unRegisterListener(getMiniAppEvn().getMiniAppId());
        getMCContext().removeLifecycleEventListener(lifecycleEventListener);
        lifecycleEventListener = null;
    }

    private void getLocation(final IModuleMethodArgumentMap argumentMap, final IModuleResultCallback callback) {
        if (argumentMap == null || callback == null) {
            return;
        }
        // Absent keys pass a timeout of -1 and cache false to MCLocationManager unchanged.
        int timeout = -1;
        boolean cache = false;
        if (argumentMap.hasKey("timeout")) {
            timeout = argumentMap.getInt("timeout");
        }
        if (argumentMap.hasKey("cache")) {
            cache = argumentMap.getBoolean("cache");
        }

        // This listener is not stored or keyed, so nothing here can remove it. The callback gets
        // success each time the manager calls it.
        MCLocationManager.getInstance().startLocation(cache, timeout, new ILocationListener() {
            @Override
            public void onChange(Location location) {
                String type = "wgs84";
                if (argumentMap.hasKey("type")) {
                    type = argumentMap.getString("type");
                }
                IModuleMethodArgumentMap tempResultMap = getResult(type, location);
                callback.success(tempResultMap);
            }
        });
    }

    private IModuleMethodArgumentMap getResult(final String type, final Location location) {
        double[] tempLocation = new double[2];
        // Only these two spellings select the fix's own latitude and longitude. For example,
        // "Gcj02" falls through to the extras branch.
        if (TextUtils.equals(type, "GCJ02") || TextUtils.equals(type, "gcj02")) {
            tempLocation[0] = location.getLatitude();
            tempLocation[1] = location.getLongitude();
        } else {
            // Bundle.getDouble returns 0.0 for a missing key, so extras without gpslat or gpslng
            // give 0 for that coordinate, the same as having no extras at all.
            Bundle bundle = location.getExtras();
            if (bundle != null) {
                double lat = bundle.getDouble("gpslat");
                double lng = bundle.getDouble("gpslng");
                tempLocation[0] = lat;
                tempLocation[1] = lng;
            } else {
                tempLocation[0] = 0;
                tempLocation[1] = 0;
            }
        }

        double speed = location.getSpeed();
        double accuracy = location.getAccuracy();
        double altitude = location.getAltitude();
        double verticalAccuracy = 0;
        // Vertical accuracy exists only from API 26 (O). Older devices report 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            verticalAccuracy = location.getVerticalAccuracyMeters();
        }
        // horizontalAccuracy holds the same value as accuracy.
        double horizontalAccuracy = location.getAccuracy();
        //返回
        IModuleMethodArgumentMap resultMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
        IModuleMethodArgumentMap tempResultMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
        tempResultMap.putDouble("latitude", tempLocation[0]);
        tempResultMap.putDouble("longitude", tempLocation[1]);
        tempResultMap.putDouble("speed", speed);
        tempResultMap.putDouble("accuracy", accuracy);
        tempResultMap.putDouble("altitude", altitude);
        tempResultMap.putDouble("verticalAccuracy", verticalAccuracy);
        tempResultMap.putDouble("horizontalAccuracy", horizontalAccuracy);
        // Values are nested under the key res, giving {res: {latitude, longitude, speed, accuracy,
        // altitude, verticalAccuracy, horizontalAccuracy}}.
        resultMap.putMap("res", tempResultMap);
        return resultMap;
    }


    /**
     * 增加页面变化监听
     */
    private void addPageChange() {
        // Creating the listener only when it is null keeps repeated start calls from adding a
        // second one to the context.
        if (lifecycleEventListener == null) {
            lifecycleEventListener = new IContainerLifecycleEventListener() {
                @Override
                public void onHostCreate() {

                }

                @Override
                public void onHostResume() {
                    // Only resume and pause change state. Create and destroy are ignored.
                    pageForeground = true;
                }

                @Override
                public void onHostPause() {
                    pageForeground = false;
                }

                @Override
                public void onHostDestroy() {

                }
            };
            getMCContext().addLifecycleEventListener(lifecycleEventListener);
        }
    }
}
