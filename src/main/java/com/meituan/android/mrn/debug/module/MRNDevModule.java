/*
 * Bridges debug actions from JavaScript to native pages: opening a URL or an MRN page inside a
 * container activity named by the caller, and finishing either another engine's page or the
 * calling page. Each method works on an Activity taken from the React context and reports through
 * the Promise passed in. It rejects with a code and message on bad input or failure and resolves
 * otherwise. Container classes are resolved by name with ReflectUtil, and MRNDebugUtils does the
 * actual page launch.
 */
package com.meituan.android.mrn.debug.module;

import android.app.Activity;

import com.facebook.common.logging.FLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.mrn.debug.MRNDebugUtils;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.mrn.utils.ReflectUtil;
import com.meituan.android.paladin.b;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MRN Dev 相关工具
 */
public class MRNDevModule extends ReactContextBaseJavaModule {
    /**
     * Name under which JavaScript reaches this module; getName returns it.
     */
    public static final String MODULE_NAME = "MRNDevModule";

    static {
        b.a(8863363562591357989L);
    }

    public MRNDevModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * 通过打开指定Activity name的方式打开页面
     */
    @ReactMethod
    public void jumpByUrlWithGivenContainer(String containerName, String mapStr, ReadableMap customParam, Promise promise) {
        // The current activity is needed both to start the new page and as the class passed to
        // ReflectUtil when resolving containerName. A null activity therefore rejects with
        // WRONG_ARGUMENT before any lookup.
        try {
            final Activity activity = getCurrentActivity();
            if (activity == null) {
                promise.reject("WRONG_ARGUMENT", "Current activity can't be null!");
                return;
            }
            Map<String, Object> map = ConversionUtil.toMap(customParam);
            // MRNDebugUtils.jumpByUrl returns a JSONObject describing the result, which is
            // converted to a React value before resolving.
            JSONObject resultMsg = MRNDebugUtils.jumpByUrl(activity, ReflectUtil.getClass(containerName, activity.getClass()), mapStr, map);
            promise.resolve(ConversionUtil.jsonToReact(resultMsg));
        } catch (JSONException e1) {
            promise.reject("LOCAL_SERVER_RESPONSE_ERROR", "本地server返回数据异常");
        } catch (IOException e2) {
            promise.reject("CONNECTION_EXCEPTION", "连接异常,请确保手机和电脑在同一网段");
        } catch (Throwable e) {
            promise.reject(e);
            FLog.e(MODULE_NAME, "jumpByUrl() throw a Exception", e);
        }
    }

    /**
     * 关闭指定引擎当前所在的页面
     */
    @ReactMethod
    public void closePage(String instanceName, final Promise promise) {
        try {
            // Looks up the engine's ReactInstanceManager by name in DeveloperSettingsModule and
            // finishes the activity of its current React context.
            ReactInstanceManager instanceManager = DeveloperSettingsModule.getReactInstanceManager(instanceName);
            if (instanceManager != null
                    && instanceManager.getCurrentReactContext() != null
                    && instanceManager.getCurrentReactContext().getCurrentActivity() != null) {
                Activity activity = instanceManager.getCurrentReactContext().getCurrentActivity();
                activity.finish();
            }
            // Resolves true even when the engine, its context or its activity is missing and
            // nothing was closed.
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * 关闭当前页面自己
     */
    @ReactMethod
    public void closeMyself(final Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            // Skipping an activity that is already finishing avoids a second finish; the promise
            // still resolves true when there was nothing to close.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * 使用指定容器打开某个mrn页面
     */
    @ReactMethod
    public void openMRNPageWithGivenContainer(
            String containerName,
            String bundleName,
            String moduleName,
            String projectName,
            ReadableMap readableMap,
            final Promise promise) {
        try {
            // params stays null when no map is given. Otherwise every value is turned into a
            // string, with null values stored as "". For example, {"a": "b", "c": null} gives
            // a="b" and c="".
            Map<String, String> params = null;
            if (readableMap != null) {
                params = new HashMap<>();
                Map<String, Object> objectMap = ConversionUtil.toMap(readableMap);
                for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
                    Object value = entry.getValue();
                    String v = value != null ? value.toString() : "";
                    params.put(entry.getKey(), v);
                }
            }

            // Checked after the map conversion, so a conversion error is rejected by the catch
            // even when no activity exists.
            final Activity activity = getCurrentActivity();
            if (activity == null) {
                promise.reject("WRONG_ARGUMENT", "Current activity can't be null!");
                return;
            }

            MRNDebugUtils.startMRNPageWithGivenContainer(activity, ReflectUtil.getClass(containerName, activity.getClass()),
                    bundleName, moduleName, projectName, params);
            // Resolves true as soon as startMRNPageWithGivenContainer returns without throwing.
            promise.resolve(true);

        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }
}
