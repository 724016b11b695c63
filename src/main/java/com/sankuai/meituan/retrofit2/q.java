package com.sankuai.meituan.retrofit2;

import android.util.Log;

/**
 * Retrofit's debug log: b is a log sink the downloader parts are handed, c writes one line.
 */
public final class q {

    public static final String TAG = "Retrofit";

    /** A sink for the downloader's log lines. */
    public interface b {
        void a(String msg);
    }

    private q() {
    }

    public static void c(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
