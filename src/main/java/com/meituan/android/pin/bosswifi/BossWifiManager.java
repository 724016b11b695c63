/*
 * Declares the public Wi-Fi API, with every operation left abstract here: a single scan, ongoing
 * scan listeners, connect and disconnect by SSID, captive-portal checks, error handling, a
 * connectivity tracker and an extras provider. The static init and getInstance forward to
 * BossWifiManagerImpl, so callers reach the concrete manager through this type. Each static method
 * and the constructor first lets a Robust patch take the call through changeQuickRedirect.
 */
package com.meituan.android.pin.bosswifi;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;

import com.meituan.android.pin.bosswifi.model.WifiError;
import com.meituan.android.pin.bosswifi.model.request.ConnectRequest;
import com.meituan.android.pin.bosswifi.model.request.ScanRequest;
import com.meituan.android.pin.bosswifi.net.CaptivePortalListener;
import com.meituan.android.pin.bosswifi.net.ConnectivityTracker;
import com.meituan.android.pin.bosswifi.provider.IExtraProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public abstract class BossWifiManager {
    public static final String TAG = "PinWifiManager";
    // Robust hot-patch hook: each method first offers the call to a loaded patch
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If a loaded patch claims this method's id, the patch receives the context and the
        // delegation to BossWifiManagerImpl is skipped.
        if (PatchProxy.isSupport(args, null, redirect, 10218480)) {
            PatchProxy.accessDispatch(args, null, redirect, 10218480);
            return;
        }
        BossWifiManagerImpl.init(context);
    }

    public static BossWifiManager getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A patch that claims the call supplies the instance instead, cast back to
        // BossWifiManager.
        if (PatchProxy.isSupport(args, null, redirect, 149399)) {
            return (BossWifiManager) PatchProxy.accessDispatch(args, null, redirect, 149399);
        }
        return BossWifiManagerImpl.getInstance();
    }

    public BossWifiManager(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Apart from this patch check the constructor keeps no state, and the context argument is
        // not stored here.
        if (PatchProxy.isSupport(args, this, redirect, 3643110)) {
            PatchProxy.accessDispatch(args, this, redirect, 3643110);
            return;
        }
    }

    public abstract void startOnceScan(ScanRequest request, WifiScanListener wifiScanListener);

    public abstract void registerWifiScanListener(WifiScanListener wifiScanListener);

    public abstract void unregisterWifiScanListener(WifiScanListener wifiScanListener);

    public abstract void connect(ConnectRequest request, WifiConnectListener wifiConnectListener);

    @Deprecated
    public abstract void authConnect(ConnectRequest request, WifiConnectListener wifiConnectListener);

    /**
     * Unlike connect and scanning, it reports its outcome synchronously as a returned WifiError
     * rather than through a listener.
     */
    public abstract WifiError disconnect(final String matchSsid);

    public abstract void checkWifiNeedCaportal(Activity activity, String ssid, CaptivePortalListener captivePortalListener);
    public abstract void startCaptivePortalActivity(Activity activity, String ssid);
    public abstract void handleWifiError(Activity activity, String ssid, WifiError error);
    public abstract ConnectivityTracker getNetworkConnectivityTracker();
    public abstract void setExtraProvider(IExtraProvider extraProvider);
}
