/*
 * Provides a process-wide callback slot and a holder for five network quality measurements.
 * setCallback only stores the given Callback2, which declares no methods, in a static field that
 * every caller shares, so the last call wins. Metrics is a plain value object whose constructors
 * go through PatchProxy first and, when no patch applies, copy their arguments into its fields.
 */
package com.sankuai.meituan.player.vodlibrary.utils;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkQualityUtil {

    static {
        a.c(-431120355671778817L);
    }

    public static Callback2 callback;

    public interface Callback2 {
    }

    public static void setCallback(Callback2 cb2) {
        callback = cb2;
    }

    public static class Metrics {

        public static ChangeQuickRedirect changeQuickRedirect;

        public float throughput;
        public float latency;
        public float jitter;
        public int sampleCount;
        public int errorCount;

        @Keep
        public Metrics(float throughput, float latency, float jitter, int sampleCount, int errorCount) {
            if (PatchProxy.isSupport(new Object[]{new Float(throughput), new Float(latency), new Float(jitter),
                    new Integer(sampleCount), new Integer(errorCount)}, this, changeQuickRedirect, 640700)) {
                PatchProxy.accessDispatch(new Object[]{new Float(throughput), new Float(latency), new Float(jitter),
                        new Integer(sampleCount), new Integer(errorCount)}, this, changeQuickRedirect, 640700);
                return;
            }
            this.throughput = throughput;
            this.latency = latency;
            this.jitter = jitter;
            this.sampleCount = sampleCount;
            this.errorCount = errorCount;
        }

        @Keep
        public Metrics() {
            // Delegates with -1 for every argument, so a default instance holds -1 in all five
            // fields.
            this(-1, -1, -1, -1, -1);
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6415626)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6415626);
                return;
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
