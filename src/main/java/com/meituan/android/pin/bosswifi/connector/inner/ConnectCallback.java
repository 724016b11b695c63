package com.meituan.android.pin.bosswifi.connector.inner;

import com.meituan.android.pin.bosswifi.model.WifiError;

/**
 * Told how a connection started through TransferActivity ended. It is registered in
 * CallbackRegistry, and the activity finds it by the id it was started with.
 */
public interface ConnectCallback {
    void onSuccess(String ssid, String bssid);

    void onFail(WifiError error);
}
