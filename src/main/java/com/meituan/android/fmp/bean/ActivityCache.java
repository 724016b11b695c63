/*
 * Holds two thread-safe string-keyed maps, one of string values and one of weakly held activities,
 * both created empty.
 */
package com.meituan.android.fmp.bean;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public class ActivityCache {
    public ConcurrentHashMap<String, String> values;

    /**
     * Weak references let a cached activity be garbage collected, so a get() on an entry can
     * return null.
     */
    public ConcurrentHashMap<String, WeakReference<Activity>> activities;

    public ActivityCache() {
        this.values = new ConcurrentHashMap<String, String>();
        this.activities = new ConcurrentHashMap<String, WeakReference<Activity>>();
    }
}
