package com.dianping.horai.utils;

import android.content.Context;

import com.dianping.edmobile.bluetoothserver.bluetoothchat.BluetoothChatService;
import com.dianping.horai.model.LastConnectDevice;

import java.util.List;

/**
 * The queue page's Bluetooth links to its TVs, over BluetoothChatManager: the connected links, the
 * last TV connected, saving the connected addresses and reconnecting them.
 */
public class NetUtils {

    /** The TV connected last, as BluetoothChatManager keeps it; null before any. */
    public static LastConnectDevice lastDevice;

    static {
        lastDevice = BluetoothChatManager.lastConnectDevice;
    }

    public static List<BluetoothChatService> getConnectedDevices() {
        return BluetoothChatManager.getConnectedChatServiceList();
    }

    /** Saves the addresses connected now, which the reconnecting restores. */
    public static void updateConnectedDevices(Context context) {
        BluetoothChatManager.saveConnectedDevice(context);
        lastDevice = BluetoothChatManager.lastConnectDevice;
    }

    /** After the Bluetooth state changed: drops the links that died and reconnects the saved addresses. */
    public static void checkConnection(Context context) {
        BluetoothChatManager.clearDisconnectedService();
        BluetoothChatManager.restoreBluetoothInterval(context);
        lastDevice = BluetoothChatManager.lastConnectDevice;
    }
}
