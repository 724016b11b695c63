package com.meituan.android.common.dfingerprint.utils.log;

import android.util.Log;

/**
 * The device-fingerprint SDK's log: errors it caught and went on from, to Android's log.
 */
public class DFPLog {
    private static final String TAG = "DFP";

    public static void error(Throwable throwable) {
        Log.e(TAG, "caught", throwable);
    }
}
