/*
 * Wraps a possibly null Bluetooth adapter so callers can start and stop both legacy and
 * Lollipop-style LE scans without their own null checks. Start methods return false when the
 * adapter is missing or disabled instead of throwing. Stop methods do nothing in those cases and
 * swallow exceptions the platform raises. A scan started through one API must be stopped through
 * the matching one with the same callback object.
 */
package com.android.scancenter.scan.util;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;

import java.util.List;

public class BluetoothScanner {
    @Nullable
    private final BluetoothAdapter adapter;

    public BluetoothScanner(@Nullable BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean isEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    public boolean startLeScan(@NonNull BluetoothAdapter.LeScanCallback callback) {
        // Short-circuits, so the adapter is only called when it exists and is enabled; false
        // covers both a refused start and a missing adapter.
        return isEnabled() && adapter.startLeScan(callback);
    }

    public void stopLeScan(@NonNull BluetoothAdapter.LeScanCallback callback) {
        if (adapter != null) {
            try {
                adapter.stopLeScan(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean startScan(@NonNull List<ScanFilter> filters,
                             @NonNull ScanSettings settings,
                             @NonNull ScanCallback callback) {
        BluetoothLeScanner scanner = getLeScanner();

        // Both conditions must hold; true only means the request was handed to the platform, not
        // that results will arrive.
        if (!isEnabled() || scanner == null) {
            return false;
        }
        scanner.startScan(filters, settings, callback);
        return true;
    }

    @Nullable
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private BluetoothLeScanner getLeScanner() {
        if (adapter != null) {
            return adapter.getBluetoothLeScanner();
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean hasLeScanner() {
        return getLeScanner() != null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void stopScan(@NonNull ScanCallback callback) {
        if (!isEnabled()) {
            return;
        }

        BluetoothLeScanner scanner = getLeScanner();

        if (scanner == null) {
            return;
        }
        // Stopping is only attempted in the ON state, and platform exceptions are logged rather
        // than propagated, so cleanup never fails the caller.
        if (isBluetoothOn()) {
            try {
                scanner.stopScan(callback);
            } catch (Exception e) {
                Log.e("ble", " " + e.getMessage());
            }
        }
    }

    public boolean isBluetoothOn() {
        if (adapter == null) {
            return false;
        }
        return adapter.getState() == BluetoothAdapter.STATE_ON;
    }

    @RequiresApi
    public boolean isOffloadedBatchingSupported() {
        if (adapter == null) {
            return false;
        }
        return adapter.isOffloadedScanBatchingSupported();
    }
}
