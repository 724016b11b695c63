/*
 * Lets JavaScript drive LogCollectorManager.INSTANCE through start, pause, resume and stop, and
 * ask whether it is started or working, each call answering through a promise. The collector
 * configuration is exposed as the COLLECTOR_CONFIG constant, built from
 * LogCollectorConfigManager's humanized config info. stop runs on a background executor and
 * resolves with the collector's zip file path, or null when there is none. Each call catches
 * Throwable rather than only Exception, so errors as well as exceptions reject the promise instead
 * of escaping to the bridge.
 */
package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.mrn.debug.logcollect.LogCollectorConfigManager;
import com.meituan.android.mrn.debug.logcollect.LogCollectorManager;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class LogCollectionModule extends ReactContextBaseJavaModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String MODULE_NAME = "MRNLogCollectionModule";

    static {
        b.a(5031417430579060671L);
    }

    public LogCollectionModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        Object[] objArr = {reactApplicationContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3984618)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3984618);
        }
    }

    @Override
    @Nullable
    public Map<String, Object> getConstants() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15349385)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15349385);
        }
        // The outer map carries the single key COLLECTOR_CONFIG; the config entries are copied
        // into a plain HashMap and converted with Arguments.makeNativeMap, so JavaScript sees them
        // as one nested object.
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        for (Map.Entry entry : LogCollectorConfigManager.getHumanizedConfigInfo().entrySet()) {
            hashMap2.put(entry.getKey(), entry.getValue());
        }
        hashMap.put("COLLECTOR_CONFIG", Arguments.makeNativeMap(hashMap2));
        return hashMap;
    }

    @ReactMethod
    public void start(ReadableMap readableMap, Promise promise) {
        Object[] objArr = {readableMap, promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4876633)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4876633);
            return;
        }
        try {
            HashMap hashMap = null;
            // A null options map reaches start as null. Otherwise each top-level value is cast to
            // Map, so every value in the options object must itself be an object; a value that is
            // not a Map fails the cast, and the catch rejects the promise before start is called.
            if (readableMap != null) {
                hashMap = new HashMap();
                for (Map.Entry entry : ConversionUtil.toMap(readableMap).entrySet()) {
                    hashMap.put(entry.getKey(), (Map) entry.getValue());
                }
            }
            // getCurrentActivity can return null when no activity is attached; it is passed on as
            // is.
            LogCollectorManager.INSTANCE.start(getCurrentActivity(), hashMap);
            // The promise resolves true once start returns without throwing; it carries no other
            // result.
            promise.resolve(true);
        } catch (Throwable th) {
            promise.reject(th);
            th.printStackTrace();
        }
    }

    @ReactMethod
    public void pause(Promise promise) {
        Object[] objArr = {promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9049821)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9049821);
            return;
        }
        try {
            LogCollectorManager.INSTANCE.pause();
            // Resolves true once pause returns; a throw from pause rejects instead.
            promise.resolve(true);
        } catch (Throwable th) {
            promise.reject(th);
            th.printStackTrace();
        }
    }

    @ReactMethod
    public void resume(Promise promise) {
        Object[] objArr = {promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3511238)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3511238);
            return;
        }
        try {
            // Same pattern as pause: true on return, rejection on any Throwable.
            LogCollectorManager.INSTANCE.resume();
            promise.resolve(true);
        } catch (Throwable th) {
            promise.reject(th);
            th.printStackTrace();
        }
    }

    @ReactMethod
    public void stop(final Promise promise) {
        Object[] objArr = {promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2668292)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2668292);
            return;
        }
        try {
            // Stopping and reading the zip file happen on the executor's thread, so this method
            // returns at once and the promise is settled later from that thread. The outer catch
            // only covers failures to create the executor or to hand it the task.
            Jarvis.newSingleThreadExecutor(MODULE_NAME).execute(new Runnable() {
                @Override
                public void run() {
                    String str;
                    try {
                        LogCollectorManager.INSTANCE.stop();
                        // The zip file is fetched after stop returns, within the same task, and a
                        // null file resolves the promise with null rather than rejecting.
                        File zipFile = LogCollectorManager.INSTANCE.getZipFile();
                        if (zipFile == null) {
                            str = null;
                        } else {
                            str = zipFile.toString();
                        }
                        promise.resolve(str);
                    } catch (Throwable th) {
                        promise.reject(th);
                        th.printStackTrace();
                    }
                }
            });
        } catch (Throwable th) {
            promise.reject(th);
            th.printStackTrace();
        }
    }

    @ReactMethod
    public void isStarted(Promise promise) {
        Object[] objArr = {promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5352018)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5352018);
            return;
        }
        try {
            // Resolves with whatever isStarted returns at this moment; nothing is cached here.
            promise.resolve(LogCollectorManager.INSTANCE.isStarted());
        } catch (Throwable th) {
            promise.reject(th);
            th.printStackTrace();
        }
    }

    @ReactMethod
    public void isWorking(Promise promise) {
        Object[] objArr = {promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2979298)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2979298);
            return;
        }
        try {
            // isWorking is read the same way as isStarted and may differ from it.
            promise.resolve(LogCollectorManager.INSTANCE.isWorking());
        } catch (Throwable th) {
            promise.reject(th);
            th.printStackTrace();
        }
    }

    @Override
    public String getName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // MODULE_NAME is the name JavaScript uses for this module unless a patch returns another.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4620575) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4620575) : MODULE_NAME;
    }
}
