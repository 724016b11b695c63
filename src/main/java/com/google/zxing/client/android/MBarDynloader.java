package com.google.zxing.client.android;

import android.content.Context;
import android.os.Build;

/**
 * Loads the MBar code detector (a native library with its model files) for the scan screens.
 * Until it has loaded, DynLoadSuceess stays false and the scan screens decode without it.
 */
public final class MBarDynloader {
    private static final String LIBRARY = "mbar";

    /** Whether the detector is loaded and may be used. */
    public static volatile boolean DynLoadSuceess = false;
    /** Whether loading is allowed in this session. */
    public static volatile boolean ValidLoad = false;
    /** Whether the remote switch lets the neural-network QR detector be used. */
    public static volatile boolean enableNCNNQR = false;
    /** True while no load is running. */
    public static volatile boolean mClosed = true;

    private MBarDynloader() {
    }

    /** The detector is built for ARMv7 and newer ARM processors. */
    public static boolean isARMv7Compatible() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi != null && (abi.startsWith("armeabi-v7a") || abi.startsWith("arm64"))) {
                return true;
            }
        }
        return false;
    }

    /** Loads the native detector; on any failure the scan screens go on without it. */
    public static synchronized void loadDynAssets(Context context) {
        if (!ValidLoad || DynLoadSuceess) {
            return;
        }
        try {
            System.loadLibrary(LIBRARY);
            DynLoadSuceess = true;
        } catch (Throwable e) {
            DynLoadSuceess = false;
        }
    }

    /** Stops using the detector. */
    public static synchronized void DeLoadDynAssets() {
        DynLoadSuceess = false;
    }
}
