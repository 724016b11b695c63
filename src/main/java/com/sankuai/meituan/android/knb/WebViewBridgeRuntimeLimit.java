/*
 * In debug builds, wraps a KNB web view's JavaScript bridge so that calls to bridge methods
 * without a mapped counterpart are blocked. hookWebViewBridge registers a KNBInterface subclass
 * under "KNBTitansX", built around the delegate read by reflection from the compat's "mDelegate"
 * field. Each sendMessage URL is reduced to its method name by getBridgeMethod. isValidBridge then
 * looks that name up in WEBVIEW_2_MC_BRIDGE_MAP. Allowed calls go on to the base interface, and
 * rejected ones only show a toast.
 */
package com.sankuai.meituan.android.knb;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class WebViewBridgeRuntimeLimit {

    /**
     * Consulted at the start of each static method; when it supports the method's id, the call is
     * dispatched to it and its result returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "WebViewBridgeLimit";
    // WebView bridge name -> corresponding bridge name; an empty value marks the bridge as not allowed
    public static final Map<String, String> WEBVIEW_2_MC_BRIDGE_MAP;

    public static boolean isOpen;

    static {
        a.c(-5895035021516730687L);
        // Read once at class load; hookWebViewBridge does nothing while this is false.
        isOpen = APIEnviroment.getInstance().isDebug();
        WEBVIEW_2_MC_BRIDGE_MAP = new HashMap<String, String>() {
            {
                put("getAppInfo", "");
                put("sendLog", "");
                put("sendSnifferLog", "");
                put("openScheme", "navigateTo");
                put("openPage", "navigateTo");
                put("jumpPage", "navigateTo");
                put("jumpWebview", "navigateToForResult");
                put("openMiniProgram", "setResult");
                put("subscribe", "subscribe");
                put("unsubscribe", "unSubscribe");
                put("publish", "send");
                put("setResult", "");
                put("uploadImage", "");
                put("uploadMedia", "");
                put("setStorage", "setStorage");
                put("getStorage", "getStorage");
                put("clearStorage", "removeStorage");
                put("chooseImage", "");
                put("previewImage", "");
                put("getMediaFrame", "");
                put("getImageInfo", "");
                put("getLocation", "");
                put("stopLocating", "");
                put("getCity", "");
                put("pickCity", "");
                put("lxlog", "writePageView");
                put("requestPermission", "");
                put("getContactList", "");
                put("pickContact", "");
                put("getNetworkType", "");
                put("getWifiInfo", "");
                put("scanQRCode", "");
                put("vibrate", "");
                put("isInstalledApp", "");
                put("getFingerprint", "");
                put("capture", "");
                put("setupEvent", "");
                put("share", "");
                put("shareMiniProgram", "");
                put("shareImage", "");
                put("installApp", "");
                put("sendSMS", "");
                put("toast", "");
                put("autoLock", "");
                put("closeWindow", "quit");
            }
        };
    }

    private static String getBridgeMethod(String url) {
        Object[] args = {url};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8324050)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 8324050);
        }
        // Empty input yields "", which sendMessage forwards without any check.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("js://_")) {
            Uri uri = Uri.parse(url);
            if (uri.isHierarchical()) {
                // Yields null when no "method" parameter is present; callers test with
                // TextUtils.isEmpty, so null is treated like "".
                return uri.getQueryParameter("method");
            }
        }
        return "";
    }

    private static KNBWebCompatDelegate getKNBWebCompatDelegate(KNBWebCompat webCompat) {
        Object[] args = {webCompat};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 6866243)) {
            return (KNBWebCompatDelegate) PatchProxy.accessDispatch(args, null, redirect, 6866243);
        }

        // getDeclaredFields covers only the runtime class itself, not its superclasses.
        Field[] fields = webCompat.getClass().getDeclaredFields();
        for (Field field : fields) {
            if ("mDelegate" == field.getName()) {
                field.setAccessible(true);
                try {
                    return (KNBWebCompatDelegate) field.get(webCompat);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when no matching field is found or reading it failed; the null is then passed to
        // the KNBInterface constructor.
        return null;
    }

    public static void hookWebViewBridge(final KNBWebCompat webCompat) {

        Object[] args = {webCompat};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15506382)) {
            PatchProxy.accessDispatch(args, null, redirect, 15506382);
            return;
        }

        if (!isOpen) {
            return;
        }

        if (webCompat == null) {
            return;
        }

        final WebView webView = webCompat.getWebView();

        // Registering under this name makes pages reach this wrapper for their bridge calls.
        webView.addJavascriptInterface(new KNBInterface(getKNBWebCompatDelegate(webCompat)) {
            @Override
            @JavascriptInterface
            public void sendMessage(String url) {

                String bridgeMethod = getBridgeMethod(url);
                if (!TextUtils.isEmpty(bridgeMethod) && !isValidBridge(bridgeMethod)) {
                    Toast.makeText(webView.getContext(), "非法桥" + bridgeMethod, Toast.LENGTH_SHORT).show();
                } else {
                    super.sendMessage(url);
                }
                new StringBuilder().append("sendMessage#\t").append(bridgeMethod).append("\t").append(url);
            }
        }, "KNBTitansX");
    }

    private static boolean isValidBridge(String url) {
        Object[] args = {url};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5891553)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 5891553);
        }
        // Names missing from the map give null and are rejected just like names mapped to "".
        String s = WEBVIEW_2_MC_BRIDGE_MAP.get(url);
        new StringBuilder().append("isValidBridge#\t").append(url).append("\t").append(s);
        return !TextUtils.isEmpty(s);
    }
}
