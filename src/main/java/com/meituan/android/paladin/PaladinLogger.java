package com.meituan.android.paladin;

import android.util.Log;

/**
 * Debug log of Paladin; written only while {@link PaladinManager#isLogEnabled()}.
 */
class PaladinLogger {
    static final String TAG = "Paladin";

    static void log(String content) {
        Log.d(TAG, String.valueOf(content));
    }
}
