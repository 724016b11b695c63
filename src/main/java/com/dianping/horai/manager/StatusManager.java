package com.dianping.horai.manager;

import com.dianping.horai.utils.BluetoothChatManager;
import com.dianping.horai.utils.tvconnect.TVConnectManager;

/**
 * The connection state of the queue's TVs as the settings pages show it. refresh() drops the
 * links that died since the last look; TVConnectManager then posts the status-changed events
 * that the pages redraw from.
 */
public class StatusManager {
    private static volatile StatusManager instance;

    public static StatusManager getInstance() {
        if (instance == null) {
            synchronized (StatusManager.class) {
                if (instance == null) {
                    instance = new StatusManager();
                }
            }
        }
        return instance;
    }

    public void refresh() {
        BluetoothChatManager.clearDisconnectedService();
        TVConnectManager.getInstance().removeAllDisConnectIP();
    }
}
