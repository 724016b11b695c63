/*
 * Mutable holder for one reported record, with fields matching the pv3 parameters plus a module
 * name and an optional Detail. It has no methods.
 */
package com.dianping.monitor;

import android.support.annotation.Nullable;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;

public class PvRecord {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String command;
    /**
     * May be null, so readers must check it before using its values.
     */
    @Nullable
    public Detail detail;
    public String extra;
    public int loadTime;
    public String moduleName;
    public int netType;
    public int pageId;
    public int requestSize;
    public int sampleIndex;
    /**
     * Starts at 100 and stays there unless a caller sets another value.
     */
    public int sampleRate = 100;
    public int statusCode;
    public long timestamp;

    public static class Detail {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int count;
        public int maxValue;
        public int minValue;
        public int total;
    }

    static {
        // Runs once when the class is first initialized.
        PaladinLoader.register("f286c0042f6ff771575a8a56b97f632e");
    }
}
