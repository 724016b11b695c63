package com.dianping.horai.manager;

import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.utils.BusinessUtilKt;

/**
 * Multi-device login on the master device: while the shop's multi-login switch is on, this device
 * serves the other devices over the LAN (see {@link QueueLanNeterManager}) and tells the server
 * its address so that they can find it.
 */
public class MultiLoginManager {

    private static volatile MultiLoginManager instance;

    public static MultiLoginManager getInstance() {
        if (instance == null) {
            synchronized (MultiLoginManager.class) {
                if (instance == null) {
                    instance = new MultiLoginManager();
                }
            }
        }
        return instance;
    }

    /** Starts serving the other devices on the LAN. */
    public void start() {
        QueueLanNeterManager.getInstance().init();
    }

    /** Logs the other devices out and stops the LAN server. */
    public void stop() {
        QueueLanNeterManager.getInstance().onDestroy();
    }

    /** With multi-login on, sends this device's LAN address to the server again. */
    public void syncConfig() {
        if (ShopConfigManager.getInstance().getQueueConfig().isMultiLoginOpen == 1) {
            BusinessUtilKt.updatemultilogincfg();
        }
    }
}
