/*
 * Collects app, device, user, fingerprint, location, network and Wi-Fi data as JSONObjects or
 * strings for the prefetch code. Most methods build a fresh JSONObject and swallow errors, so they
 * return an empty object or null instead of throwing. getUserInfo, getFingerPrint and getLocation
 * turn asynchronous bridge callbacks into blocking calls. Each waits on its own CountDownLatch
 * with a timeout, then returns either the whole result or one key from it, the same selection
 * getResultValue applies to a given object. mac and imei both check isPermissionGranted with the
 * caller's sceneToken, and imei keeps its value in a static field backed by a cache file. Every
 * static method first asks PatchProxy whether a replacement exists under its own id, and if so
 * returns that replacement's result.
 */
package com.meituan.android.mrn.prefetch;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.CommonJsHost;
import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.CaptureJsHandler;
import com.dianping.titansmodel.TTFingerprint;
import com.dianping.titansmodel.TTResult;
import com.dianping.titansmodel.TTUserInfo;
import com.dianping.titansmodel.apimodel.GetFingerprintTitans;
import com.google.gson.Gson;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.privacy.interfaces.MtWifiManager;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.android.paladin.a;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.time.SntpClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.android.knb.util.AndroidAdapter;
import com.sankuai.meituan.android.knb.util.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StorageConstants;

public class KNBUtils {


    public static final String MRN_KEY_GET_AB_STRATEGY = "MRN.getABStrategy";
    /**
     * Passed with a per-method id to each PatchProxy check below. When isSupport returns true, the
     * method body is skipped and accessDispatch's result is returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Process-wide cache for imei(). Once it is non-null, it is returned without reading the file
     * or the device again. After the first full pass it is always non-null, because the fallback
     * fills it.
     */
    public static String imei;

    static {
        a.c(-3737401598052613910L);
    }

    /**
     * Returns null when no KNB environment is set or when anything throws, such as the package
     * lookup. Otherwise the object holds appid, versionName, the package name, a fixed TitansX
     * string and the scheme URL.
     */
    public static JSONObject getAppInfo(Context context) {
        JSONObject jsonObject = null;
        if(PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 11600027)){
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 11600027);
        }
        try {
            KNBWebManager.IEnvironment environment = KNBWebManager.getEnvironment();
            if (environment == null) {
                return null;
            }
            String appId = environment.getKNBAppId();
            String pkg = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            String url = null;
            String scheme = "";
            // scheme starts empty, so url always comes from getWebviewUri, and "url" is appended
            // as a bare query key. A URI without '?' gets "?url", and one that already has a query
            // gets "&url". A null or empty url is left as it is.
            if (TextUtils.isEmpty(scheme)) {
                url = environment.getWebviewUri();
            }
            if (TextUtils.isEmpty(scheme)) {
                scheme = "url";
            }
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("?")) {
                    url = url + "&" + scheme;
                } else {
                    url = url + "?" + scheme;
                }
            }
            jsonObject = new JSONObject();
            jsonObject.put("appid", appId);
            jsonObject.put("version", info.versionName);
            jsonObject.put("package", pkg);
            jsonObject.put("TitansX", "13.0.6");
            // org.json removes a key when it is put with a null value, so "scheme" is absent when
            // getWebviewUri gave null.
            jsonObject.put("scheme", url);
        } catch (Throwable ignore) {
            return null;
        }
        return jsonObject;
    }


    /**
     * Never returns null. An exception midway is swallowed, and the keys put so far are returned.
     * sceneToken stays null when param is null, and optString gives "" when the key is absent.
     * idfa and idfv are always empty strings here.
     */
    public static JSONObject getDeviceInfo(Context context, JSONObject param) {

        if(PatchProxy.isSupport(new Object[]{context, param}, null, changeQuickRedirect, 363185)){
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{context, param}, null, changeQuickRedirect, 363185);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            String sceneToken =null;
            if (param !=null ){
                sceneToken =  param.optString("sceneToken");
            }
            jsonObject.put("os", "Android");      // 操作系统
            jsonObject.put("osVersion", Build.VERSION.RELEASE);  // 操作系统版本号
            jsonObject.put("manufacturer", Build.MANUFACTURER);  // 手机厂商
            jsonObject.put("model", Build.MODEL);  // 手机型号
            jsonObject.put("idfa", "");  // 苹果设备唯一标识符
            jsonObject.put("idfv", "");  // 苹果供应商标识符
            jsonObject.put("battery", DeviceInfo.getRemainingBattery(context)); // 设备剩余电量

            // mac and imei each run their own permission check and return "" when it fails.
            // Without permission, these keys are therefore present but empty.
            jsonObject.put("mac", mac(context,sceneToken));
            jsonObject.put("imei", imei(context,sceneToken));
        } catch (Throwable ignore) {
        }
        return jsonObject;
    }
    public static JSONObject userInfoResult;
    /**
     * Blocks the caller for up to 1000 ms waiting for the JSB performer's user info. With no
     * performer, or when only a failure callback arrives, the full timeout elapses and null is
     * returned. An empty key returns the whole user-info JSON; any other key returns that field's
     * string, or null when the field is missing.
     */
    public static String getUserInfo(String key) {
        if(PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, 2719195)){
            return (String) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, 2719195);
        }
        // The result is held per call, so a previous or concurrent call's value is never returned.
        final AtomicReference<JSONObject> result = new AtomicReference<JSONObject>();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        if (BridgeManager.getJSBPerformer() != null) {
            BridgeManager.getJSBPerformer().getUserInfo(new BaseJSHandlerDelegate<TTUserInfo>() {
                @Override
                public void successCallback(TTUserInfo ttUserInfo) {
                    JSONObject json = ttUserInfo.writeToJSON();
                    try {
                        // Adds "uuid", taken from unionId, next to the fields writeToJSON
                        // produced. A JSONException here only leaves that key out.
                        json.put("uuid", ttUserInfo.unionId);
                    } catch (JSONException e) {

                    }
                    result.set(json);
                    countDownLatch.countDown();
                }
            });
        }

        try {
            // The return value of await is ignored, so a timeout and a callback are treated alike.
            // Whether result was set decides the outcome, and that also holds after an interrupt.
            countDownLatch.await(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        JSONObject userInfo = result.get();
        if (null != userInfo) {
            if (TextUtils.isEmpty(key)) {
                return userInfo.toString();
            } else {
                return userInfo.optString(key, null);
            }
        }
        return null;
    }

    public static JSONObject fingerPrintResult;
    public static Gson gson = new Gson();

    /**
     * Follows the same blocking pattern as getUserInfo. param configures the GetFingerprintTitans
     * request through initParamWithJSON, and the wait is capped at 1000 ms. key selects one field,
     * or the whole fingerprint JSON when key is empty.
     */
    public static String getFingerPrint( String key,JSONObject param) {
        if(PatchProxy.isSupport(new Object[]{key, param}, null, changeQuickRedirect, 6467443)){
            return (String) PatchProxy.accessDispatch(new Object[]{key, param}, null, changeQuickRedirect, 6467443);
        }
        final AtomicReference<JSONObject> result = new AtomicReference<JSONObject>();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        if (BridgeManager.getJSBPerformer() != null) {
            GetFingerprintTitans fingerprintTitans = new GetFingerprintTitans();
            fingerprintTitans.initParamWithJSON(param);
            BridgeManager.getJSBPerformer().getFingerprint(fingerprintTitans, new BaseJSHandlerDelegate<TTFingerprint>() {
                @Override
                public void successCallback(TTFingerprint fingerprint) {
                    result.set(fingerprint.writeToJSON());
                    countDownLatch.countDown();
                }
            });
        }
        try {
            countDownLatch.await(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        JSONObject fingerPrint = result.get();
        if (null != fingerPrint) {
            if (TextUtils.isEmpty(key)) {
                return fingerPrint.toString();
            } else {
                return fingerPrint.optString(key, null);
            }
        }
        return null;
    }

    public static JSONObject locationResult;
    /**
     * Source of bridge callback ids for getLocation. Each call sends the current value as a
     * string, then increments it.
     */
    public static int callbackId = 0;

    /**
     * Runs the bridge method eventName through a temporary BridgeManager and waits for its JS
     * callback. Unlike the other two blocking getters, any callback ends the wait, but only one
     * whose status is "success" is kept. A failed call therefore returns null at once instead of
     * after the timeout. For a missing key, optString yields "" here, not null.
     */
    public static String getLocation(final Activity activity, String eventName, JSONObject param, String key) {
        if(PatchProxy.isSupport(new Object[]{activity, eventName, param, key}, null, changeQuickRedirect, 5149800)){
            return (String) PatchProxy.accessDispatch(new Object[]{activity, eventName, param, key}, null, changeQuickRedirect, 5149800);
        }
        // This CommonJsHost over the activity, with capture left as a no-op, only serves as the
        // host for the bridge call below.
        CommonJsHost host = new CommonJsHost(activity) {
            @Override
            public void getCapture(String url, CaptureJsHandler.BitmapCallbackListener captureCallback) {

            }
        };
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final AtomicReference<JSONObject> result = new AtomicReference<JSONObject>();

        final BridgeManager bridgeManager = new BridgeManager(host, new JsCallback() {
            @Override
            public void jsCallback(JSONObject jsonResult) {
                String status = null;
                if (jsonResult != null) {
                    status = jsonResult.optString("status");
                }
                if (!TextUtils.isEmpty(status) && status.equals("success")) {
                    result.set(jsonResult);
                }
                countDownLatch.countDown();
            }
        });

        // A null param is sent as "{}" so the bridge always receives a JSON object string.
        String paramsString = param != null ? param.toString() : "{}";
        bridgeManager.invoke(eventName, paramsString, String.valueOf(callbackId++));

        // The default wait is 3000 ms, and a positive "timeout" in param replaces it. For example,
        // {"timeout":500} waits 500 ms, while 0, a negative value or a missing key (optLong gives
        // 0) keeps 3000.
        long timeout = 3000L;
        if (param != null) {
            long paramTimeout = param.optLong("timeout");
            if (paramTimeout > 0) {
                timeout = paramTimeout;
            }
        }
        try {
            countDownLatch.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            PrefetchLog.e("getLocation, error:" + e.toString());
        }
        // The bridge is destroyed after the wait, whether or not a callback arrived.
        bridgeManager.destory();

        JSONObject location = result.get();
        if (null != location) {
            if (TextUtils.isEmpty(key)) {
                return location.toString();
            } else {
                return location.optString(key);
            }
        }
        return null;
    }

    /**
     * This is the selection rule the blocking getters also apply. Null input gives null, an empty
     * or null key gives the whole JSON text, and any other key gives its string value, or null
     * when the key is absent.
     */
    public static String getResultValue(final JSONObject resultJson, String key) {
        if(PatchProxy.isSupport(new Object[]{resultJson, key}, null, changeQuickRedirect, 4951169)){
            return (String) PatchProxy.accessDispatch(new Object[]{resultJson, key}, null, changeQuickRedirect, 4951169);
        }
        if (resultJson != null) {
            if (TextUtils.isEmpty(key)) {
                return resultJson.toString();
            } else {
                return resultJson.optString(key, null);
            }
        }
        return null;
    }

    /**
     * Reports the active network's ConnectivityManager type and subtype integers. With no active
     * network, no service, or an exception, the returned object is empty.
     */
    public static JSONObject getNetworkType(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 8369957)){
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 8369957);
        }
        JSONObject result = new JSONObject();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    result.put("type", activeNetworkInfo.getType());
                    result.put("subType", activeNetworkInfo.getSubtype());
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    public static JSONObject getNetworkTime() {
        if(PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 3654028)){
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 3654028);
        }
        JSONObject time = new JSONObject();
        try {
            // On failure the object is returned without a "timestamp" key.
            time.put("timestamp", SntpClock.currentTimeMillis());
        } catch (Exception ignored) {
        }
        return time;
    }

    /**
     * Fills ssid, mac (the access point BSSID) and strength (RSSI) from MtWifiManager's connection
     * info. An empty object means there was no connection info or some Throwable was swallowed.
     */
    public static JSONObject getWifiInfo(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 9854381)){
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 9854381);
        }
        JSONObject wifi = new JSONObject();
        try {
            MtWifiManager wifiManager = new MtWifiManager(context, "daozong");
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                wifi.put("ssid", wifiInfo.getSSID());
                wifi.put("mac", wifiInfo.getBSSID());
                wifi.put("strength", wifiInfo.getRssi());
            }
        } catch (Throwable ignore) {
        }
        return wifi;
    }



    /**
     * No-op IJSHandlerDelegate with a null host and context, so the anonymous callbacks above
     * override only successCallback. Fail and action callbacks are dropped, which is why a failed
     * request leaves the latch waiting until its timeout.
     */
    private static class BaseJSHandlerDelegate<R extends TTResult> implements IJSHandlerDelegate<R> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public JsHost getJsHost() {
            return null;
        }

        @Override
        public Context getContext() {
            return null;
        }

        @Override
        public void setOnActivityResultListener(OnActivityResultListener onActivityResultListener) {

        }

        @Override
        public void setOnDestroyListener(OnDestroyListener onDestroyListener) {

        }

        @Override
        public void successCallback(R result) {

        }

        @Override
        public void failCallback(R result) {

        }

        @Override
        public void actionCallback(R result) {

        }
    }


    /*
     * 判断权限
     * */
    public static boolean isPermissionGranted(Context context, String permissionStr,String sceneToken){
        // Grants only when the permission guard returns a positive result and, on Android M and
        // later, the app-op mapped from permissionStr is MODE_ALLOWED. A null context or an empty
        // permission gives false.
        if(PatchProxy.isSupport(new Object[]{context, permissionStr,sceneToken}, null, changeQuickRedirect, 8856560)){
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, permissionStr,sceneToken}, null, changeQuickRedirect, 8856560);
        }

        if(null == context || TextUtils.isEmpty(permissionStr)){
            return false;
        }

        // If the guard throws, checkResult stays -1. Since only values above zero count as
        // granted, that means denied.
        int checkResult = -1;
        try {
            checkResult = Privacy.createPermissionGuard().checkPermission(context, permissionStr, sceneToken);
        } catch (Exception e){
        }
        boolean systemPermissionGranted = checkResult > 0 ? true : false;


        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                String permission = AppOpsManager.permissionToOp(permissionStr);
                // A permission with no app-op mapping is decided by the guard alone. An AppOps
                // exception also falls back to the guard's answer.
                if(null == permission){
                    return systemPermissionGranted;
                }
                int checkOp = appOpsManager.checkOpNoThrow(permission, android.os.Process.myUid(), context.getPackageName());
                return systemPermissionGranted && checkOp == AppOpsManager.MODE_ALLOWED;
            }

        } catch (Exception e){
            return systemPermissionGranted;
        }
        return systemPermissionGranted;
    }


    /*
     * 获取 mac 方法
     * */
    public static String mac(Context context, String sceneToken) {
        // Returns "" when "Phone.read" is not granted for sceneToken, when androidCompatQ holds,
        // or when reading the Wi-Fi MAC throws. Otherwise it returns AppUtil.getWifiMac's value.
        if(PatchProxy.isSupport(new Object[]{context, sceneToken}, null, changeQuickRedirect, 14364906)){
            return (String) PatchProxy.accessDispatch(new Object[]{context, sceneToken}, null, changeQuickRedirect, 14364906);
        }

        if(!isPermissionGranted(context, "Phone.read",sceneToken)){
            return "";
        }

        if(AndroidAdapter.androidCompatQ()){
            return "";
        }
        try {
            return AppUtil.getWifiMac(context);
        } catch (Exception e) { }
        return "";

    }

    /**
     * Permission is checked on every call, before the cache, so a denied "Phone.read" yields ""
     * even when imei is already set. Under androidCompatQ the environment's device id is returned,
     * and the cache is left untouched. Only when no environment exists does it fall through to the
     * cached path.
     */
    public static String imei(Context context,String sceneToken) {
        if(PatchProxy.isSupport(new Object[]{context,sceneToken}, null, changeQuickRedirect, 11712296)){
            return (String) PatchProxy.accessDispatch(new Object[]{context,sceneToken}, null, changeQuickRedirect, 11712296);
        }


        if(!isPermissionGranted(context, "Phone.read",sceneToken)){
            return "";
        }

        if (AndroidAdapter.androidCompatQ()) { // Android Q 返回环境提供的 deviceId
            KNBWebManager.IEnvironment environment = KNBWebManager.getEnvironment();
            if (environment != null) {
                return environment.getDeviceId();
            }
        }

        if (imei == null) {
            // env combines the OS release, model and brand, cut to 64 chars. A cached id is reused
            // only when this string equals the first line of the cache file, so an OS update or
            // another device makes the file's id unused.
            String env = Build.VERSION.RELEASE + ";" + Build.MODEL + ";" + Build.BRAND;
            if (env.length() > 64) {
                env = env.substring(0, 64);
            }
            /*
             * File Format:
             * (env)
             * (imei)
             */

            String oldEnv = null;
            String cachedImei = null;
            try {
                // Reads at most 1024 bytes in the form "env\nimei\n". A missing file, an empty
                // read (numread -1) or a missing newline throws and is swallowed. oldEnv then
                // stays null, and the cached id is ignored.
                final File destFile = CIPStorageCenter.requestFilePath(context,"prenetwork", "cached_imei", StorageConstants.STORAGE_CONFIG);
                FileInputStream stream = new FileInputStream(destFile);
                byte[] buf = new byte[1024];
                try {
                    int numread = stream.read(buf);
                    String text = new String(buf, 0, numread, "UTF-8");
                    int linepos = text.indexOf('\n');
                    oldEnv = text.substring(0, linepos);
                    linepos++;
                    cachedImei = text.substring(linepos, text.indexOf('\n', linepos));
                } finally {
                    stream.close();
                }
            } catch (Exception local) {
            }
            // Newlines are replaced before both the comparison and the later write, so env stays
            // one line in the file format.
            if (env.indexOf('\n') >= 0)
                env = env.replace('\n', ' ');
            if (env.equals(oldEnv)) {
                imei = cachedImei;
            }
            if (imei == null) {
                try {
                    imei = AppUtil.getDeviceId(context);
                    // A device id is kept only if it has at least 8 chars and is not one character
                    // repeated. For example, "00000000" and "AAAAAAAAAA" are rejected, while
                    // "35123456" is accepted.
                    if (imei != null && imei.length() >= 8) {
                        char first = imei.charAt(0);
                        boolean same = true;
                        for (int i = 0, l = imei.length(); i < l; i++) {
                            if (first != imei.charAt(i)) {
                                same = false;
                                break;
                            }
                        }
                        if (same) {
                            imei = null;
                        }
                    } else {
                        imei = null;
                    }
                } catch (Exception local) {
                }
                // A valid id rewrites the cache file. A missing or rejected id deletes the file,
                // so an older entry is not read back on the next pass.
                if (imei != null) {
                    try {
                        final File destFile = CIPStorageCenter.requestFilePath(context,"prenetwork", "cached_imei", StorageConstants.STORAGE_CONFIG);
                        FileOutputStream stream = new FileOutputStream(destFile);
                        String text = env + '\n' + imei + '\n';
                        try {
                            stream.write(text.getBytes("UTF-8"));
                        } finally {
                            stream.close();
                        }
                    } catch (Exception local) {
                    }
                } else {
                    final File destFile = CIPStorageCenter.requestFilePath(context,"prenetwork", "cached_imei", StorageConstants.STORAGE_CONFIG);
                    destFile.delete();
                }
            }
            // The fallback makes imei non-null, so later calls return it directly without asking
            // for the device id again. The fallback is never written to the cache file.
            if (imei == null) {
                imei = "00000000000000";
            }
        }
        return imei;
    }


}
