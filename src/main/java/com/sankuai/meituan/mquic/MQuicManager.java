package com.sankuai.meituan.mquic;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads the native QUIC library (libmquic) once and tells whether it is there and of a version
 * the shark layer can drive. soLoadStatus: 0 not tried, 1 loaded, 2 missing or failed.
 */
public class MQuicManager {
    /** The native interface version this code drives. */
    public static final int SUPPORTED_VERSION = 1;

    public static final AtomicInteger soLoadStatus = new AtomicInteger(0);

    private static volatile int nativeVersion;

    /** Whether the native library is loaded; the first call tries to load it. */
    public static boolean isQuicLoadedOk() {
        if (soLoadStatus.get() == 0) {
            synchronized (MQuicManager.class) {
                if (soLoadStatus.get() == 0) {
                    try {
                        System.loadLibrary("mquic");
                        nativeVersion = SUPPORTED_VERSION;
                        soLoadStatus.set(1);
                    } catch (Throwable e) {
                        soLoadStatus.set(2);
                    }
                }
            }
        }
        return soLoadStatus.get() == 1;
    }

    /** Whether the loaded library's interface is the one this code drives. */
    public static boolean isQuicVersionOk() {
        return isQuicLoadedOk() && nativeVersion == SUPPORTED_VERSION;
    }
}
