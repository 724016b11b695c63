/*
 * Groups the integer state codes used by the Bluetooth server: adapter on/off, server lifecycle,
 * connection status and discovery outcome, each family counting up from 0 by adding 1.
 */
package com.dianping.edmobile.bluetoothserver;

/**
 * 封装一个蓝牙服务器需要用的属性
 */
public interface BluetoothServerConstants {
    /**
     * 以下为蓝牙连接状态的定义
     */
    public int BLUETOOTH_CLOSED = 0;
    public int BLUETOOTH_OPEN = BLUETOOTH_CLOSED + 1;
    public int SERVER_STATE_NONE = 0;
    public int SERVER_STATE_LISTEN = SERVER_STATE_NONE + 1;
    public int SERVER_STATE_CONNECTING = SERVER_STATE_LISTEN + 1;
    public int SERVER_STATE_CONNECTED = SERVER_STATE_CONNECTING + 1;

    /**
     * The families reuse the same numbers, so a code means something only next to the family it
     * came from.
     */
    public int CONNECT_STATUS_DISCONNECTED = 0;
    public int CONNECT_STATUS_CONNECTING = CONNECT_STATUS_DISCONNECTED + 1;
    public int CONNECT_STATUS_CONNECTED = CONNECT_STATUS_CONNECTING + 1;

    public int DISCOVER_START = 0;
    public int DISCOVER_FAILED = DISCOVER_START + 1;
    public int DISCOVER_SUCCESS = DISCOVER_FAILED + 1;
}
