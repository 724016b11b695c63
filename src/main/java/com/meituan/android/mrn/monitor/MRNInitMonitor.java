/*
 * Keeps one process-wide table of named initialization step timings and sends them, with the CPU
 * ABI, as tags on a single total-cost dashboard metric. Callers get the lazily created singleton,
 * call record for each step, and then call report with the total. The table is a static,
 * insertion-ordered map guarded by the class lock, and report works on a copy taken under that
 * lock.
 */
package com.meituan.android.mrn.monitor;

import android.os.Build;

import com.meituan.android.mrn.utils.LoganUtil;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MRNInitMonitor {

    static {
        PaladinResolver.resolve("ab61117a1932b696ae32a96996e809c3");
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile MRNInitMonitor mInstance;
    /**
     * Static, so it is shared across all instances; record replaces the value of a repeated step
     * name, but LinkedHashMap keeps that step in its first position, and nothing here removes
     * entries, so a later report resends earlier steps.
     */
    private static LinkedHashMap<String, String> mSteps;

    static {
        mSteps = new LinkedHashMap<>();
    }

    public static MRNInitMonitor getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9b02d7b768799d4f455a0e7bbcf98ec1", 4611686018427387904L)) {
            return (MRNInitMonitor) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9b02d7b768799d4f455a0e7bbcf98ec1");
        }
        // Double-checked locking: the volatile field lets this unlocked check see a fully built
        // instance, and the second check inside the lock stops two threads from each creating one.
        if (mInstance == null) {
            synchronized (MRNInitMonitor.class) {
                if (mInstance == null) {
                    mInstance = new MRNInitMonitor();
                }
            }
        }
        return mInstance;
    }

    public MRNInitMonitor record(String step, long timeCost) {
        if (PatchProxy.isSupport(new Object[]{step, new Long(timeCost)}, this, changeQuickRedirect, false, "868bb1d8e7720b5cefe6cb41214dc725", 4611686018427387904L)) {
            return (MRNInitMonitor) PatchProxy.accessDispatch(new Object[]{step, new Long(timeCost)}, this, changeQuickRedirect, false, "868bb1d8e7720b5cefe6cb41214dc725");
        }
        synchronized (MRNInitMonitor.class) {
            // The cost is stored as text, so 42 becomes "42", the form that appendTag takes in
            // report.
            mSteps.put(step, String.valueOf(timeCost));
            return this;
        }
    }

    public void report(long total) {
        if (PatchProxy.isSupport(new Object[]{new Long(total)}, this, changeQuickRedirect, false, "49251da9a6debf0e8441c592fe53de4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(total)}, this, changeQuickRedirect, false, "49251da9a6debf0e8441c592fe53de4b");
            return;
        }
        try {
            LinkedHashMap<String, String> steps;
            synchronized (MRNInitMonitor.class) {
                // Copying under the lock lets the tagging, logging and sending below run without
                // holding it, while record keeps writing to the live map.
                steps = new LinkedHashMap<>(mSteps);
            }
            Iterator<Map.Entry<String, String>> iterator = steps.entrySet().iterator();
            MRNDashboard dashboard = MRNDashboard.newInstance();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                dashboard.appendTag(entry.getKey(), entry.getValue());
            }
            // Appended after the step tags, so tag order is the record order followed by cpu_abi.
            dashboard.appendTag("cpu_abi", Build.CPU_ABI);
            LoganUtil.i("[MRNInitMonitor@report]",
                    "total=", total,
                    "details=", steps.toString());
            dashboard.sendKV("MRNInitializeCost", total);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
