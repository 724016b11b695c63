/*
 * Shows a device network-setup screen that picks one of two fragments by whether the phone is on
 * Wi-Fi. onCreate resets the target, then reads the target and title from the launch intent, where
 * URI query parameters replace extras. It applies a default title and looks up the current Wi-Fi
 * SSID. A non-empty SSID leads to the "has_wifi" tag, for which getFragment builds a fragment
 * carrying the SSID and target. Otherwise the "no_wifi" tag is shown. The fields must be set
 * before showFragment, because getFragment builds its arguments from them.
 */
package com.sankuai.merchant.smartnet;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.baseui.BaseFragment;
import com.sankuai.merchant.baseui.StackActivity;

public class AirkissActivity extends StackActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are the fragment tags passed to showFragment; getFragment matches only
     * HAS_WIFI_CONNECTION, and any other tag gives the no-Wi-Fi fragment.
     */
    private static final String HAS_WIFI_CONNECTION = "has_wifi";
    private static final String NO_WIFI_CONNECTION = "no_wifi";
    /**
     * KEY_SSID is used only as an argument key for the fragment. KEY_TARGET and KEY_TITLE name
     * both intent extras and URI query parameters, and KEY_TARGET is also a fragment argument key.
     */
    public static final String KEY_SSID = "ssid";
    public static final String KEY_TARGET = "target";
    public static final String KEY_TITLE = "title";
    /**
     * This is null when the phone is not on a connected Wi-Fi network.
     */
    private String wifiSSID;
    /**
     * It is set to "" in onCreate, but resolveIntent replaces it whenever an intent exists, so it
     * can end up null if neither source gives a target.
     */
    private String connectTarget;
    private String title;

    public AirkissActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33b7aa19960c0de15e5bd1524ef3aced", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33b7aa19960c0de15e5bd1524ef3aced", new Class[0], Void.TYPE);
        }
    }

    /**
     * The method returns the connected Wi-Fi network's SSID, or null when there is no Wi-Fi
     * NetworkInfo, it is not connected, or WifiManager is unavailable. Exceptions from the system
     * services are reported and then treated as no connection.
     */
    private String getWifiSSID() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50a18643ada0d175d2b4ff4dda99624b", 4611686018427387904L, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50a18643ada0d175d2b4ff4dda99624b", new Class[0], String.class);
        } else {
            Context context = this.getApplicationContext();
            NetworkInfo info = null;
            try {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connMgr != null) {
                    info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                }
            } catch (Exception e) {
                ExceptionReporter.getInstance().report(e);
            }
            WifiInfo wifiInfo = null;
            // Connection info is only asked for once the Wi-Fi network reports that it is
            // connected.
            if (info != null && info.isConnected()) {
                try {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager != null) {
                        wifiInfo = wifiManager.getConnectionInfo();
                    }
                } catch (Exception e) {
                    ExceptionReporter.getInstance().report(e);
                }
            }
            if (wifiInfo != null) {
                String wifiSSID = wifiInfo.getSSID();
                // From API 17, getSSID wraps names that decode as UTF-8 in double quotes. The
                // regex strips one leading and one trailing quote, so "\"Shop\"" becomes Shop; a
                // name quoted on one side only is left as it is.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (wifiSSID.startsWith("\"") && wifiSSID.endsWith("\"")) {
                        wifiSSID = wifiSSID.replaceAll("^\"|\"$", "");
                    }
                }
                return wifiSSID;
            } else {
                return null;
            }
        }
    }

    private void resolveIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "702beb203bc19cc05eb0effe5ff5c143", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "702beb203bc19cc05eb0effe5ff5c143", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            connectTarget = intent.getStringExtra(KEY_TARGET);
            title = intent.getStringExtra(KEY_TITLE);

            // Data 中的参数优先于 Extra
            Uri uri = intent.getData();
            if (uri != null) {
                connectTarget = uri.getQueryParameter(KEY_TARGET);
                title = uri.getQueryParameter(KEY_TITLE);
            }
        }
    }

    @Override
    public BaseFragment getFragment(String fragmentTag) {
        if (PatchProxy.isSupport(new Object[]{fragmentTag}, this, changeQuickRedirect, false, "0fdce9874cc85fc9239b41331f100309", 4611686018427387904L, new Class[]{String.class}, BaseFragment.class)) {
            return (BaseFragment) PatchProxy.accessDispatch(new Object[]{fragmentTag}, this, changeQuickRedirect, false, "0fdce9874cc85fc9239b41331f100309", new Class[]{String.class}, BaseFragment.class);
        } else if(HAS_WIFI_CONNECTION.equals(fragmentTag)){
            Bundle data = new Bundle();
            data.putString(KEY_SSID, wifiSSID);
            data.putString(KEY_TARGET, connectTarget);

            BaseFragment baseFragment = new AirkissNormalFragment();
            baseFragment.setArguments(data);
            return baseFragment;
        } else {
            // This covers NO_WIFI_CONNECTION and any unknown tag: a new fragment with no
            // arguments.
            return new AirkissNoWifiFragment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3ff63c52de996491e42f29193e96cc79", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3ff63c52de996491e42f29193e96cc79", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        connectTarget = "";
        resolveIntent();
        // An empty or absent title from both the extras and the URI falls back to the built-in
        // default.
        if (TextUtils.isEmpty(title)) {
            title = "配置设备上网";
        }
        setTitleText(title);
        // The SSID is read once at creation, so a later change of network does not switch the
        // fragment shown.
        wifiSSID = getWifiSSID();
        if (TextUtils.isEmpty(wifiSSID)) {
            showFragment(NO_WIFI_CONNECTION);
        } else {
            showFragment(HAS_WIFI_CONNECTION); // 当前处于wifi的网络
        }
    }
}
