package com.dianping.horai.utils;

import android.content.Context;

import com.dianping.edmobile.bluetoothserver.bluetoothchat.BluetoothChatService;
import com.dianping.edmobile.bluetoothserver.listener.BluetoothServerCallback;
import com.dianping.edmobile.bluetoothserver.listener.ConnectListener;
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

    /** Connects the TV at the given Bluetooth address; the listener hears success or failure. */
    public static void connectBluetooth(String mac, final ConnectListener listener) {
        BluetoothChatManager.connect(mac, new BluetoothServerCallback() {
            @Override
            public void onSuccess(String name, String address) {
                lastDevice = BluetoothChatManager.lastConnectDevice;
                if (listener != null) {
                    listener.onConnected(name, address);
                }
            }

            @Override
            public void onFailed(String address, String errorCode, String message) {
                if (listener != null) {
                    listener.onConnectFailed(address, errorCode, message);
                }
            }

            @Override
            public void OnReceiveData(String address, String data) {
            }
        });
    }
}
