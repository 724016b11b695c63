/*
 * Connects a web page's named actions to the native Wi-Fi, location, encryption, event tracking
 * and screen-capture helpers, and answers through the supplied Callback. exec switches on the
 * action string and passes the JSON params to one private handler per action. Each handler reads
 * its fields with opt* defaults and calls a singleton manager or a static utility. Most handlers
 * wrap the outcome with BossWifiResponse before calling onSuccess, or call onFail(-1, message)
 * when something throws. Scan, connect and location answers arrive later through listeners, and
 * the two TTE handlers run on a new thread. The only state shared between calls is the static set
 * of listener service ids: registration adds to it, unregistration removes from it, and onDestroy
 * empties it.
 */
package com.meituan.android.pin.bosswifi.knb.impl;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.paladin.PaladinHelper;
import com.meituan.android.pin.bosswifi.BossWifiManager;
import com.meituan.android.pin.bosswifi.WifiConnectListener;
import com.meituan.android.pin.bosswifi.WifiScanListener;
import com.meituan.android.pin.bosswifi.config.WifiHornConfig;
import com.meituan.android.pin.bosswifi.hook.WifiManagerProvider;
import com.meituan.android.pin.bosswifi.knb.ScreenCaptureHelper;
import com.meituan.android.pin.bosswifi.location.LocationManager;
import com.meituan.android.pin.bosswifi.location.LocationResultListener;
import com.meituan.android.pin.bosswifi.model.WifiError;
import com.meituan.android.pin.bosswifi.model.request.ConnectRequest;
import com.meituan.android.pin.bosswifi.model.request.ScanRequest;
import com.meituan.android.pin.bosswifi.provider.PinProviderManager;
import com.meituan.android.pin.bosswifi.spi.model.WifiLocation;
import com.meituan.android.pin.bosswifi.spi.model.WifiModel;
import com.meituan.android.pin.bosswifi.state.WifiStateListener;
import com.meituan.android.pin.bosswifi.state.WifiStateManager;
import com.meituan.android.pin.bosswifi.tracker.EventTracker2;
import com.meituan.android.pin.bosswifi.utils.AesUtils;
import com.meituan.android.pin.bosswifi.utils.ContextUtils;
import com.meituan.android.pin.bosswifi.utils.DeviceUtils;
import com.meituan.android.pin.bosswifi.utils.JsonUtils;
import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.meituan.android.pin.bosswifi.utils.PermissionUtils;
import com.meituan.android.pin.bosswifi.utils.TTEUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.tte.CipherException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@Keep
public class BossWifiKnbInterface implements IPinKnbInterface {

    /**
     * Also serves as the default service id. It is used when a page registers or unregisters a
     * Wi-Fi state listener without giving its own id, and onDestroy always removes a listener
     * under this id.
     */
    public static final String TAG = "BossWifiKnbInterface";
    /**
     * Hot-patch hook. Every method and both TTE lambdas pass this field to PatchProxy.isSupport to
     * decide whether to run a patched body instead of their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        // Runs once, when the class loads, and records it with PaladinHelper under a fixed id.
        PaladinHelper.record(5051895762449556181L);
    }

    /**
     * JSON key that getBizId reads from the request params.
     */
    public static final String KEY_BIZ_ID = "bizId";

    // Static, as the service loader builds a new instance for every call.
    private static final Set<String> registeredServiceIds = new HashSet<>();

    /**
     * Single entry point for every page action. Each case hands the same params and callback to a
     * handler, and that handler alone decides when and how the callback fires, which may be
     * synchronously or long after exec returns.
     */
    @Override
    public void exec(Context context, String action, JSONObject params, Callback callback) {
        // When a patch covers exec, Robust runs it with the same four arguments and the body below
        // is skipped. The same prologue, with a method-specific id, opens every method in this
        // class.
        if (PatchProxy.isSupport(new Object[]{context, action, params, callback}, this, changeQuickRedirect, 14237602)) {
            PatchProxy.accessDispatch(new Object[]{context, action, params, callback}, this, changeQuickRedirect, 14237602);
            return;
        }
        // A switch on a String calls action.hashCode(), so a null action throws
        // NullPointerException before any case is tried. Callers must always send an action name.
        switch (action) {
            case "onceScanWifi":
                // 开始扫描
                startOnceScan(params, callback);
                break;
            case "connectWifi":
                // 开始连接
                connectWifi(params, callback);
                break;
            case "authConnect":
                // 开始认证连接
                authConnect(params, callback);
                break;
            case "connect":
                // 开始连接
                connect(params, callback);
                break;
            case "disconnect":
                // 断开连接
                disconnect(params, callback);
                break;
            case "getLocation":
                // 获取位置信息
                getLocation(context, params, callback);
                break;
            case "aesEncrypt":
                // AES加密
                aesEncrypt(params, callback);
                break;
            case "aesDecrypt":
                // AES解密
                aesDecrypt(params, callback);
                break;
            case "isBossWifiOpen":
                // 是否开启BossWifi能力
                isBossWifiOpen(params, callback);
                break;
            case "needOverlayPermission":
                // 是否需要悬浮框权限
                needOverlayPermission(context, params, callback);
                break;
            case "getWakeUpParams":
                // 获取唤端参数
                getWakeUpParams(params, callback);
                break;
            case "openWifiSettings":
                // 打开wifi设置页面
                openWifiSettings(context, params, callback);
                break;
            case "isWifiEnabled":
                // 判断wifi是否开启
                isWifiEnabled(context, params, callback);
                break;
            case "enableWifi":
                // 开启wifi
                enableWifi(context, params, callback);
                break;
            case "registerWifiStateListener":
                // 注册Wifi状态监听器
                registerWifiStateListener(context, params, callback);
                break;
            case "unregisterWifiStateListener":
                // 反注册Wifi状态监听器
                unregisterWifiStateListener(context, params, callback);
                break;
            case "sendBabel":
                // 上报埋点
                sendBabel(context, params, callback);
                break;
            case "tteEncrypt":
                // TTE加密
                tteEncrypt(params, callback);
                break;
            case "tteDecrypt":
                // TTE解密
                tteDecrypt(params, callback);
                break;
            case "getSdkVersion":
                // 获取sdk版本号
                getSdkVersion(params, callback);
                break;
            case "getSdkFlavor":
                // 获取sdk版本类型
                getSdkFlavor(params, callback);
                break;
            case "isSupportScreenCapture":
                // 是否支持录屏能力
                isSupportScreenCapture(context, params, callback);
                break;
            case "startScreenCapture":
                // 开启录屏
                startScreenCapture(context, params, callback);
                break;
            case "stopScreenCapture":
                // 关闭录屏
                stopScreenCapture(context, params, callback);
                break;
            // Page teardown gets no callback. It only detaches the Wi-Fi state listeners that this
            // class has recorded.
            case "onDestroy":
                onDestroy();
                break;
            // An unknown action is ignored silently. No onSuccess or onFail is ever called, so the
            // page gets no reply at all.
            default:
                break;
        }
    }

    /**
     * Returns the bizId string from the params. optString makes both a missing key and a JSON null
     * come back as an empty string rather than null.
     */
    private String getBizId(JSONObject params){
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 12500829)) {
            return (String) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 12500829);
        }
        // A null params object is answered with the same empty string as a missing key, so callers
        // never have to check for null.
        if (params == null) {
            return "";
        }
        return params.optString(KEY_BIZ_ID);
    }

    /**
     * Starts a single Wi-Fi scan and replies once with the list of networks found. params must not
     * be null: nothing here catches the exception that reading from a null object would raise, so
     * it would leave exec.
     */
    private void startOnceScan(JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, 4317356)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, 4317356);
            return;
        }
        // Timeout in milliseconds, 6000 when the key is absent or not a number. For example,
        // {"timeout":3000} gives a 3000 ms scan, and {} gives 6000 ms.
        long timeout = params.optLong("timeout", 6 * 1000);
        // Only the timeout comes from the page. Opening location, opening Wi-Fi and accepting
        // cached results are always turned on for this action.
        boolean openLoc = true;
        boolean openWifi = true;
        boolean enableCacheResult = true;

        ScanRequest request = new ScanRequest.Builder()
                .setTimeout(timeout)
                .setOpenLoc(openLoc)
                .setOpenWifi(openWifi)
                .setEnableCacheResult(enableCacheResult)
                .build();
        // The listener is called later by the manager, so the page's callback fires
        // asynchronously, after exec has returned.
        BossWifiManager.getInstance().startOnceScan(request, new WifiScanListener() {
            @Override
            public void onScanSuccess(List<WifiModel> packages) {
                // If serializing the network list into a response throws, the page gets onFail(-1,
                // "scan error") instead of a partial result.
                try {
                    if (callback != null) {
                        callback.onSuccess(BossWifiResponse.success(packages));
                    }
                } catch (Throwable e) {
                    LogUtils.error("PinWifiManager", "BossWifiKnbInterfacestartOnceScan error = " + e.getMessage());
                    callback.onFail(-1, "scan error");
                }
            }

            @Override
            public void onScanFail(WifiError error) {
                if (callback != null) {
                    // Scan failures pass on the manager's own error code and message. Most other
                    // handlers here report -1.
                    callback.onFail(error.getCode(), error.getMessage());
                }
            }
        });
    }

    /**
     * Connects to a network and replies with the ssid and bssid that were actually joined. It
     * differs from connect only in its defaults: the timeout comes from WifiHornConfig, and force
     * defaults to true.
     */
    private void connectWifi(JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, 13049766)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, 13049766);
            return;
        }
        String ssid = params.optString("ssid");
        String bssid = params.optString("bssid");
        String password = params.optString("password");
        // With no "timeout" key, the remote config value is used, so the wait can change without
        // any page change.
        long timeout = params.optLong("timeout", WifiHornConfig.getConnectWifiTimeout());
        // Force defaults to true here but to false in connect and authConnect. A page that omits
        // "force" therefore gets different behaviour depending on which action it calls.
        boolean force = params.optBoolean("force", true);
        boolean openLoc = params.optBoolean("openLoc", false);
        boolean openWifi = params.optBoolean("openWifi", false);
        boolean openOverlay = params.optBoolean("openOverlay", false);
        ConnectRequest request = new ConnectRequest.Builder()
                .setSsid(ssid)
                .setBssid(bssid)
                .setPassword(password)
                .setTimeout(timeout)
                .setOpenLoc(openLoc)
                .setOpenWifi(openWifi)
                .setOpenOverlay(openOverlay)
                .setForceConnect(force)
                .build();
        // The result is delivered asynchronously through this listener once the manager finishes
        // or gives up.
        BossWifiManager.getInstance().connect(request, new WifiConnectListener() {

            @Override
            public void onSuccess(WifiModel wifiModel) {
                try {
                    // Only ssid and bssid are returned. For example, joining "Cafe" answers with a
                    // body whose data map is {"ssid":"Cafe","bssid":...} as reported by the
                    // WifiModel.
                    Map<String, String> resultMap = new HashMap<>();
                    resultMap.put("ssid", wifiModel.getSsid());
                    resultMap.put("bssid", wifiModel.getBssid());
                    if (callback != null) {
                        callback.onSuccess(BossWifiResponse.success(resultMap));
                    }
                } catch (Exception e) {
                    LogUtils.error("PinWifiManager", "BossWifiKnbInterfaceconnectWifi onSuccess error = " + e.getMessage());
                    if (callback != null) {
                        callback.onFail(-1, "json error");
                    }
                }

            }

            @Override
            public void onFail(WifiError error) {
                try {
                    if (callback != null) {
                        // A connection failure is delivered through onSuccess with an error-shaped
                        // body, so the page must check the body's code. onFail is reached only if
                        // building that error response itself throws.
                        callback.onSuccess(BossWifiResponse.error(error.getCode(), error.getMessage()));
                    }
                } catch (Exception e) {
                    LogUtils.error("PinWifiManager", "BossWifiKnbInterfaceconnectWifi onFail error = " + e.getMessage());
                    callback.onFail(-1, "json error");
                }

            }
        });
    }

    /**
     * Same flow as connectWifi, except that an absent timeout means 8000 ms and an absent "force"
     * means false.
     */
    private void connect(JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, 14812739)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, 14812739);
            return;
        }
        String ssid = params.optString("ssid");
        String bssid = params.optString("bssid");
        String password = params.optString("password");
        // Fixed 8000 ms default, not the remote config value that connectWifi uses.
        long timeout = params.optLong("timeout", 8 * 1000);
        boolean force = params.optBoolean("force", false);
        boolean openLoc = params.optBoolean("openLoc", false);
        boolean openWifi = params.optBoolean("openWifi", false);
        boolean openOverlay = params.optBoolean("openOverlay", false);
        ConnectRequest request = new ConnectRequest.Builder()
                .setSsid(ssid)
                .setBssid(bssid)
                .setPassword(password)
                .setTimeout(timeout)
                .setForceConnect(force)
                .setOpenLoc(openLoc)
                .setOpenWifi(openWifi)
                .setOpenOverlay(openOverlay)
                .build();
        // As in connectWifi, success carries only ssid and bssid, and failure comes back through
        // onSuccess as an error body.
        BossWifiManager.getInstance().connect(request, new WifiConnectListener() {
            @Override
            public void onSuccess(WifiModel wifiModel) {
                try {
                    Map<String, String> resultMap = new HashMap<>();
                    resultMap.put("ssid", wifiModel.getSsid());
                    resultMap.put("bssid", wifiModel.getBssid());
                    if (callback != null) {
                        callback.onSuccess(BossWifiResponse.success(resultMap));
                    }
                } catch (Exception e) {
                    LogUtils.error("PinWifiManager", "BossWifiKnbInterfaceconnectWifi onSuccess error = " + e.getMessage());
                    if (callback != null) {
                        callback.onFail(-1, "json error");
                    }
                }

            }

            @Override
            public void onFail(WifiError error) {
                try {
                    if (callback != null) {
                        callback.onSuccess(BossWifiResponse.error(error.getCode(), error.getMessage()));
                    }
                } catch (Exception e) {
                    LogUtils.error("PinWifiManager", "BossWifiKnbInterfaceconnectWifi onFail error = " + e.getMessage());
                    callback.onFail(-1, "json error");
                }

            }
        });
    }

    /**
     * Disconnects from the given ssid synchronously. The manager's WifiError is always returned
     * inside a success body, so a failed disconnect is recognised by its code, not by onFail.
     */
    private void disconnect(JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, 4967633)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, 4967633);
            return;
        }
        try {
            // A missing "ssid" becomes an empty string, which is passed to the manager unchanged.
            String ssid = params.optString("ssid");
            WifiError error = BossWifiManager.getInstance().disconnect(ssid);
            Map<String, Object> resultMap = new HashMap<>();
            // The reply copies the public code and message fields into "code" and "msg".
            // onFail(-1, ...) is used only when something in this block throws.
            resultMap.put("code", error.code);
            resultMap.put("msg", error.message);
            if (callback != null) {
                callback.onSuccess(BossWifiResponse.success(resultMap));
            }
        } catch (Throwable e) {
            LogUtils.error("PinWifiManager", "BossWifiKnbInterfacedisconnect error = " + e.getMessage());
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }

    /**
     * Connects with the manager's authConnect path instead of connect. It uses the same parameter
     * defaults as connect (8000 ms, force false), and the reply shape is the same as connect's.
     */
    private void authConnect(JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, 2429241)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, 2429241);
            return;
        }
        final String ssid = params.optString("ssid");
        final String bssid = params.optString("bssid");
        final String password = params.optString("password");
        long timeout = params.optLong("timeout", 8 * 1000);
        boolean force = params.optBoolean("force", false);
        boolean openLoc = params.optBoolean("openLoc", false);
        boolean openWifi = params.optBoolean("openWifi", false);
        boolean openOverlay = params.optBoolean("openOverlay", false);
        ConnectRequest request = new ConnectRequest.Builder()
                .setSsid(ssid)
                .setBssid(bssid)
                .setPassword(password)
                .setTimeout(timeout)
                .setOpenLoc(openLoc)
                .setOpenWifi(openWifi)
                .setOpenOverlay(openOverlay)
                .setForceConnect(force)
                .build();
        // Like the other connect actions, a failure arrives through onSuccess with an error body,
        // so the page checks the code to tell success from failure.
        BossWifiManager.getInstance().authConnect(request, new WifiConnectListener() {
            @Override
            public void onSuccess(WifiModel wifiModel) {
                try {
                    Map<String, String> resultMap = new HashMap<>();
                    resultMap.put("ssid", wifiModel.getSsid());
                    resultMap.put("bssid", wifiModel.getBssid());
                    if (callback != null) {
                        callback.onSuccess(BossWifiResponse.success(resultMap));
                    }
                } catch (Exception e) {
                    LogUtils.error("PinWifiManager", "BossWifiKnbInterfaceconnectWifi onSuccess error = " + e.getMessage());
                    if (callback != null) {
                        callback.onFail(-1, "json error");
                    }
                }

            }

            @Override
            public void onFail(WifiError error) {
                try {
                    if (callback != null) {
                        callback.onSuccess(BossWifiResponse.error(error.getCode(), error.getMessage()));
                    }
                } catch (Exception e) {
                    LogUtils.error("PinWifiManager", "BossWifiKnbInterfaceconnectWifi onFail error = " + e.getMessage());
                    callback.onFail(-1, "json error");
                }

            }
        });
    }

    /**
     * Asks LocationManager for one location fix and replies with the WifiLocation object, or with
     * onFail(-1, message) when locating fails.
     */
    private void getLocation(Context context, JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{context, params, callback}, this, changeQuickRedirect, 10382421)) {
            PatchProxy.accessDispatch(new Object[]{context, params, callback}, this, changeQuickRedirect, 10382421);
            return;
        }
        // When the page sends no "token", a fixed default string is passed to locate instead.
        String token = params.optString("token", "PRIVACY_TOKEN_PLACEHOLDER");
        // The token and a fixed true flag go to locate along with the listener. The answer comes
        // back asynchronously through the two overrides below.
        LocationManager.getInstance().locate(new LocationResultListener() {
            @Override
            public void onSuccess(WifiLocation wifiLocation) {
                try {
                    if (callback != null) {
                        callback.onSuccess(BossWifiResponse.success(wifiLocation));
                    }
                } catch (Throwable e) {
                    LogUtils.error("PinWifiManager", "BossWifiKnbInterfacegetLocation onSuccess error = " + e.getMessage());
                    // If serializing the location throws, the page gets onFail(-1, "json error").
                    callback.onFail(-1, "json error");
                }
            }

            @Override
            public void onFail(String msg) {
                try {
                    if (callback != null) {
                        // Location failures have no numeric code, so -1 is paired with the message
                        // that LocationManager gives.
                        callback.onFail(-1, msg);
                    }
                } catch (Throwable e) {
                    LogUtils.error("PinWifiManager", "BossWifiKnbInterfacegetLocation onFail error = " + e.getMessage());
                    callback.onFail(-1, "json error");
                }
            }
        }, token, true);
    }

    /**
     * Decrypts "aesData" on the caller's thread with AesUtils and returns the plaintext under
     * "aesResult". Any exception from AesUtils becomes onFail(-1, its message).
     */
    private void aesDecrypt(JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, 12675445)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, 12675445);
            return;
        }
        try {
            // A missing "aesData" is passed to AesUtils as an empty string, not null.
            String aesData = params.optString("aesData");
            String aesResult = AesUtils.decrypt(aesData);
            Map<String, String> resultMap = new HashMap<>();
            resultMap.put("aesResult", aesResult);
            if (callback != null) {
                callback.onSuccess(BossWifiResponse.success(resultMap));
            }
        } catch (Throwable e) {
            LogUtils.error("PinWifiManager", "BossWifiKnbInterfaceaesDecrypt error = " + e.getMessage());
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }

    /**
     * Mirror of aesDecrypt. It encrypts "aesData" synchronously and returns the ciphertext under
     * the same "aesResult" key, so the page reads both results the same way.
     */
    private void aesEncrypt(JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, 4585007)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, 4585007);
            return;
        }
        try {
            String aesData = params.optString("aesData");
            String aesResult = AesUtils.encrypt(aesData);
            Map<String, String> resultMap = new HashMap<>();
            resultMap.put("aesResult", aesResult);
            if (callback != null) {
                callback.onSuccess(BossWifiResponse.success(resultMap));
            }
        } catch (Throwable e) {
            LogUtils.error("PinWifiManager", "BossWifiKnbInterfaceaesEncrypt error = " + e.getMessage());
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }

    /**
     * Reports the remote config switch WifiHornConfig.isOpen() under "open". No device state is
     * checked.
     */
    private void isBossWifiOpen(JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, 7658068)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, 7658068);
            return;
        }
        try {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("open", WifiHornConfig.isOpen());
            if (callback != null) {
                callback.onSuccess(BossWifiResponse.success(resultMap));
            }
        } catch (Throwable e) {
            LogUtils.error("PinWifiManager", "BossWifiKnbInterfaceisBossWifiOpen error = " + e.getMessage());
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }

    /**
     * Tells the page whether it should ask the user for the overlay (floating window) permission,
     * and replies under "need".
     */
    private void needOverlayPermission(Context context, JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{context, params, callback}, this, changeQuickRedirect, 12832886)) {
            PatchProxy.accessDispatch(new Object[]{context, params, callback}, this, changeQuickRedirect, 12832886);
            return;
        }
        try {
            Map<String, Object> resultMap = new HashMap<>();
            //需要悬浮框权限
            if (DeviceUtils.isSupportOverlay() && DeviceUtils.isOverlayPermissionNeeded()) {
                if (WifiHornConfig.isKnbRequestOverlayPermission()) {
                    // The permission is checked against ContextUtils.getContext(), not the context
                    // that exec received.
                    if (PermissionUtils.hasOverlayPermission(ContextUtils.getContext())) {
                        // 此设备支持悬浮窗且有悬浮窗权限
                        resultMap.put("need", false);
                    } else {
                        // 此设备支持悬浮窗且没有悬浮窗权限
                        resultMap.put("need", true);
                    }
                } else {
                    // 配置项不需要申请悬浮窗权限
                    resultMap.put("need", false);
                }
            } else {
                //不需要悬浮框权限
                resultMap.put("need", false);
            }
            if (callback != null) {
                callback.onSuccess(BossWifiResponse.success(resultMap));
            }
        } catch (Throwable e) {
            LogUtils.error("PinWifiManager", "BossWifiKnbInterfaceneedOverlayPermission error = " + e.getMessage());
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }

    /**
     * Returns PinProviderManager's wake-up parameter map unchanged as the response data.
     */
    private void getWakeUpParams(JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, 15598896)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, 15598896);
            return;
        }
        try {
            Map<String, Object> wakeParams = PinProviderManager.getInstance().getWakeUpParams();
            if (callback != null) {
                callback.onSuccess(BossWifiResponse.success(wakeParams));
            }
        } catch (Throwable e) {
            LogUtils.error("PinWifiManager", "BossWifiKnbInterfacegetWakeUpParams error = " + e.getMessage());
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }

    /**
     * Opens the system Wi-Fi settings screen. Success is reported as soon as startActivity
     * returns, not when the user leaves the screen or changes anything.
     */
    private void openWifiSettings(Context context, JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{context, params, callback}, this, changeQuickRedirect, 2154346)) {
            PatchProxy.accessDispatch(new Object[]{context, params, callback}, this, changeQuickRedirect, 2154346);
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            // Needed because the context may not be an Activity. Android rejects startActivity
            // from a non-Activity context unless FLAG_ACTIVITY_NEW_TASK is set, and that rejection
            // would land in the catch below.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (callback != null) {
                callback.onSuccess(BossWifiResponse.success(true));
            }
        } catch (Throwable e) {
            LogUtils.error("PinWifiManager", "BossWifiKnbInterfaceopenWifiSettings error = " + e.getMessage());
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }

    /**
     * Reads the current Wi-Fi switch through a new WifiManagerProvider and replies under
     * "enabled". Unlike its neighbours, this method is public.
     */
    public void isWifiEnabled(Context context, JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{context, params, callback}, this, changeQuickRedirect, 9158408)) {
            PatchProxy.accessDispatch(new Object[]{context, params, callback}, this, changeQuickRedirect, 9158408);
            return;
        }
        try {
            WifiManagerProvider wifiManagerProvider = new WifiManagerProvider(context);
            boolean isWifiEnabled = wifiManagerProvider.isWifiEnabled();
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("enabled", isWifiEnabled);
            if (callback != null) {
                callback.onSuccess(BossWifiResponse.success(resultMap));
            }
        } catch (Throwable e) {
            LogUtils.error("PinWifiManager", "BossWifiKnbInterfaceisWifiEnabled error = " + e.getMessage());
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }

    /**
     * Asks the provider to turn Wi-Fi on. The success reply only means the call returned without
     * throwing; it does not confirm that Wi-Fi is on, so the page should use isWifiEnabled or the
     * state listener for that.
     */
    private void enableWifi(Context context, JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{context, params, callback}, this, changeQuickRedirect, 4487962)) {
            PatchProxy.accessDispatch(new Object[]{context, params, callback}, this, changeQuickRedirect, 4487962);
            return;
        }
        try {
            WifiManagerProvider wifiManagerProvider = new WifiManagerProvider(context);
            wifiManagerProvider.enableWifi();
            if (callback != null) {
                callback.onSuccess(BossWifiResponse.success(true));
            }
        } catch (Throwable e) {
            LogUtils.error("PinWifiManager", "BossWifiKnbInterfaceenableWifi error = " + e.getMessage());
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }

    /**
     * Registers a long-lived listener that may call the same callback many times, once for each
     * Wi-Fi or network change. Registration itself sends no reply, so the first reply the page
     * sees is the first event.
     */
    private void registerWifiStateListener(Context context, JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{context, params, callback}, this, changeQuickRedirect, 12112265)) {
            PatchProxy.accessDispatch(new Object[]{context, params, callback}, this, changeQuickRedirect, 12112265);
            return;
        }
        try {
            // With no "serviceId", the listener is keyed by TAG. Pages that omit it therefore
            // share that one id.
            String serviceId = params.optString("serviceId", BossWifiKnbInterface.TAG);
            WifiStateManager.getInstance().registerListener(new WifiStateListener() {
                @Override
                public void onWifiStateChanged(int state) {
                    // Only WIFI_STATE_ENABLED counts as on. Enabling, disabling, disabled and
                    // unknown all report wifiEnabled=false; for example, WIFI_STATE_ENABLING gives
                    // false.
                    boolean enabled = (state == WifiManager.WIFI_STATE_ENABLED);
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("wifiEnabled", enabled);
                    if (callback != null) {
                        callback.onSuccess(BossWifiResponse.success(resultMap));
                    }
                }

                @Override
                public void onNetworkChanged(boolean isSuccess) {
                    Map<String, Object> resultMap = new HashMap<>();
                    // The key is spelled "netWorkEnabled", and pages must match that spelling
                    // exactly.
                    resultMap.put("netWorkEnabled", isSuccess);
                    if (callback != null) {
                        callback.onSuccess(BossWifiResponse.success(resultMap));
                    }
                }

                @Override
                public String getServiceId() {
                    // The same id is later passed to removeListener by unregisterWifiStateListener
                    // and onDestroy.
                    return serviceId;
                }
            });
            // The id is recorded only after registerListener returns. If registration throws,
            // nothing is added, and onDestroy will not try to remove it.
            registeredServiceIds.add(serviceId);
        } catch (Throwable e) {
            LogUtils.error("PinWifiManager", "BossWifiKnbInterfaceregisterWifiStateListener error = " + e.getMessage());
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }

    /**
     * Removes the listener registered under "serviceId" (TAG when absent) and drops that id from
     * the shared set, then confirms with success(true).
     */
    private void unregisterWifiStateListener(Context context, JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{context, params, callback}, this, changeQuickRedirect, 5305520)) {
            PatchProxy.accessDispatch(new Object[]{context, params, callback}, this, changeQuickRedirect, 5305520);
            return;
        }
        try {
            String serviceId = params.optString("serviceId", BossWifiKnbInterface.TAG);
            // The id must match the one used at registration. A page that registered with a custom
            // id but unregisters without one removes the TAG listener instead.
            WifiStateManager.getInstance().removeListener(serviceId);
            registeredServiceIds.remove(serviceId);
            if (callback != null) {
                callback.onSuccess(BossWifiResponse.success(true));
            }
        } catch (Throwable e) {
            LogUtils.error("PinWifiManager", "BossWifiKnbInterfaceunregisterWifiStateListener error = " + e.getMessage());
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }

    /**
     * Sends a tracking event named by "tag", with optional "extra" fields, through EventTracker2.
     */
    private void sendBabel(Context context, JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{context, params, callback}, this, changeQuickRedirect, 3523167)) {
            PatchProxy.accessDispatch(new Object[]{context, params, callback}, this, changeQuickRedirect, 3523167);
            return;
        }
        try {
            String tag = params.optString("tag");
            // An empty or missing tag is refused with onFail(-1, "tag is null"), and nothing is
            // tracked.
            if (TextUtils.isEmpty(tag)) {
                if (callback != null) {
                    callback.onFail(-1, "tag is null");
                }
                return;
            }
            JSONObject val = params.optJSONObject("extra");
            // "extra" must be a JSON object. If it is absent or of another type, optJSONObject
            // yields null and a null map is tracked. Otherwise the object is converted to a map by
            // round-tripping through its string form.
            EventTracker2.track(tag, val == null ? null : JsonUtils.toMap(val.toString()));
            if (callback != null) {
                callback.onSuccess(BossWifiResponse.success(true));
            }
        } catch (Throwable e) {
            LogUtils.error("PinWifiManager", "BossWifiKnbInterfacesendBabel error = " + e.getMessage());
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }

    /**
     * Encrypts "data" with TTEUtils on a new worker thread and returns the Base64 result under
     * "result". Because the work happens off the caller's thread, the callback fires from that
     * thread after exec has returned.
     */
    private void tteEncrypt(JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, 5389364)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, 5389364);
            return;
        }
        try {
            // Jarvis.newThread creates a named thread. The outer try covers only creating and
            // starting it; failures inside the lambda are not caught there.
            Thread thread = Jarvis.newThread("BossWifi-tteEncrypt", () -> {
                // The lambda body has its own patch hook, checked with a null receiver because it
                // does not depend on the instance.
                if (PatchProxy.isSupport(new Object[]{params, callback}, null, changeQuickRedirect, 9531778)) {
                    PatchProxy.accessDispatch(new Object[]{params, callback}, null, changeQuickRedirect, 9531778);
                    return;
                }

                String data = params.optString("data");
                String encryptData;
                try {
                    // Only CipherException is caught. It becomes onFail(-1, message), and the
                    // return stops the success reply from also being sent.
                    encryptData = TTEUtils.encryptAndBase64EncodeStr(data);
                } catch (CipherException e) {
                    if (callback != null) {
                        callback.onFail(-1, e.getMessage());
                    }
                    return;
                }
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("result", encryptData);
                if (callback != null) {
                    callback.onSuccess(BossWifiResponse.success(resultMap));
                }
            });
            thread.start();
        } catch (Throwable e) {
            LogUtils.error("PinWifiManager", "BossWifiKnbInterfacetteEncrypt error = " + e.getMessage());
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }

    /**
     * Inverse of tteEncrypt. It expects Base64 ciphertext in "data", decrypts it on its own worker
     * thread, and returns the plaintext under "result".
     */
    private void tteDecrypt(JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, 2146257)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, 2146257);
            return;
        }
        try {
            Thread thread = Jarvis.newThread("BossWifi-tteDecrypt", () -> {
                if (PatchProxy.isSupport(new Object[]{params, callback}, null, changeQuickRedirect, 5828990)) {
                    PatchProxy.accessDispatch(new Object[]{params, callback}, null, changeQuickRedirect, 5828990);
                    return;
                }

                String data = params.optString("data");
                String decryptData;
                try {
                    // A missing "data" is passed on as an empty string. Any CipherException from
                    // the decode or decrypt is reported through onFail(-1, message).
                    decryptData = TTEUtils.decryptAndBase64DecodeStr(data);
                } catch (CipherException e) {
                    if (callback != null) {
                        callback.onFail(-1, e.getMessage());
                    }
                    return;
                }
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("result", decryptData);
                if (callback != null) {
                    callback.onSuccess(BossWifiResponse.success(resultMap));
                }
            });
            thread.start();
        } catch (Throwable e) {
            LogUtils.error("PinWifiManager", "BossWifiKnbInterfacetteDecrypt error = " + e.getMessage());
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }

    /**
     * Returns the SDK version as a fixed string under "result"; nothing is read at runtime.
     */
    private void getSdkVersion(JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, 10398923)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, 10398923);
            return;
        }
        try {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("result", "1.0.2.49");
            if (callback != null) {
                callback.onSuccess(BossWifiResponse.success(resultMap));
            }
        } catch (Throwable e) {
            LogUtils.error("PinWifiManager", "BossWifiKnbInterfacegetSdkVersion error = " + e.getMessage());
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }

    /**
     * Returns a fixed flavor string under "result".
     */
    private void getSdkFlavor(JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, 11075597)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, 11075597);
            return;
        }
        try {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("result", "kdb");
            if (callback != null) {
                callback.onSuccess(BossWifiResponse.success(resultMap));
            }
        } catch (Throwable e) {
            LogUtils.error("PinWifiManager", "BossWifiKnbInterfacegetSdkFlavor error = " + e.getMessage());
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }

    /**
     * Delegates to ScreenCaptureHelper, which answers the callback itself. Only an exception
     * thrown straight out of the helper reaches the onFail below.
     */
    private void isSupportScreenCapture(Context context, JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{context, params, callback}, this, changeQuickRedirect, 14463690)) {
            PatchProxy.accessDispatch(new Object[]{context, params, callback}, this, changeQuickRedirect, 14463690);
            return;
        }
        try {
            ScreenCaptureHelper.isSupported(context, params, callback);
        } catch (Throwable e) {
            LogUtils.error("PinWifiManager", "BossWifiKnbInterfacegetSdkBuildType error = " + e.getMessage());
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }

    /**
     * Starts screen capture through ScreenCaptureHelper, which owns the callback from then on. The
     * catch handles only failures thrown synchronously by the start call.
     */
    private void startScreenCapture(Context context, JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{context, params, callback}, this, changeQuickRedirect, 299215)) {
            PatchProxy.accessDispatch(new Object[]{context, params, callback}, this, changeQuickRedirect, 299215);
            return;
        }
        try {
            ScreenCaptureHelper.start(context, params, callback);
        } catch (Throwable e) {
            LogUtils.error("PinWifiManager", "BossWifiKnbInterfacestartScreenCapture error = " + e.getMessage());
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }

    /**
     * Stops screen capture through the helper. It catches Exception rather than Throwable, so an
     * Error thrown by the helper propagates out of exec.
     */
    private void stopScreenCapture(Context context, JSONObject params, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{context, params, callback}, this, changeQuickRedirect, 8806038)) {
            PatchProxy.accessDispatch(new Object[]{context, params, callback}, this, changeQuickRedirect, 8806038);
            return;
        }
        try {
            ScreenCaptureHelper.stop(context, params, callback);
        } catch (Exception e) {
            LogUtils.error("PinWifiManager", "BossWifiKnbInterfacestopScreenCapture error = " + e.getMessage());
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }

    /**
     * Detaches Wi-Fi state listeners when the page is torn down. Because the id set is static,
     * this also removes listeners that other instances of this class registered.
     */
    private void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2624257)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2624257);
            return;
        }
        // 当前页面被销毁时，认为是关闭注册的监听器能力
        WifiStateManager.getInstance().removeListener(BossWifiKnbInterface.TAG);
        // Every recorded id is removed first and the set is cleared only after the loop. Removing
        // entries from the set while iterating over it would throw
        // ConcurrentModificationException.
        for (String serviceId : registeredServiceIds) {
            WifiStateManager.getInstance().removeListener(serviceId);
        }
        registeredServiceIds.clear();

    }
}
