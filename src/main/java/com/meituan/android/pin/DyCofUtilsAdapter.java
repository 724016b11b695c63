/*
 * Routes report calls through one swappable IDyReport sink held in a static volatile field. Until
 * bindReport runs, the default sink ignores every call, so earlier reports are lost. Both static
 * report methods catch any Throwable from the sink, so a failing or null sink never reaches the
 * caller.
 */
package com.meituan.android.pin;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

@Keep
public class DyCofUtilsAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile makes a sink bound on one thread visible to reports made on other threads.
     */
    public static volatile IDyReport rInstance = new IDyReport() {
        @Override
        public void reportMap(Map<String, Object> params) {

        }

        @Override
        public void reportCheck(String cat, String category, String scrc, String tpc, Map<String, Object> m) {

        }
    };

    /**
     * Accepts null; later report calls then throw NullPointerException inside their try blocks,
     * and that exception is silently swallowed.
     */
    public static void bindReport(IDyReport report) {
        rInstance = report;
    }


    public static void reportCheck(String cat, String category, String scrc, String tpc, Map<String, Object> m) {
        if (PatchProxy.isSupport(new Object[]{cat, category, scrc, tpc, m}, null, changeQuickRedirect, 14999020)) {
            PatchProxy.accessDispatch(new Object[]{cat, category, scrc, tpc, m}, null, changeQuickRedirect, 14999020);
            return;
        }
        try {
            rInstance.reportCheck(cat, category, scrc, tpc, m);
        } catch (Throwable th) {
        }
    }


    public static void reportMap(Map<String, Object> m) {
        if (PatchProxy.isSupport(new Object[]{m}, null, changeQuickRedirect, 3760502)) {
            PatchProxy.accessDispatch(new Object[]{m}, null, changeQuickRedirect, 3760502);
            return;
        }
        try {
            rInstance.reportMap(m);
        } catch (Throwable th) {
        }
    }

    @Keep
    public interface IDyReport {
        void reportMap(Map<String, Object> m);

        void reportCheck(String cat, String category, String scrc, String tpc, Map<String, Object> m);
    }

    static {
        com.meituan.android.paladin.b.a(-717555403467346420L);
    }
}
