/*
 * Tracks Bluetooth adapter state and device discovery for a context, and reports both through an
 * OnBluetoothDiscoverListener. The constructor registers a receiver for found-device,
 * discovery-finished, adapter-state and bond-state actions. It then reports the starting adapter
 * status and subscribes to EventBus for connection state events. Adapter status 1 means on and 0
 * means off; with auto discovery enabled, status 1 starts a scan. Discovery status is 0 when a
 * scan starts, then 2 or 1 at the end, depending on whether any device was found. onDestroy must
 * be called to stop scanning and undo both registrations.
 */
package com.dianping.edmobile.bluetoothserver.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dianping.edmobile.bluetoothserver.BluetoothServerDevice;
import com.dianping.edmobile.bluetoothserver.listener.OnBluetoothDiscoverListener;
import com.dianping.edmobile.bluetoothserver.model.OnStateChangeEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BluetoothServerDiscoverUtils {
    private Context context;

    private boolean isAutoDiscoveryDevices;
    private OnBluetoothDiscoverListener onPrinterDisvocerListener;
    /**
     * Cleared when each scan starts and set by any found device, so the finish status tells
     * whether this scan found anything.
     */
    private boolean hasNewFoundedDevice = false;

    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) return;
            if (intent.getAction().equals(BluetoothDevice.ACTION_FOUND)) {
                BluetoothServerDevice device;
                BluetoothDevice info = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                device = new BluetoothServerDevice(info);
                // Only a non-null device marks the scan as having found something and is passed to
                // the listener.
                if (info != null) {
                    hasNewFoundedDevice = true;
                    PrinterLog.d("ACTION_FOUND");
                    if (onPrinterDisvocerListener != null) onPrinterDisvocerListener.newFoundedDevice(device);
                }
            } else if (intent.getAction().equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                PrinterLog.d("ACTION_DISCOVERY_FINISHED");
                // Example: a scan with at least one ACTION_FOUND reports 2, and a scan that found
                // nothing reports 1.
                onDiscoverStatusChanger(hasNewFoundedDevice ? 2 : 1);
            } else if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra defaults to ERROR, which bluetoothStateChanged ignores.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                bluetoothStateChanged(state);
            }
        }
    };

    public BluetoothServerDiscoverUtils(Context context, boolean isAutoDiscoveryDevices, OnBluetoothDiscoverListener onPrinterDisvocerListener) {
        this.context = context;
        this.onPrinterDisvocerListener = onPrinterDisvocerListener;
        this.isAutoDiscoveryDevices = isAutoDiscoveryDevices;
        PrinterLog.d();
        init(context);
    }

    private void init(Context context) {
        BluetoothServerBroadcastUtils.registerBroadcast(context, bluetoothReceiver,
                BluetoothDevice.ACTION_FOUND, BluetoothAdapter.ACTION_DISCOVERY_FINISHED, BluetoothAdapter.ACTION_STATE_CHANGED, BluetoothDevice
                        .ACTION_BOND_STATE_CHANGED);
        // The starting status is reported from inside the constructor. The listener can therefore
        // be called, and a scan started, before construction finishes.
        if (BluetoothServerUtils.ifSupportBluetooth() && BluetoothServerUtils.ifBluetoothEnable()) {
            onBlueToothStatusChanged(1);
        } else {
            onBlueToothStatusChanged(0);
        }
        EventBus.getDefault().register(this);
    }

    private void onBlueToothStatusChanged(int status) {
        PrinterLog.d("onBlueToothStatusChanged " + status);
        if (onPrinterDisvocerListener != null) {
            onPrinterDisvocerListener.onBlueToothStatusChanged(status);
        }
        // Auto discovery runs on every status 1 report, including the one made by init.
        if (status == 1 && isAutoDiscoveryDevices) {
            PrinterLog.d();
            startDiscoveryDevices();
        }
    }

    private void onDiscoverStatusChanger(int status) {
        if (onPrinterDisvocerListener != null) {
            onPrinterDisvocerListener.onDiscoverStatusChanger(status);
        }
    }

    private void onConnectStatusChanged(int status) {
        if (onPrinterDisvocerListener != null) {
            onPrinterDisvocerListener.onConnectStatusChanged(status);
        }
    }

    /**
     * STATE_TURNING_OFF reports 0 just as STATE_OFF does. STATE_TURNING_ON and any other value
     * report nothing.
     */
    public void bluetoothStateChanged(int state) {
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
            case BluetoothAdapter.STATE_TURNING_OFF:
                onBlueToothStatusChanged(0);
                break;
            case BluetoothAdapter.STATE_ON:
                onBlueToothStatusChanged(1);
                break;
        }
    }

    public void startDiscoveryDevices() {
        PrinterLog.d();
        // Stopping first restarts a scan that is already running instead of overlapping it.
        // Resetting the flag makes the finish status reflect only this scan.
        hasNewFoundedDevice = false;
        BluetoothServerUtils.stopFindDevices();
        BluetoothServerUtils.startFindDevices();
        onDiscoverStatusChanger(0);
    }

    public void openBluetoothSetting(Activity activity) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The request code 801 is what the activity's onActivityResult receives back.
        activity.startActivityForResult(intent, 801);
    }

    /**
     * Call this only once; unregistering the same receiver a second time throws
     * IllegalArgumentException.
     */
    public void onDestroy() {
        BluetoothServerUtils.stopFindDevices();
        context.unregisterReceiver(bluetoothReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnStateChangeEvent event) {
        switch (event.getState()) {
            case 1:
            case 0:
                if (onPrinterDisvocerListener != null) onPrinterDisvocerListener.onConnectStatusChanged(0);
                break;
            case 2:
                if (onPrinterDisvocerListener != null) onPrinterDisvocerListener.onConnectStatusChanged(1);
                break;
            case 3:
                if (onPrinterDisvocerListener != null) onPrinterDisvocerListener.onConnectStatusChanged(2);
                break;
        }
    }

    /**
     * Compares Bluetooth addresses ignoring case and returns the first list entry with a matching
     * address. It returns null if device is null or nothing matches. The list must not be null.
     */
    public static BluetoothServerDevice findDeviceInList(List<BluetoothServerDevice> list, BluetoothServerDevice device) {
        if (device != null) {
            for (BluetoothServerDevice bDevice : list) {
                if (bDevice.getBluetoothDeivce().getAddress().equalsIgnoreCase(device.getBluetoothDeivce().getAddress()))
                    return bDevice;
            }
        }
        return null;
    }
}
