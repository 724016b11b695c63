/*
 * Process-wide analytics facade: init builds the single instance around an Analyzer chosen by a
 * factory, and getInstance refuses to return it before that. onStart, onStop and logEvent hand
 * their work to the shared AnalyseBus as Runnables rather than calling the Analyzer directly.
 * launchReport and settingReport call the Analyzer at once with a fixed report tag. Each method
 * except getAnalyzer first asks PatchProxy whether a replacement is registered; if so, it passes
 * its arguments to accessDispatch and skips its own body, as each queued Runnable does too.
 */
package com.meituan.android.common.analyse;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.analyse.mtanalyse.Analyzer;
import com.meituan.android.common.statistics.StatisticsHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONObject;

public class MtAnalyzer {
    /**
     * Shared by the PatchProxy checks of this class's own methods; each anonymous Runnable
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static MtAnalyzer sInstance;
    private Analyzer mAnalyzer;
    private AnalyseBus mAnalyseBus;

    public MtAnalyzer(Context context, Analyzer.AnalyzerFactory factory) {
        // When a replacement is reported, the dispatched version runs instead and the fields below
        // are not assigned here.
        if (PatchProxy.isSupport(new Object[]{context, factory}, this, changeQuickRedirect, false, "8b0264933a85c67440c9bdce99a1c7cc", 4611686018427387904L, new Class[]{Context.class, Analyzer.AnalyzerFactory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, factory}, this, changeQuickRedirect, false, "8b0264933a85c67440c9bdce99a1c7cc", new Class[]{Context.class, Analyzer.AnalyzerFactory.class}, Void.TYPE);
            return;
        }
        // The factory decides the concrete Analyzer; the bus is the shared singleton that receives
        // all queued calls.
        this.mAnalyzer = factory.getAnalyzer(context);
        this.mAnalyseBus = AnalyseBus.getInstance();
    }

    /**
     * Synchronized, so concurrent init calls run one at a time; each call builds a new instance
     * and replaces the previous one, and on the dispatched path sInstance is not assigned here.
     */
    public static synchronized void init(Context context, Analyzer.AnalyzerFactory factory) {
        if (PatchProxy.isSupport(new Object[]{context, factory}, null, changeQuickRedirect, true, "347d39cec4bbc8b350d9046208f36a23", 4611686018427387904L, new Class[]{Context.class, Analyzer.AnalyzerFactory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, factory}, null, changeQuickRedirect, true, "347d39cec4bbc8b350d9046208f36a23", new Class[]{Context.class, Analyzer.AnalyzerFactory.class}, Void.TYPE);
        } else {
            sInstance = new MtAnalyzer(context, factory);
        }
    }

    /**
     * Callers must run init first; getInstance never creates the instance itself.
     */
    public static MtAnalyzer getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "aaf3ec1bfbd065ad0424512357f7f299", 4611686018427387904L, new Class[0], MtAnalyzer.class)) {
            return (MtAnalyzer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "aaf3ec1bfbd065ad0424512357f7f299", new Class[0], MtAnalyzer.class);
        } else if (sInstance == null) {
            throw new IllegalStateException("Must call init before getInstance");
        } else {
            return sInstance;
        }
    }

    public Analyzer getAnalyzer() {
        return this.mAnalyzer;
    }

    public void onStart(final Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "0bbd8a32b08622e0219b80cefb120719", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "0bbd8a32b08622e0219b80cefb120719", new Class[]{Activity.class}, Void.TYPE);
        } else {
            // The activity is captured by the Runnable and reaches the Analyzer only when the bus
            // runs it.
            this.mAnalyseBus.commit(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8f472474a883f0500a3115c4ce6498f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8f472474a883f0500a3115c4ce6498f", new Class[0], Void.TYPE);
                    } else {
                        MtAnalyzer.this.mAnalyzer.onStart(activity);
                    }
                }
            });
        }
    }

    public void onStop(final Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "6fc030de6641b6df4fb2f70a796a9bac", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "6fc030de6641b6df4fb2f70a796a9bac", new Class[]{Activity.class}, Void.TYPE);
        } else {
            this.mAnalyseBus.commit(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "907841f21720c867cccc787f982c0020", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "907841f21720c867cccc787f982c0020", new Class[0], Void.TYPE);
                    } else {
                        MtAnalyzer.this.mAnalyzer.onStop(activity);
                    }
                }
            });
        }
    }

    public void logEvent(final String nm, final Map<String, Object> valMap) {
        if (PatchProxy.isSupport(new Object[]{nm, valMap}, this, changeQuickRedirect, false, "4a72e25692f4ec6a707ebbd28f1b317a", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{nm, valMap}, this, changeQuickRedirect, false, "4a72e25692f4ec6a707ebbd28f1b317a", new Class[]{String.class, Map.class}, Void.TYPE);
        } else if (TextUtils.isEmpty(nm) || !nm.equalsIgnoreCase("MPT")) {
            // "MPT" events are not forwarded to the analyzer
            try {
                // Reached for blank names and for any name other than MPT in any letter case, so
                // "mpt" is dropped as well.
                StatisticsHelper.prepare();
                // For MGE events, bid, cid, act and lab are copied under a val_ prefix and val is
                // nested as val_val.custom.analyse_val, skipping null entries; e.g. {bid: b1, val:
                // 3} yields {nm: mge, val_bid: b1, val_val: {custom: {analyse_val: 3}}}.
                if (!TextUtils.isEmpty(nm) && nm.equalsIgnoreCase("MGE")) {
                    JSONObject json = new JSONObject();
                    json.put("nm", "mge");
                    // A null valMap throws here; the empty catch absorbs it, so the event is still
                    // queued below.
                    if (valMap.get("bid") != null) {
                        json.put("val_bid", valMap.get("bid"));
                    }
                    if (valMap.get("cid") != null) {
                        json.put("val_cid", valMap.get("cid"));
                    }
                    if (valMap.get("val") != null) {
                        JSONObject jsonValue = new JSONObject();
                        JSONObject jsonCustomValue = new JSONObject();
                        jsonCustomValue.put("analyse_val", valMap.get("val"));
                        jsonValue.put("custom", jsonCustomValue);
                        json.put("val_val", jsonValue);
                    }
                    if (valMap.get("act") != null) {
                        json.put("val_act", valMap.get("act"));
                    }
                    if (valMap.get("lab") != null) {
                        json.put("val_lab", valMap.get("lab"));
                    }
                }
            } catch (Exception e) {
            }
            // Runs whether or not the block above threw, and passes the original nm and valMap to
            // the Analyzer unchanged.
            this.mAnalyseBus.commit(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff89479202aab6e39e2660be6b82f9ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff89479202aab6e39e2660be6b82f9ab", new Class[0], Void.TYPE);
                    } else {
                        MtAnalyzer.this.mAnalyzer.logEvent(nm, valMap);
                    }
                }
            });
        }
    }

    public void launchReport(Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "7adf714ace501195486903069a7ccfa2", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "7adf714ace501195486903069a7ccfa2", new Class[]{Map.class}, Void.TYPE);
        } else {
            // Called directly rather than through the bus, tagged "launch".
            this.mAnalyzer.reportInfo(map, "launch");
        }
    }

    public void settingReport(Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "6344db8e14a163930e7085476b9ca182", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "6344db8e14a163930e7085476b9ca182", new Class[]{Map.class}, Void.TYPE);
        } else {
            // Same direct call as launchReport, tagged "chset".
            this.mAnalyzer.reportInfo(map, "chset");
        }
    }
}
