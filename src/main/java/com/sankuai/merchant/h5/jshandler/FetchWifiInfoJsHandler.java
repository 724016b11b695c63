/*
 * Answers a JavaScript bridge call with the BSSID and SSID of the Wi-Fi network the device is
 * using. It goes from the host activity to the application context, then to the connectivity and
 * Wi-Fi services. At the first step that yields nothing, it sends the same "wrong wifi info" error
 * and returns. Any exception along the way is reported and ends in that same error.
 */
package com.sankuai.merchant.h5.jshandler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ExceptionReporter;

import org.json.JSONObject;

public class FetchWifiInfoJsHandler extends BaseJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("68c97810a2fd7f6e45b7cb66c93aecf2");
    }

    @Override
    public void exec() {
        // Robust hot-patch hook
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d19db249ee169f4fbe6bbaf2b25c2f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d19db249ee169f4fbe6bbaf2b25c2f3");
            return;
        }
        // Stays empty unless the catch runs; the early returns inside the try send their own error
        // and never reach the final check.
        String errorMessage = "";
        JSONObject resultObject = new JSONObject();
        try {
            Context activity;
            if ((activity = jsHost().getActivity()) == null) {
                jsCallbackErrorMsg("wrong wifi info");
                return;
            }
            Context context;
            if ((context = activity.getApplicationContext()) == null) {
                jsCallbackErrorMsg("wrong wifi info");
                return;
            }
            // The system services are taken from the application context, not from the activity
            // itself.
            ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifi == null || conManager == null) {
                jsCallbackErrorMsg("wrong wifi info");
                return;
            }
            // only reports details when the active network is Wi-Fi
            NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
            // With no active network, getActiveNetworkInfo returns null, so this call throws and
            // control goes to the catch below.
            if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                jsCallbackErrorMsg("wrong wifi info");
                return;
            }
            WifiInfo info = wifi.getConnectionInfo();
            if (info == null) {
                jsCallbackErrorMsg("wrong wifi info");
                return;
            }
            // The BSSID, the access point's hardware address, is sent under the key mac.
            String mac = info.getBSSID();
            String ssid = info.getSSID();
            resultObject.put("mac", mac);
            resultObject.put("ssid", ssid);
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            errorMessage = "wrong wifi info";
        }
        // Reached only when the try completes or throws; each early return above has already
        // replied.
        if (TextUtils.isEmpty(errorMessage))
            jsCallback(resultObject);
        else
            jsCallbackErrorMsg(errorMessage);
    }
}
