package com.meituan.android.common.sniffer;

import android.content.Context;
import android.util.Log;

/**
 * The business monitor's entry. Until an implementation is installed (init), records go to the
 * platform log: normal ones at info level, smells (things that went wrong) at warning level.
 */
public final class Sniffer {

    private static final String TAG = "Sniffer";
    private static volatile ISnifferM sImpl;
    private static volatile boolean sInited;

    private Sniffer() {
    }

    /** Installs the monitor with its reporting implementation. */
    public static void init(Context context, ISnifferM impl) {
        sImpl = impl;
        sInited = context != null;
    }

    public static boolean hasInited() {
        return sInited;
    }

    public static void normal(String business, String module, String type) {
        ISnifferM impl = sImpl;
        if (impl != null) {
            impl.normal(business, module, type);
        } else {
            Log.i(TAG, business + "/" + module + "/" + type);
        }
    }

    public static void normal(String business, String module, String type, String extra) {
        ISnifferM impl = sImpl;
        if (impl != null) {
            impl.normal(business, module, type, extra);
        } else {
            Log.i(TAG, business + "/" + module + "/" + type + " " + extra);
        }
    }

    public static void smell(String business, String module, String type, String describe) {
        ISnifferM impl = sImpl;
        if (impl != null) {
            impl.smell(business, module, type, describe);
        } else {
            Log.w(TAG, business + "/" + module + "/" + type + ": " + describe);
        }
    }

    public static void smell(String business, String module, String type, String describe, String log) {
        ISnifferM impl = sImpl;
        if (impl != null) {
            impl.smell(business, module, type, describe, log);
        } else {
            Log.w(TAG, business + "/" + module + "/" + type + ": " + describe + " " + log);
        }
    }
}
