package com.android.scancenter.scan.callback;

import android.support.annotation.NonNull;

import com.android.scancenter.scan.data.BleDevice;

import java.util.List;

/**
 * Hears a Bluetooth LE scan: its start, each device found (on the main thread, and on the scan
 * thread), a failure, and the devices found when it finishes.
 */
public interface ScanListener {

    void onStart(boolean success);

    void onReceivedResult(@NonNull BleDevice device);

    void onThreadReceivedResult(@NonNull BleDevice device);

    void onFailed(Exception e);

    void onFinish(List<BleDevice> results);
}
