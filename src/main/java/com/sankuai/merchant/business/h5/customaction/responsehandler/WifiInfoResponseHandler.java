/*
 * Answers a bridge request with the BSSID and SSID of the current Wi-Fi connection. onHanderResult
 * goes from the bridge's activity to its application context, gets the connectivity and Wi-Fi
 * system services, and fills the two strings only when the active network is Wi-Fi. If either
 * string is non-empty, it builds a status-0 ResponseObj holding a WifiMacInfo and hands it to arg.
 * In every case it then passes 10 to arg.a, turns arg into a string with getDataString and sends
 * that back through jsBridge.jsResponseCallback.
 */
package com.sankuai.merchant.business.h5.customaction.responsehandler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.Keep;

import com.meituan.android.interfaces.f;
import com.meituan.android.mtnb.JsAbstractResponseHandler;
import com.meituan.android.mtnb.JsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.h5.WifiMacInfo;

import java.io.Serializable;

public class WifiInfoResponseHandler extends JsAbstractResponseHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WifiInfoResponseHandler(JsBridge jsBridge) {
        super(jsBridge);
    }

    @Override
    protected void onHanderResult(f arg) {
        // When a Robust patch is loaded and supports this method id, the patched code runs and the
        // body below is skipped.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{arg}, this, changeQuickRedirect, false, 16453)) {
            PatchProxy.accessDispatchVoid(new Object[]{arg}, this, changeQuickRedirect, false, 16453);
            return;
        }
        // Both start empty, so a missing activity, context, service or connection leaves them
        // empty and no data object is attached.
        String bssid = "";
        String ssid = "";
        Context activity = jsBridge.getActivity();
        if (activity != null) {
            Context context = activity.getApplicationContext();
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // The type check means a device whose active network is mobile data, or that has
                // no active network, reports nothing.
                if (wifiManager != null && cm != null && cm.getActiveNetworkInfo() != null
                        && cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiInfo wi = wifiManager.getConnectionInfo();
                    if (wi != null) {
                        bssid = wi.getBSSID();
                        ssid = wi.getSSID();
                    }
                }
            }
        }
        ResponseObj responseObj = new ResponseObj();
        // Data is attached when at least one value is non-empty; with both empty, arg is sent
        // without a ResponseObj.
        if (!bssid.isEmpty() || !ssid.isEmpty()) {
            responseObj.setStatus(0);
            responseObj.setData(new WifiMacInfo(bssid, ssid));
            arg.a(responseObj);
        }
        arg.a(10);
        String resultStr = getDataString(arg);
        jsBridge.jsResponseCallback(resultStr);
    }

    /**
     * Serializable envelope for the reply; only status and data are set here, so message stays
     * null.
     */
    @Keep
    private static class ResponseObj<T>  implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int status;
        private String message;
        private T data;

        ResponseObj() {}

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }
    }
}
