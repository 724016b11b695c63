/*
 * Exposes native debug-panel operations to React Native JavaScript under the name MCDebugModule.
 * Each @ReactMethod reads or changes a debug setting, gathers bundle, performance or network data,
 * or opens a debug page, and then settles the Promise it was given. Native objects are serialized
 * with Gson to JSON. Where a map or array is returned, ConversionUtil turns that JSON into React
 * writable types stored under the key "result". The perf switch is kept in MCCacheManager's
 * default storage under "debugPerfEnable". gotoDebugPage sends the two local-server choices to
 * gotoLocalServer, which fetches a config over HTTP and starts the page that config names.
 */
package com.meituan.doraemon.debugpanel.modules;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.facebook.debug.holder.PrinterHolder;
import com.facebook.debug.tags.ReactDebugOverlayTags;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.ReactCIPStorageCenter;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.Gson;
import com.meituan.android.mrn.debug.MRNDebugUtils;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.storage.cache.MCCacheManager;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.debugpanel.MCDebugTools;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.container.MCMiniAppEnvManager;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.multiprocess.process.d;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: RN 端debugPanel 的Java桥接接口
 */
@ReactModule(name = MCDebugModule.MODULE_NAME)
public class MCDebugModule extends ReactContextBaseJavaModule {


    static {
        b.a(-7317781310929692235L);
    }

    /**
     * Context received by the constructor; findAndKillMini passes it to d.c.
     */
    public ReactApplicationContext reactContext;

    /**
     * Boxed, so an unset value is null; getProcessMode reports null as false.
     */
    public Boolean enableProcess;

    /**
     * Name JavaScript uses to reach this module; getName returns it and gotoLocalServer uses it as
     * the log tag.
     */
    public static final String MODULE_NAME = "MCDebugModule";

    /**
     * Every method declared in this class checks this through PatchProxy.isSupport first. When
     * support is reported, the call goes to PatchProxy.accessDispatch and the body below is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MCDebugModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // On the dispatched path the early return skips the assignment below, so the reactContext
        // field is set only on the normal path; super has already run either way.
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, 9392351)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, 9392351);
            return;
        }
        this.reactContext = reactContext;

    }

    @Override
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7841808)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7841808);
        }
        // The React Native bridge registers the module under this string, so it must equal the
        // name JavaScript asks for.
        return MODULE_NAME;
    }

    /**
     * 获取SDK meta信息
     *
     * @param promise
     */
    @ReactMethod
    @UiThread
    public void getMetaInfo(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, 11260615)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, 11260615);
            return;
        }
        try {
            WritableNativeMap resp = new WritableNativeMap();
            // The mini app id comes from the current activity's environment. Any exception in this
            // lookup or in the conversion is caught below, printed and used to reject the promise.
            Object bundleInfo = MCDebug.getBundleInfo(MCMiniAppEnvManager.instance().get(getCurrentActivity()).getMiniAppId());
            // The bundle info goes from Gson to a JSON string, then to a JSONObject, then to a
            // React map, so its fields reach JavaScript without being named here. A value Gson
            // renders as anything but a JSON object makes the JSONObject constructor throw, and
            // the promise is rejected.
            resp.putMap("result", ConversionUtil.jsonToReact(new JSONObject(new Gson().toJson(bundleInfo))));
            promise.resolve(resp);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }


    /**
     * 结束本进程
     *
     * @param promise
     */
    @ReactMethod
    @UiThread
    public void findAndKillMini(final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, 7680676)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, 7680676);
            return;
        }
        // The boolean from d.c decides the outcome. In both branches the promise is settled later
        // on the UI thread with that same boolean.
        boolean killRes = d.c(reactContext);
        if (killRes) {
            // Both branches pass the same delay argument of 500 to MCThreadUtil.executeOnUiThread,
            // so success and failure reach JavaScript after the same wait.
            MCThreadUtil.executeOnUiThread(new Runnable() {
                @Override
                public void run() {
                    promise.resolve(true);
                }
            }, 500);

        } else {
            MCThreadUtil.executeOnUiThread(new Runnable() {
                @Override
                public void run() {
                    promise.resolve(false);
                }
            }, 500);
        }
    }

    /**
     * 设置多进程模式
     *
     * @param enable
     * @param promise
     */
    @ReactMethod
    @UiThread
    public void setProcessMode(boolean enable, final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, 7852825)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, 7852825);
            return;
        }
        // Resolves with true after the same delay of 500 used by findAndKillMini and setGrayDebug.
        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                promise.resolve(true);
            }
        }, 500);
    }

    /**
     * 设置性能信息记录开关
     */
    @ReactMethod
    @UiThread
    public void setPerfEnable(boolean enable, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, 11676431)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, 11676431);
            return;
        }
        // Written under the key getPerfEnable reads, so a later getPerfEnable call returns this
        // value.
        MCCacheManager.getDefaultInstance().setStorage("debugPerfEnable", enable);
        promise.resolve(true);
    }

    /**
     * 获取多进程开关
     *
     * @param promise
     */
    @ReactMethod
    @UiThread
    public void getProcessMode(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, 15456232)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, 15456232);
            return;
        }
        // Null falls back to false, so JavaScript gets a boolean in both branches.
        if (enableProcess == null) {
            promise.resolve(false);
        } else {
            promise.resolve(enableProcess);
        }
    }

    /**
     * 获取性能信息记录开关
     *
     * @param promise
     */
    @ReactMethod
    @UiThread
    public void getPerfEnable(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, 14601376)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, 14601376);
            return;
        }
        // 读取缓存中用户设置的性能记录开关状态
        boolean res = MCCacheManager.getDefaultInstance().getStorage("debugPerfEnable", false);
        // res is false when nothing has been stored under "debugPerfEnable", because of the
        // default passed to getStorage.
        promise.resolve(res);
    }

    /**
     * 结束应用
     *
     * @param promise
     */
    @ReactMethod
    @UiThread
    public void killApp(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, 2939684)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, 2939684);
            return;
        }
        // Finishes only the current activity; when there is none, nothing happens.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 获取性能相关信息
     *
     * @param promise
     */
    @ReactMethod
    @UiThread
    public void getPerfInfo(String url, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{url, promise}, this, changeQuickRedirect, 10807573)) {
            PatchProxy.accessDispatch(new Object[]{url, promise}, this, changeQuickRedirect, 10807573);
            return;
        }
        // A null or empty url rejects the promise.
        if (TextUtils.isEmpty(url)) {
            promise.reject(new IllegalArgumentException("url is empty"));
            return;
        }
        WritableMap map = new WritableNativeMap();
        // The perf data for url is sent as a JSON string under "result" rather than as a nested
        // map, so the JavaScript side has to parse it.
        map.putString("result", new Gson().toJson(MCEnviroment.getPerformance().getPerfData(url)));
        promise.resolve(map);
    }

    /**
     * 开启灰度debug调试
     *
     * @param enable
     * @param promise
     */
    @ReactMethod
    @UiThread
    public void setGrayDebug(boolean enable, final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, 14141029)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, 14141029);
            return;
        }
        // The switch is handed to MCDebugTools at once; only the promise below waits for the
        // delay.
        MCDebugTools.setHornDebug(enable);
        // 上面做完,下面延时执行promise resolve
        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                promise.resolve(true);
            }
        }, 500);
    }

    /**
     * 获取灰度debug调试开关
     *
     * @param promise
     */
    @ReactMethod
    @UiThread
    public void getGrayDebug(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, 8282129)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, 8282129);
            return;
        }
        boolean res = MCEnviroment.getHornDebug();
        promise.resolve(res);
    }

    @ReactMethod
    public void gotoDebugPage(String type, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{type, promise}, this, changeQuickRedirect, 7731853)) {
            PatchProxy.accessDispatch(new Object[]{type, promise}, this, changeQuickRedirect, 7731853);
            return;
        }
        // An empty type or a null debug adapter returns right away without doing anything.
        if (TextUtils.isEmpty(type) || MCDebug.getDebugAdapter() == null) {
            return;
        }
        // The type picks one page. For example, "localServer1" loads from localhost:8081 and
        // "localServer2" from localhost:8082. Any other value matches no branch and does nothing.
        if (TextUtils.equals(type, "changeHost")) {
            MCDebug.getDebugAdapter().gotoChangeHost(getCurrentActivity());
        } else if (TextUtils.equals(type, "appMock")) {
            MCDebug.getDebugAdapter().gotoAppMock(getCurrentActivity());
        } else if (TextUtils.equals(type, "localServer1")) {
            gotoLocalServer("localhost:8081");
        } else if (TextUtils.equals(type, "localServer2")) {
            gotoLocalServer("localhost:8082");
        }

    }

    @ReactMethod
    public void getGrayInfo(String type, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{type, promise}, this, changeQuickRedirect, 13019594)) {
            PatchProxy.accessDispatch(new Object[]{type, promise}, this, changeQuickRedirect, 13019594);
            return;
        }
        try {

            String data = "";
            if (TextUtils.isEmpty(data)) return;
            WritableMap resp = new WritableNativeMap();
            resp.putMap("result", ConversionUtil.jsonToReact(new JSONObject(data)));
            promise.resolve(resp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getNetInfo(String type, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{type, promise}, this, changeQuickRedirect, 11646596)) {
            PatchProxy.accessDispatch(new Object[]{type, promise}, this, changeQuickRedirect, 11646596);
            return;
        }
        try {
            WritableMap resp = new WritableNativeMap();
            // A null list throws from Collections.reverse, and the catch below rejects the
            // promise.
            List netCacheList = MCDebug.getNetCacheInfo(type);
            // Collections.reverse changes the order of the list object it is given, so JavaScript
            // receives the entries in the opposite order from the one getNetCacheInfo produced.
            Collections.reverse(netCacheList);
            resp.putArray("result", ConversionUtil.jsonToReact(new JSONArray(new Gson().toJson(netCacheList))));
            promise.resolve(resp);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * Stores host as the React debug host, downloads index.config from it and opens the module the
     * config names. JSON and network failures show a toast; any other Throwable is only logged.
     */
    private void gotoLocalServer(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, 2940037)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, 2940037);
            return;
        }
        try {
            host = host.replaceFirst("https?://", "");
            // Saved before the request, so the host stays stored even if the fetch or parsing
            // below fails.
            ReactCIPStorageCenter.setString(getCurrentActivity(), "debug_http_host", host);
            // Builds the index.config address on host over plain HTTP, with Locale.US so
            // formatting does not follow the device locale.
            String config_url = String.format(Locale.US, "http://%s/index.config", host);
            Uri uri = Uri.parse(config_url);
            Uri.Builder builder = uri.buildUpon();
            Uri requestUri = builder.build();
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(requestUri.toString()).get().build();
            // execute() blocks the calling thread until the response arrives. Connection failures
            // raise IOException, which the catch answers with the same-network toast.
            Response response = client.newCall(request).execute();

            // The body must be a JSON object; otherwise JSONException leads to the bad-data toast.
            JSONObject config_data = new JSONObject(response.body().string());
            PrinterHolder.getPrinter().logMessage(ReactDebugOverlayTags.RN_CORE, "RNCore: load from Server");

            // Expected shape: data.moduleName and data.initialProperties must be present, because
            // getString and getJSONObject throw JSONException when they are missing.
            // data.mrnConf.MCMiniAppConfig.id is optional.
            JSONObject data = config_data.getJSONObject("data");
            String mrnModuleName = data.getString("moduleName");
            Map<String, String> extraParams = new HashMap<>();
            JSONObject initialProperties = data.getJSONObject("initialProperties");
            if (initialProperties != null) {
                // Each initial property is copied in string form through optString, so numbers or
                // nested objects arrive as text.
                for (Iterator i = initialProperties.keys(); i.hasNext(); ) {
                    String key = (String) i.next();
                    extraParams.put(key, initialProperties.optString(key));
                }
            }
            // These two keys are added after the copy, so they replace any initial properties with
            // the same names.
            extraParams.put("mrn_debug", "true");
            extraParams.put("mrn_component", mrnModuleName);
            // A non-empty MCMiniAppConfig.id opens the page as that mini app through
            // MCDebugTools.startPage and returns. In every other case moduleName is opened in a
            // plain MRN container below.
            JSONObject mrnConf = data.optJSONObject("mrnConf");
            if (mrnConf != null) {
                JSONObject mcMiniAppConf = mrnConf.optJSONObject("MCMiniAppConfig");
                if (mcMiniAppConf != null) {
                    String id = mcMiniAppConf.optString("id");
                    if (!TextUtils.isEmpty(id)) {
                        MCDebugTools.startPage(getCurrentActivity(), id, extraParams);
                        return;
                    }
                }
            }
            MRNDebugUtils.startMRNPageWithGivenContainer(getCurrentActivity(), null, null, null, mrnModuleName, extraParams);
        } catch (JSONException jsonEx) {
            Toast.makeText(getCurrentActivity(), "本地server返回数据异常", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(getCurrentActivity(), "连接异常,请确保手机和电脑在同一网段", Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            // Errors other than JSON and IO, including runtime exceptions, are only logged, and no
            // toast is shown.
            Log.e(MODULE_NAME, "jumpByUrl() throw a Exception", e);
        }
    }
}
