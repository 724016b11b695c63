package com.sankuai.meituan.abtestv2;

import android.content.Context;

import unnamed.ABTestConfig;

/**
 * The short (obfuscated) entry to the experiments this device is in, as many callers name it:
 * b(context) gives the entry, b(key) the group (variant) for an experiment key and a(key) its whole
 * strategy. Both answer null for a key the device is in no experiment of. It reads ABTestManager.
 */
public final class a {
    private static volatile a sInstance;

    private final ABTestManager mManager;

    private a(ABTestManager manager) {
        mManager = manager;
    }

    public static a b(Context context) {
        if (sInstance == null) {
            synchronized (a.class) {
                if (sInstance == null) {
                    sInstance = new a(ABTestManager.getInstance(context));
                }
            }
        }
        return sInstance;
    }

    /** The group this device is in for the experiment key, or null. */
    public String b(String key) {
        return mManager.getExpressionValue(key);
    }

    /** The strategy of the experiment key, or null. */
    public ABTestConfig a(String key) {
        return mManager.getStrategy(key);
    }
}
