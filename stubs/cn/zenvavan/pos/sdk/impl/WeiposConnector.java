/*
 * Stand-in for the WangPOS terminal SDK (cn.zenvavan.pos.sdk), which is not served. Only the
 * members the app calls, under the names it calls them by. This host has no WangPOS terminal.
 */
package cn.zenvavan.pos.sdk.impl;

import android.content.Context;
import android.util.Log;

import cn.zenvavan.service.IWeiposService;

import java.util.Locale;

/**
 * The connection to the terminal service that the SDK's device classes bind their services
 * through. Off a WangPOS terminal there is no terminal service: it never connects, so no device
 * service is bound.
 */
public class WeiposConnector {

    private static final String TAG = "WeiposConnector";

    private static final WeiposConnector INSTANCE = new SdkContext();

    private Context context;

    private IWeiposService weiposService;

    WeiposConnector() {
    }

    public static WeiposConnector getInstance() {
        return INSTANCE;
    }

    /** Keeps the app context the connection works for (the entry's init hands it in). */
    void attach(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public String getPackageName() {
        return context == null ? null : context.getPackageName();
    }

    public boolean isConnected() {
        return weiposService != null;
    }

    /** Connects if not yet connected; false when there is no terminal service to connect to. */
    public boolean ensureConnected() {
        if (!isConnected()) {
            Log.w(TAG, "no WangPOS terminal service on this device");
        }
        return isConnected();
    }

    public IWeiposService getWeiposService() {
        return weiposService;
    }

    public void showError(String message) {
        Log.e(TAG, message);
    }

    public void logMissingService(String name) {
        Log.w(TAG, "service not bound: " + name);
    }

    public static boolean isChineseLocale(Context context) {
        Locale locale = context == null ? Locale.getDefault()
                : context.getResources().getConfiguration().getLocales().get(0);
        return "zh".equals(locale.getLanguage());
    }
}
