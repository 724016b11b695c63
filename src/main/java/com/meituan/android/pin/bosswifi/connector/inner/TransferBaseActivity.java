/*
 * Receives a Wi-Fi connect request through the launching intent, checks it, and hands the scene,
 * network model and password to a subclass through startConnect. The subclass reports back with
 * notifySuccess or notifyFail. These look up a ConnectCallback in CallbackRegistry by the numeric
 * id carried in the intent, then finish the activity. The callback id and model are written to
 * saved state and read back after recreation. New intents are passed on to BaseWifiFragment
 * children, and the back key is ignored.
 */
package com.meituan.android.pin.bosswifi.connector.inner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.pin.bosswifi.connector.inner.ConnectCallback;
import com.meituan.android.pin.bosswifi.model.WifiError;
import com.meituan.android.pin.bosswifi.spi.model.WifiModel;
import com.meituan.android.pin.bosswifi.spi.model.WifiSecurity;
import com.meituan.android.pin.bosswifi.utils.CallbackRegistry;
import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class TransferBaseActivity extends FragmentActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String scene;
    public WifiModel model;
    public String password;
    /**
     * Key into CallbackRegistry; it stays 0 when the intent has no "_callback" extra, so the
     * registry lookups then use id 0.
     */
    public long callbackId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch redirect is installed for this method, the call goes to it and the body
        // below is skipped; the same guard opens each method here.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6394542)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6394542);
            return;
        }
        super.onCreate(savedInstanceState);
        LogUtils.debug("PinWifiManager", "TransferBaseActivity onCreate");
        try {
            // A data URI takes priority: only its "_scene" parameter is read and onCreate returns,
            // so startConnect is not called and no callback is notified.
            Uri uri = getIntent().getData();
            if (null != uri) {
                LogUtils.info("PinWifiManager", "TransferBaseActivity uri = " + uri);
                scene = uri.getQueryParameter("_scene");
                return;
            }
            if (getIntent().hasExtra("_scene")) {
                scene = getIntent().getStringExtra("_scene");
            }
            if (getIntent().hasExtra("_model")) {
                model = (WifiModel) getIntent().getSerializableExtra("_model");
            }
            if (getIntent().hasExtra("_password")) {
                password = getIntent().getStringExtra("_password");
            }
            if (getIntent().hasExtra("_callback")) {
                // -1 is both the getLongExtra default and the rejected value, so a "_callback"
                // extra that equals -1 or is not stored as a long ends the activity without a
                // result.
                this.callbackId = getIntent().getLongExtra("_callback", -1);
                if (this.callbackId == -1) {
                    finish();
                    return;
                }
            }
            // An OPEN network may come without a password; any other security needs a non-empty
            // one. For example, a secured model with a null password ends here with
            // CONNECT_WIFI_ADD_PARAM_ERROR and the activity finishes.
            if (model == null || (model.getSecurity() != WifiSecurity.OPEN && TextUtils.isEmpty(password))) {
                notifyFail(WifiError.CONNECT_WIFI_ADD_PARAM_ERROR);
                return;
            }
            startConnect(scene, model, password);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.info("PinWifiManager", "TransferActivity-->onCreate e = " + e.getMessage());
            notifyFail(WifiError.CONNECT_FAIL);
        }
    }

    /**
     * Implementations start the connection and should end in notifySuccess or notifyFail, which
     * report to the caller and finish the activity.
     */
    public abstract void startConnect(String str, WifiModel wifiModel, String str2);

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 4740605)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 4740605);
            return;
        }
        super.onNewIntent(intent);
        // Only fragments that are BaseWifiFragment instances receive the new intent; others are
        // skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseWifiFragment) {
                ((BaseWifiFragment) fragment).onNewIntent(intent);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, 16025978)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, 16025978);
            return;
        }
        try {
            LogUtils.info("PinWifiManager", "TransferActivity-->onSaveInstanceState");
            // Only callbackId and model are saved; scene and password are not, and onCreate reads
            // the intent again when the activity is recreated.
            outState.putLong("_callback", this.callbackId);
            outState.putSerializable("_model", this.model);
            super.onSaveInstanceState(outState);
        } catch (Throwable th) {
            LogUtils.info("PinWifiManager", "TransferActivity-->onSaveInstanceState e = " + th.getMessage());
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, 7533153)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, 7533153);
            return;
        }
        try {
            super.onRestoreInstanceState(outState);
            LogUtils.info("PinWifiManager", "TransferActivity-->onRestoreInstanceState");
            // This runs after onCreate, so values restored here replace the ones it read. Without
            // a "_callback" key the model is not restored either.
            if (!outState.containsKey("_callback")) {
                return;
            }
            long callbackId = outState.getLong("_callback", -1);
            // A saved -1 leaves the id read in onCreate unchanged.
            if (callbackId != -1) {
                this.callbackId = callbackId;
            }
            if (outState.containsKey("_model")) {
                this.model = (WifiModel) outState.getSerializable("_model");
            }
        } catch (Throwable th) {
            LogUtils.info("PinWifiManager", "TransferActivity-->onRestoreInstanceState e = " + th.getMessage());
        }
    }

    /**
     * Not calling super means the back key does not finish the activity; it closes through
     * notifySuccess or notifyFail.
     */
    @Override
    public void onBackPressed() {
    }

    public void notifySuccess(String ssid, String bssid) {
        if (PatchProxy.isSupport(new Object[]{ssid, bssid}, this, changeQuickRedirect, 11503168)) {
            PatchProxy.accessDispatch(new Object[]{ssid, bssid}, this, changeQuickRedirect, 11503168);
            return;
        }
        // When nothing is registered under this id, no one is notified, but the activity still
        // finishes.
        ConnectCallback callback = CallbackRegistry.get(this.callbackId);
        if (null != callback) {
            LogUtils.info("PinWifiManager", "TransferActivity-->notifySuccess ssid = " + ssid + " bssid = " + bssid);
            callback.onSuccess(ssid, bssid);
        }
        finish();
    }

    public void notifyFail(WifiError error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 15078502)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 15078502);
            return;
        }
        // Same lookup as notifySuccess; the error is passed to onFail before finishing.
        ConnectCallback callback = CallbackRegistry.get(this.callbackId);
        if (null != callback) {
            LogUtils.info("PinWifiManager", "TransferActivity-->notifyFail error = " + error);
            callback.onFail(error);
        }
        finish();
    }
}
