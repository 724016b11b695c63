package com.android.scancenter.scan.data;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.Nullable;

/**
 * One Bluetooth LE device seen by a scan: the device, its signal strength, the advertised record
 * and when it was seen.
 */
public class BleDevice {
    @Nullable
    public final BluetoothDevice device;
    public final int rssi;
    @Nullable
    public final byte[] scanRecord;
    public final long timestampMillis;

    public BleDevice(@Nullable BluetoothDevice device, int rssi, @Nullable byte[] scanRecord, long timestampMillis) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestampMillis = timestampMillis;
    }

    /** The device's hardware address, or null when unknown. */
    @Nullable
    public String getAddress() {
        return device == null ? null : device.getAddress();
    }
}
