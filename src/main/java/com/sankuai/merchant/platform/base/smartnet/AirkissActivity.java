/*
 * Hosts the device network-setup flow. On creation it reads a target link and a page title from
 * the launching Intent, then looks up the SSID of the currently connected Wi-Fi. It picks one of
 * two fragment tags depending on whether that SSID is empty. createFragment turns "has_wifi" into
 * an AirkissNormalFragment carrying the SSID and target in its arguments, and any other tag into
 * AirkissNoWifiFragment. The public fields are filled in onCreate and read later by
 * createFragment, so they must be set before a fragment is requested.
 */
package com.sankuai.merchant.platform.base.smartnet;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.baseui.BaseFragment;
import com.sankuai.merchant.platform.fast.baseui.StackActivity;

import unnamed.WifiUtils;

public class AirkissActivity extends StackActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String wifiSsid;

    /**
     * Set to an empty string in onCreate, possibly replaced by loadIntentExtras, and forwarded by
     * createFragment under the "target" key.
     */
    public String targetUrl;

    public String pageTitle;

    static {
        Paladin.record(5124720375169989632L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = AirkissActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7838533)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7838533);
            return;
        }
        super.onCreate(savedInstanceState);
        // Reset before the extras are read, so a launch without an Intent leaves it empty.
        targetUrl = "";
        loadIntentExtras();
        // TextUtils.isEmpty is true for both null and "", so a missing title extra or query
        // parameter falls back to the default title.
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "配置设备上网";
        }
        setTitleText(pageTitle);
        // A null or empty SSID, for example when Wi-Fi is not connected, selects "no_wifi".
        // createFragment maps every tag other than "has_wifi" to the no-Wi-Fi fragment.
        wifiSsid = getConnectedSsid();
        if (TextUtils.isEmpty(wifiSsid)) {
            showFragment("no_wifi");
        } else {
            showFragment("has_wifi");
        }
    }

    private void loadIntentExtras() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AirkissActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15222948)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15222948);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Extras are read first. If the Intent also carries a data Uri, its "target" and
            // "title" query parameters replace them, and a parameter absent from the Uri replaces
            // the extra with null.
            targetUrl = intent.getStringExtra("target");
            pageTitle = intent.getStringExtra("title");
            Uri uri = intent.getData();
            if (uri != null) {
                targetUrl = uri.getQueryParameter("target");
                pageTitle = uri.getQueryParameter("title");
            }
        }
    }
/*
    从系统服务中获取当前已连接的 Wi-Fi 名称
*/
    private String getConnectedSsid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AirkissActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9152557)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9152557);
        }
        Context context = getApplicationContext();
        ConnectivityManager connectivityManager = null;
        NetworkInfo networkInfo = null;
        try {
            // Each system-service step is null-checked and wrapped in try/catch, so any failure
            // leaves networkInfo or wifiInfo null and the method returns null instead of throwing.
            if (context != null) {
                connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            }
        } catch (Exception e) {
        }
        WifiInfo wifiInfo = null;
        // Wi-Fi details are fetched only while the Wi-Fi network reports itself connected;
        // otherwise wifiInfo stays null.
        if (networkInfo != null && networkInfo.isConnected()) {
            try {
                android.net.wifi.WifiManager manager = null;
                if (context != null) {
                    manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                }
                if (manager != null) {
                    wifiInfo = WifiUtils.getConnectionInfo(manager);
                }
            } catch (Exception e) {
            }
        }
        String ssid = null;
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
            // A reported SSID may be wrapped in double-quote characters. They are stripped only
            // when present at both ends, so a quoted Shop becomes Shop, while an unquoted name is
            // returned unchanged.
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.replaceAll("^\"|\"$", "");
            }
        }
        return ssid;
    }
/*根据不同的状态切换Fragment正在展示的界面*/
    @Override
    public BaseFragment createFragment(String tag) {
        Object[] objArr = {tag};
        ChangeQuickRedirect changeQuickRedirect = AirkissActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13525896)) {
            return (BaseFragment) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13525896);
        }
        // "has_wifi" is the only tag whose fragment gets arguments. The keys "ssid" and "target"
        // are the ones AirkissNormalFragment.setArguments reads.
        if ("has_wifi".equals(tag)) {
            Bundle args = new Bundle();
            args.putString("ssid", wifiSsid);
            args.putString("target", targetUrl);
            AirkissNormalFragment airkissNormalFragment = new AirkissNormalFragment();
            airkissNormalFragment.setArguments(args);
            return airkissNormalFragment;
        }else{
            return new AirkissNoWifiFragment();
        }
    }

}
