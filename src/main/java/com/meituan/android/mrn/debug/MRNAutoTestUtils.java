/*
 * Turns test-harness intents into local debug state for MRN bundles: debug and test-environment
 * flags, an A/B test map, per-key config files in the cache directory, a list of bundles to
 * download and treat as locked, and a task id that enables reporting which bundles a page loaded.
 * adbDebug(Context, Intent) is the entry point; it writes settings at once, and defers bundle
 * download and bundle locking until the bundle manager finishes the matching initialization stage.
 * The static bundleList written by adbDebug(String) is later read by needLock. The static
 * envGetLocalMrnBundleList gates reportPageBundleInfoQA. Those three methods are synchronized on
 * the class, so they never interleave.
 */
package com.meituan.android.mrn.debug;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.common.logging.FLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.cipstorage.y;
import com.meituan.android.mrn.common.MRNCIPStorageCenter;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleEnvironment;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNJSBundleLoader;
import com.meituan.android.mrn.update.MRNUpdater;
import com.meituan.android.mrn.update.ResponseBundle;
import com.meituan.metrics.traffic.reflection.a;
import com.squareup.okhttp.f;
import com.squareup.okhttp.s;
import com.squareup.okhttp.t;
import com.squareup.okhttp.u;
import com.squareup.okhttp.v;
import com.squareup.okhttp.w;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class MRNAutoTestUtils {

    public static final String TAG = "MRNAutoTestUtils";
    /**
     * Both timeouts are in milliseconds and are applied only when reportPageBundleInfoQA first
     * builds mClient.
     */
    public static final int HTTP_CONNECT_TIMEOUT_MS = 60000;       //连接超时时间
    public static final int HTTP_READ_TIMEOUT_MS = 20000;          //读取数据超时
    /**
     * Task id taken from the evn_get_local_mrn_bundle_list extra; while it is null or empty,
     * reportPageBundleInfoQA does nothing.
     */
    public static String envGetLocalMrnBundleList = null;
    /**
     * Replaced on each adbDebug(String) call and read by needLock; it can become null when the
     * JSON has no "bundles" entry.
     */
    public static List<ResponseBundle> bundleList;
    /**
     * Built lazily, once, inside the synchronized reportPageBundleInfoQA, and reused by every
     * later call.
     */
    public static t mClient;

    static {
        com.meituan.android.paladin.b.a(2231844437234342892L);
    }

    /**
     * Each recognised extra is handled independently and in a fixed order, so one intent can carry
     * several settings; a missing context or intent makes the whole call a no-op.
     */
    public static void adbDebug(final Context context, final Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        try {
            // boolean 值以 String 类型传入，分为 0/1 两个值
            if (intent.hasExtra("env_mrnDebug")) {
                // Any value other than "1", including null, stores false, so this extra can both
                // turn the kit on and turn it off.
                final boolean enable = "1".equals(intent.getStringExtra("env_mrnDebug"));
                MRNCIPStorageCenter.setBoolean(context, "mrn_debug_kit", enable);
            }

            if (intent.hasExtra("env_mrnEvaTest")) {
                // Unlike env_mrnDebug, "0" does nothing here: the test environment is only
                // switched on, never reset, and any failure while switching is swallowed.
                final boolean enable = "1".equals(intent.getStringExtra("env_mrnEvaTest"));
                try {
                    if (enable) {
                        MRNBundleEnvironment.setCheckUpdateEnvTest(context);
                    }
                } catch (Throwable ignore) {
                }
            }

            if (intent.hasExtra("env_abtest")) {
                final Map<String, String> abtestMap = new HashMap<>();
                final String abTestParam = intent.getStringExtra("env_abtest");
                if (!TextUtils.isEmpty(abTestParam)) {
                    // Example: "r1:d1,r2:d2,r3,a:b:c,:x" yields {r1=d1, r2=d2}; "r3" and "a:b:c"
                    // do not split into exactly two parts, and ":x" has an empty roll id, so all
                    // three are skipped.
                    final String[] abTestParamArray = abTestParam.split(",");
                    if (abTestParamArray.length > 0) {
                        for (final String str : abTestParamArray) {
                            final String[] keyValue = str.split(":");
                            if (keyValue.length > 0 && keyValue.length == 2) {
                                String rollId = keyValue[0];
                                String dataId = keyValue[1];
                                if (!TextUtils.isEmpty(rollId) && !TextUtils.isEmpty(dataId)) {
                                    abtestMap.put(rollId, dataId);
                                }
                            }
                        }
                    }
                }

                // Storage is touched only when at least one valid pair survived parsing; the map
                // goes in as a Gson JSON string such as {"r1":"d1"}, next to the value 1 for the
                // switcher key.
                if (abtestMap.size() > 0) {
                    try {
                        final y storage = y.a(CIPStorageCenter.instance(context, "mtplatform_status", 1));
                        storage.a("abtestv2_setting_switcher_pref", 1, "status");
                        storage.a("abtestv2_dev_config_pref", new Gson().toJson(abtestMap), "status");
                    } catch (JsonParseException ignore) {
                    }
                }
            }

            if (intent.hasExtra("env_hornDic")) {
                final String hornValue = intent.getStringExtra("env_hornDic");
                if (!TextUtils.isEmpty(hornValue)) {
                    try {
                        final Map<String, Object> debugHorn = new Gson().fromJson(
                                hornValue,
                                new TypeToken<Map<String, Object>>() {
                                }.getType()
                        );
                        // Only a JSON object with exactly one top-level key is accepted. Example:
                        // {"k":{"a":"b"}} saves {"a":"b"} as the customer config for key "k",
                        // while an object with two keys is ignored.
                        if (debugHorn != null && debugHorn.size() == 1) {
                            for (Map.Entry<String, Object> keyValue : debugHorn.entrySet()) {
                                saveDebugConfig(
                                        context.getApplicationContext(),
                                        keyValue.getKey(),
                                        new Gson().toJson(keyValue.getValue())
                                );
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            if (intent.hasExtra("evn_get_local_mrn_bundle_list")) {
                // Stored as-is, even if empty; reportPageBundleInfoQA treats an empty value the
                // same as absent.
                envGetLocalMrnBundleList = intent.getStringExtra("evn_get_local_mrn_bundle_list");
            }

            if (intent.hasExtra("env_bundles") && !TextUtils.isEmpty(intent.getStringExtra("env_bundles"))) {
                final String bundleStr = intent.getStringExtra("env_bundles");

                // The string is captured now, but download waits until business initialization has
                // finished, and the call goes to the synchronized adbDebug(String) overload.
                MRNBundleManager.createInstance(context.getApplicationContext()).executeWhenBusinessInitialized(new Runnable() {
                    @Override
                    public void run() {
                        adbDebug(bundleStr);
                    }            
                });
            }

            if (intent.hasExtra("env_lock_mrn_bundle")) {
                // Locking waits only for base initialization, so it can run before the env_bundles
                // task above. The intent itself is handed on, and the JSON is re-read from it
                // later.
                MRNBundleManager.createInstance(context.getApplicationContext()).executeWhenBaseInitialized(new Runnable() {
                    @Override
                    public void run() {
                        runLockMrnBundleTask(context, intent, false);
                    }
                });
            }
        } catch (Exception e) {
            // Failures here are only logged, since this call passes false for the toast flag.
            reportError(context, TAG, "MRN自动化测试运行失败", e, false);
        }
    }

    /**
     * Expects JSON like
     * {"bundle_list_test_env":[{"bundleName":..,"version":..}],"bundle_list_prod_env":[..]}.
     * Either array may be absent, but a missing bundleName or version in any entry throws, and the
     * whole task is then reported as a format error before anything is locked.
     */
    private static void runLockMrnBundleTask(Context context, Intent intent, Boolean dispalyToast) {
        try {
            final String bundleList = intent.getStringExtra("env_lock_mrn_bundle");
            JSONObject bundleObj = new JSONObject(bundleList);
            List<Tuple<String, String, Boolean>> allBundlesList = new ArrayList<>();
            JSONArray bundleTestObj = bundleObj.optJSONArray("bundle_list_test_env");
            if (bundleTestObj != null) {
                for (int index = 0; index < bundleTestObj.length(); index++) {
                    JSONObject bundle = bundleTestObj.getJSONObject(index);
                    String bundleName = bundle.getString("bundleName");
                    String version = bundle.getString("version");
                    // The third field records the environment: false for test entries, true for
                    // prod ones, which become "test" and "product" below.
                    allBundlesList.add(new Tuple(bundleName, version, false));
                }
            }

            JSONArray bundleProdObj = bundleObj.optJSONArray("bundle_list_prod_env");
            if (bundleProdObj != null) {
                for (int index = 0; index < bundleProdObj.length(); index++) {
                    JSONObject bundle = bundleProdObj.getJSONObject(index);
                    String bundleName = bundle.getString("bundleName");
                    String version = bundle.getString("version");
                    allBundlesList.add(new Tuple(bundleName, version, true));
                }
            }

            Observable<MRNBundle> lockAllBundles = null;
            // concatWith makes the locks run one after another: test entries first, then prod,
            // each in array order. The first error ends the chain in onError, and later bundles
            // are not locked.
            for (Tuple<String, String, Boolean> tuple : allBundlesList) {
                Observable<MRNBundle> bundle = MRNTestUtils.lockSpecifiedBundle(tuple.first, tuple.second, tuple.third? "product": "test");
                if (lockAllBundles == null) {
                    lockAllBundles = bundle;
                } else {
                    lockAllBundles = lockAllBundles.concatWith(bundle);
                }
            }

            // Null when both arrays are absent or empty, in which case nothing is subscribed and
            // nothing is reported.
            if (lockAllBundles != null) {
                lockAllBundles
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<MRNBundle>() {
                            @Override
                            public void onCompleted() {
                                reportProcess(context, TAG,
                                        "自动锁定 bundle 成功", dispalyToast);
                            }

                            @Override
                            public void onError(Throwable e) {
                                reportError(context, TAG,
                                        "自动锁定 bundle: fail", e, dispalyToast);
                            }

                            @Override
                            public void onNext(MRNBundle bundle) {
                                reportProcess(context, TAG,
                                        String.format("自动锁定 bundle 成功：%s(%s)", bundle.name, bundle.version), dispalyToast);
                            }
                        });
            }
        } catch (Throwable e) {
            reportError(context, TAG,
                    "自动锁定 bundle: fail 格式错误", e, dispalyToast);
        }
    }

    /**
     * Always logs at debug level. A toast appears only when displayToast is true and the channel
     * is one of the two names below; it is posted to the main looper because callers such as the
     * Rx observer run on the io scheduler. Unboxing a null displayToast would throw.
     */
    private static void reportProcess(final Context context, final String tag, final String message, final Boolean displayToast) {
        FLog.d(tag, message);
        if (!displayToast) {
            return;
        }

        String channelName = AppProvider.instance().getChannel();
        if ("meituaninternaltest".equals(channelName) || "Android".equals(channelName)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(
                            context.getApplicationContext(),
                            String.format("%s: %s", tag,  message),
                            Toast.LENGTH_SHORT
                    ).show();
                }
            });
        }
    }

    /**
     * Mirrors reportProcess, but logs at error level with the throwable and shows a long toast
     * that appends the error message, e.g. "自动锁定 bundle: fail (msg)".
     */
    private static void reportError(final Context context, final String tag, final String message, final Throwable error, final Boolean displayToast) {
        FLog.e(tag, message, error);
        if (!displayToast) {
            return;
        }

        final String channelName = AppProvider.instance().getChannel();
        if ("meituaninternaltest".equals(channelName) || "Android".equals(channelName)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    final String toastMsg = String.format("%s (%s)", message, error.getMessage());
                    Toast.makeText(
                            context.getApplicationContext(),
                            String.format("%s: %s", tag, toastMsg),
                            Toast.LENGTH_LONG
                    ).show();
                }
            });
        }
    }

    /**
     * Read-modify-write: the current map for the key, or an empty one when no file exists, gets
     * its "customer" entry replaced by config with newlines removed. It is then written to the
     * hornTest file. When getDebugConfig returns null, nothing is written.
     */
    public static void saveDebugConfig(Context context, String debugHornKey, String config) {
        Map<String, String> debugInfo = MRNAutoTestUtils.getDebugConfig(context, debugHornKey);
        if (debugInfo != null) {
            final String compactConfig = config.replaceAll("\n", "");
            debugInfo.put("customer", compactConfig);
            MRNAutoTestUtils.cacheDebugConfig(context, debugInfo, debugHornKey);
        }
    }

    /**
     * 访问测试horn配置的字典，异常时返回null
     */
    public static Map<String, String> getDebugConfig(Context context, @NonNull String key) {
        // Returns null for a null key or an escaping exception, but an empty map when there is
        // simply no file; saveDebugConfig relies on this to tell "cannot read" apart from "nothing
        // stored yet".
        if (key == null) {
            return null;
        }

        try {
            return MRNAutoTestUtils.obtainConfigFromDebugFile(context, key);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        return null;
    }

    /**
     * 从本地文件中读取配置
     */
    private static Map<String, String> obtainConfigFromDebugFile(Context context, String debugHornKey) {
        if (context == null) {
            return new HashMap<>();
        }
        if (TextUtils.isEmpty(debugHornKey)) {
            return new HashMap<>();
        }

        //读取到的内容
        Map<String, String> map = new HashMap<>();
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {

            File file = getDebugConfigFile(context, debugHornKey);
            if (!file.exists()) {
                return new HashMap<>();
            }
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            //第一行为初始化时使用的版本号
            ois.readUTF();
            //第二行为大小，从第三行开始每两行为一组键值对
            int size = ois.readInt();
            // Stepping i by 2 up to size*2 still reads exactly size key/value pairs, e.g. size 3
            // runs for i = 0, 2, 4.
            for (int i = 0; i < size * 2; i += 2) {
                String key = (String) ois.readObject();
                String value = (String) ois.readObject();
                map.put(key, value);
            }
        } catch (Throwable throwable) {
        } finally {
            try {
                // Closing the object stream also closes the file stream under it, so the file
                // stream is closed directly only when the object stream was never created.
                if (ois != null) {
                    ois.close();
                } else if (fis != null) {
                    fis.close();
                }
            } catch (Exception ex) {
            }
        }
        return map;
    }

    /**
     * Prefers the hornTest copy, which cacheDebugConfig writes, and falls back to the horn
     * directory. After the first save, reads for that key always come from hornTest.
     */
    private static File getDebugConfigFile(Context context, String debugHornKey) {
        File debug = new File(context.getCacheDir() + "/hornTest", "final_horn_config_" + debugHornKey);
        if (!debug.exists()) {
            debug = new File(context.getCacheDir() + "/horn", "final_horn_config_" + debugHornKey);
        }
        return debug;
    }

    /**
     * Writes the format obtainConfigFromDebugFile reads: the app version as UTF, the entry count,
     * then each key and value as serialized objects. Any existing file is deleted first, so the
     * whole map replaces the old contents.
     */
    private static void cacheDebugConfig(Context context, @Nullable Map<String, String> configMap, String debugKey) {
        ObjectOutputStream oos = null;
        try {
            if (TextUtils.isEmpty(debugKey)) {
                return;
            }
            if (configMap == null) {
                return;
            }

            File file = new File(context.getCacheDir() + "/hornTest", "final_horn_config_" + debugKey);
            if (file.exists()) {
                file.delete();
            }
            // Creates the hornTest directory on first use; without it the file creation below
            // would fail.
            file.getParentFile().mkdirs();
            file.createNewFile();

            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeUTF(getVersionName(context));
            oos.writeInt(configMap.size());
            for (Map.Entry<String, String> entry : configMap.entrySet()) {
                oos.writeObject(entry.getKey());
                oos.writeObject(entry.getValue());
            }
            oos.flush();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Returns "" when the context is null; on a lookup failure it returns whatever value version
     * holds at that point.
     */
    private static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        String version = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            version = info.versionName;
        } catch (Throwable ignore) {
        }
        return version;
    }

    /**
     * Skipped on online builds, without a manager, or until a task id has arrived through the
     * intent. Otherwise it posts {"task_id":..,"bundles":[{"bundleName":..,"bundleVersion":..}]}
     * built from the JS files loaded in the current React context.
     */
    public synchronized static void reportPageBundleInfoQA(ReactInstanceManager reactInstanceManager) {
        if (Environments.getApkOnline() || reactInstanceManager == null || TextUtils.isEmpty(envGetLocalMrnBundleList)) {
            return;
        }
        if (mClient == null) {
            t okHttpClient = new t();
            a.a(okHttpClient);
            mClient = okHttpClient;
            mClient.a(HTTP_CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            mClient.b(HTTP_READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            mClient.c(0, TimeUnit.MILLISECONDS);
        }

        try {
            JSONObject requestBody = new JSONObject();
            String taskId = envGetLocalMrnBundleList;
            requestBody.put("task_id", taskId);
            JSONArray bundles = new JSONArray();
            // When there is no React context or the catalyst is another implementation, the
            // request is still sent, with an empty bundles array.
            if (reactInstanceManager.getCurrentReactContext() != null && reactInstanceManager.getCurrentReactContext().getCatalystInstance() instanceof CatalystInstanceImpl) {
                CatalystInstanceImpl catalystInstanceImpl = (CatalystInstanceImpl)reactInstanceManager.getCurrentReactContext().getCatalystInstance();
                final List<String> jsPathList = MRNJSBundleLoader.getLoadedJSList(catalystInstanceImpl);
                if (jsPathList != null && jsPathList.size() > 0) {
                    for (String jsPath : jsPathList) {
                        // Example: a path ending "mrn/assets/rn_foo_bar_12/index.js" gives
                        // "rn_foo_bar_12". The last underscore splits it into name "rn_foo_bar"
                        // and version "12", so names may contain underscores but versions may not.
                        // A path without "mrn/assets/" throws, and the outer catch then drops the
                        // whole report.
                        String bundleNameAndVersion = jsPath.split("mrn/assets/")[1].split("/index.js")[0];
                        int versionIndex = bundleNameAndVersion.lastIndexOf("_");
                        String bunleName = bundleNameAndVersion.substring(0, versionIndex);
                        String version = bundleNameAndVersion.substring(versionIndex + 1);
                        JSONObject bundle = new JSONObject();
                        bundle.put("bundleName", bunleName);
                        bundle.put("bundleVersion", version);
                        bundles.put(bundle);
                    }
                }
            }
            requestBody.put("bundles", bundles);
            // The auto-test server that collects the bundle list: the setting mrn.autotest.host (this machine by
            // default) in place of the fixed address the test rig used.
            String uri = "http://" + System.getProperty("mrn.autotest.host", "localhost") + ":8001/callbackBundleList";
            u request = new u.a().a(uri).a(v.create(s.a("application/json"), requestBody.toString())).b();
            // Both callbacks are empty, so neither a failed nor a successful request changes any
            // state here.
            mClient.a(request).a(new f() {
                @Override
                public void onFailure(u request, IOException e) {
                }

                @Override
                public void onResponse(w response) { // 此方法已经不在UI线程
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Expects {"bundles":[...]} deserialized into ResponseBundle objects. Parse errors are not
     * caught here and propagate to the caller. The previous list is replaced even when the new one
     * is null or empty, which clears what needLock sees.
     */
    public synchronized static void adbDebug(String bundleInfo) {
        if (TextUtils.isEmpty(bundleInfo)){
            return;
        }

        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement = jsonParser.parse(bundleInfo);
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        JsonElement jsonElement2 = jsonObject.get("bundles");
        Gson gson = new Gson();
        bundleList = gson.fromJson(jsonElement2, new TypeToken<List<ResponseBundle>>() {
        }.getType());

        if (bundleList != null && bundleList.size() > 0) {
            // Download is requested only for a non-empty list.
            MRNUpdater.getShareInstance().downloadExplicitBundles(bundleList);
        }
    }

    /**
     * True only when some non-null entry matches both name and version exactly. Example: with
     * [{name:"a", version:"1"}], ("a","1") is true and ("a","2") is false; an empty name or
     * version is always false.
     */
    public synchronized static boolean needLock(String name, String version) {
        if (bundleList == null || bundleList.size() <= 0 || TextUtils.isEmpty(name) || TextUtils.isEmpty(version)) {
            return false;
        }

        //表中存在且版本一致
        for (ResponseBundle responseBundle : bundleList) {
            if (responseBundle == null) {
                continue;
            }
            if (TextUtils.equals(name, responseBundle.name) && TextUtils.equals(version, responseBundle.version)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds one lock request: first is the bundle name, second the version, third whether it came
     * from the prod list.
     */
    private static class Tuple<X, Y, Z> {
        public X first;
        public Y second;
        public Z third;
        public Tuple(X x, Y y, Z z) {
            this.first = x;
            this.second = y;
            this.third = z;
        }
    }
}
