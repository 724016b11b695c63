package com.dianping.znct.holy.printer.common.utils;

import com.dianping.znct.holy.printer.common.listener.PrinterListener;

/**
 * Shared state and settings of the Bluetooth printer service: the connection state it broadcasts
 * (state, sent with stateAction), the callbacks of a pending connect or disconnect, and the
 * timings of retries, reconnection and keep-alive.
 */
public class PrinterConfig {

    /** state: not connected, connected, connecting. */
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_CONNECTING = 2;

    public static PrinterConfig instance;

    public int state = STATE_NONE;
    public int connectStatus = STATE_NONE;
    public int bluetoothState = STATE_NONE;
    /** Broadcast action of state changes; PrintStateReceiver listens for it. */
    public String stateAction = "com.dianping.luna.print.state.changed";
    public PrinterListener connectCallback;
    public PrinterListener disconnectCallback;
    public Settings settings = new Settings();

    public static synchronized PrinterConfig getInstance() {
        if (instance == null) {
            instance = new PrinterConfig();
        }
        return instance;
    }

    /** Timings in milliseconds; the defaults are those of PrintConfig. */
    public static class Settings {
        public int retryInterval = 1000;
        public int reconnectTimes = ReconnectConstants.DEFAULT_RECONNECT_TIMES;
        public long keepAliveInterval = 5 * 1000;
        public long longReconnectDelay = 60 * 1000;
        public int printIntervalMillis = 500;
    }
}
