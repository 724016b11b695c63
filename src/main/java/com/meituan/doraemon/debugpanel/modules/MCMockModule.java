/*
 * Gives React Native JavaScript native helpers for request mocking under the name MCMockModule.
 * startHook installs the HookRetrofit hooks. setEnvironment builds a MockEnvironment from a
 * JavaScript options map and passes it to MCCommonModule.initAPIEnv. getTopActivity reports the
 * class of the top activity, and getFinalRequest looks up a logged request by id in
 * HttpLogInterceptor. Rejections use code "1" when input or the activity name is missing and "2"
 * when setting the environment throws.
 */
package com.meituan.doraemon.debugpanel.modules;

import android.content.ComponentName;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.Gson;
import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.mrn.MCCommonModule;
import com.meituan.doraemon.api.mrn.ReadableMapWrapper;
import com.meituan.doraemon.debugpanel.test.SafeReadableMap;
import com.meituan.doraemon.debugpanel.test.hook.HookRetrofit;
import com.meituan.doraemon.debugpanel.test.hook.HttpLogInterceptor;
import com.meituan.doraemon.debugpanel.test.hook.MockEnvironment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.annotation.Nonnull;

@ReactModule(name = MCMockModule.MODULE_NAME)
public class MCMockModule extends ReactContextBaseJavaModule {
    static {
        b.a(4098753275452814145L);
    }

    /**
     * MODULE_NAME is the name JavaScript uses and the value getName returns; TAG only labels log
     * lines.
     */
    public static final String MODULE_NAME = "MCMockModule";
    public static final String TAG = "MCMockModule";
    /**
     * Every method here, the constructor included, checks this through PatchProxy.isSupport and
     * skips its body when the call is dispatched.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Context kept for MainProcessUtil.getTopActivity.
     */
    public ReactApplicationContext mContext;

    public MCMockModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, 11677263)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, 11677263);
            return;
        }
        mContext = reactContext;

    }


    @Nonnull
    @Override
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3981762)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3981762);
        }
        return MODULE_NAME;
    }


    /**
     * Hook okhttp request
     *
     * @param promise
     */
    @ReactMethod
    public void startHook(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, 14302473)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, 14302473);
            return;
        }
        // Both hook calls run, in this order, before the promise resolves with "success"; neither
        // is wrapped in a try.
        HookRetrofit.hookMC();
        HookRetrofit.hookAnalysis();
        promise.resolve("success");
    }

    /**
     * 设置实惠请求环境
     *
     * @param options
     * @param promise
     */
    @ReactMethod
    public void setEnvironment(ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{options, promise}, this, changeQuickRedirect, 8222551)) {
            PatchProxy.accessDispatch(new Object[]{options, promise}, this, changeQuickRedirect, 8222551);
            return;
        }
        // SafeReadableMap wraps the options through ReadableMapWrapper, and MockEnvironment reads
        // its settings from it.
        SafeReadableMap safeReadableMap = new SafeReadableMap(new ReadableMapWrapper(options));
        if (options == null) {
            Log.e(TAG, "setEnvironment: params is null");
            promise.reject("1", "params is null");
            return;
        }
        // Any Throwable from building or installing the environment, errors included, is printed
        // and becomes reject code "2".
        try {
            MockEnvironment mockEnvironment = new MockEnvironment(safeReadableMap);
            MCCommonModule.initAPIEnv(mockEnvironment);
            promise.resolve("success");
        } catch (Throwable exception) {
            exception.printStackTrace();
            promise.reject("2", "native hook error");
        }
    }


    /**
     * 获取当前页面topActivity class
     *
     * @param promise
     */
    @ReactMethod
    public void getTopActivity(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, 2253932)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, 2253932);
            return;
        }
        Log.i(TAG, "getTopActivity: start");
        // A null ComponentName and an empty class name both reject with code "1"; otherwise the
        // full class name string is resolved.
        ComponentName componentName = MainProcessUtil.getTopActivity(mContext);
        if (componentName == null || TextUtils.isEmpty(componentName.getClassName())) {
            promise.reject("1", "无法获取ActivityName");
            return;
        }
        promise.resolve(componentName.getClassName());
    }


    /**
     * final request
     *
     * @param options
     * @param promise
     */
    @ReactMethod
    public void getFinalRequest(ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{options, promise}, this, changeQuickRedirect, 13682567)) {
            PatchProxy.accessDispatch(new Object[]{options, promise}, this, changeQuickRedirect, 13682567);
            return;
        }
        if (options == null) {
            promise.reject("1", "params is null");
            return;
        }
        // JavaScript must send the id under the key "nobitestID", spelled exactly as here.
        String noBiteId = options.getString("nobitestID");
        String requestStr = HttpLogInterceptor.getRequestById(noBiteId);
        WritableNativeMap params = new WritableNativeMap();
        // When no request is stored for the id, the promise still resolves, with an empty map, so
        // JavaScript has to check for the url key.
        if (!TextUtils.isEmpty(requestStr)) {
            // The stored entry is a JSON string parsed back into HttpLogInterceptor.Req; only its
            // url and body are passed to JavaScript.
            HttpLogInterceptor.Req req = new Gson().fromJson(requestStr, HttpLogInterceptor.Req.class);
            params.putString("url", req.url);
            params.putString("body", req.body);
        }
        promise.resolve(params);
    }


}
