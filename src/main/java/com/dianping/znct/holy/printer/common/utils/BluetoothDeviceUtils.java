package com.dianping.znct.holy.printer.common.utils;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * The saved Bluetooth printer and its pairing, under the names the printer manager and service
 * use; the work is done by BluetoothUtils.
 */
public class BluetoothDeviceUtils {

    /** The saved printer, when there is one. */
    public static BluetoothDevice getBluetoothDevice(Context context) {
        return BluetoothUtils.getBluetoothDevice(context);
    }

    /** The saved printer while it is connected, else null. */
    public static BluetoothDevice getConnectedDevice(Context context) {
        return hasConnectedDevice(context) ? BluetoothUtils.getBluetoothDevice(context) : null;
    }

    public static String getConnectedDeviceAddress(Context context) {
        return BluetoothUtils.getConnectBluetoothDeviceAddress(context);
    }

    /** Address of the last saved printer; "" when none. */
    public static String getLastAddress(Context context) {
        String address = BluetoothUtils.getConnectBluetoothDeviceAddress(context);
        return address == null ? "" : address;
    }

    public static BluetoothDevice getRemoteDevice(String address) {
        return BluetoothUtils.getBluetoothDevice(address);
    }

    public static String getDeviceName(BluetoothDevice device) {
        return BluetoothUtils.getBluetoothDeviceName(device);
    }

    public static boolean hasConnectedDevice(Context context) {
        return BluetoothUtils.hasConnectedDevice(context);
    }

    public static void saveBluetoothDevice(Context context, BluetoothDevice device) {
        BluetoothUtils.setBluetoothDevice(context, device);
    }

    public static void clearBluetoothDevice(Context context) {
        BluetoothUtils.removeDevice(context);
    }

    public static void pairDevice(Context context, BluetoothDevice device) {
        BluetoothUtils.bondDevice(context, device);
    }

    public static boolean stopFindDevices() {
        return BluetoothUtils.stopFindDevices();
    }
}
