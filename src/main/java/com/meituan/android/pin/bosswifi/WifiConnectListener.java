package com.meituan.android.pin.bosswifi;

import com.meituan.android.pin.bosswifi.model.WifiError;
import com.meituan.android.pin.bosswifi.spi.model.WifiModel;

/**
 * Result of one connect request: the network now joined, or the error that stopped it.
 */
public interface WifiConnectListener {
    void onSuccess(WifiModel wifiModel);

    void onFail(WifiError error);
}
