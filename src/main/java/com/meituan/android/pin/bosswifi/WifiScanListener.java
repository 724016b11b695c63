package com.meituan.android.pin.bosswifi;

import com.meituan.android.pin.bosswifi.model.WifiError;
import com.meituan.android.pin.bosswifi.spi.model.WifiModel;

import java.util.List;

/**
 * Result of one Wi-Fi scan: either the list of networks found or the error that stopped it.
 */
public interface WifiScanListener {
    void onScanSuccess(List<WifiModel> list);

    void onScanFail(WifiError error);
}
