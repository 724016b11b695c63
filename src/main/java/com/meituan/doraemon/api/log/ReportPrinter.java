/*
 * When MCDebug.isDebug() is true, records each error message as a ReportData, newest first, in a
 * static list readable through logDB; otherwise nothing is kept. MCLog.report joins cause and
 * content with SPLIT_FLAG, and printError splits them back apart.
 */
package com.meituan.doraemon.api.log;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ReportPrinter implements IPrinterError {
    public static final String SPLIT_FLAG = "@@@@";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(196953237517116652L);
    }

    /**
     * Null until the first debug-mode record, then a synchronized LinkedList with the newest entry
     * at index 0.
     */
    public static List<ReportData> logDB;

    /**
     * Inner, non-static class, so each instance needs an enclosing ReportPrinter; time holds the
     * creation moment in epoch milliseconds.
     */
    public class ReportData {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String type;
        public String cause;
        public String content;
        public long time;

        public ReportData() {
            Object[] objArr = {ReportPrinter.this};
            ChangeQuickRedirect changeQuickRedirect = ReportData.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10170081)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10170081);
                return;
            }
            time = System.currentTimeMillis();
        }
    }

    @Override
    public synchronized void printError(String type, String message) {
        Object[] objArr = {type, message};
        ChangeQuickRedirect changeQuickRedirect = ReportPrinter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1324499)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1324499);
            return;
        }

        if (MCDebug.isDebug()) {
            new Throwable();
            ReportData reportData = new ReportData();
            reportData.type = type;
            if (message != null) {
                // Only the first two pieces are kept, so text after a second '@@@@' is dropped.
                // 'x@@@@' leaves content null because split removes trailing empty strings.
                String[] strs = message.split(SPLIT_FLAG);
                reportData.cause = strs[0];
                if (strs.length > 1) {
                    reportData.content = strs[1];
                }
            }

            if (logDB == null) {
                logDB = Collections.synchronizedList(new LinkedList<ReportData>());
            }

            logDB.add(0, reportData);
        }
    }
}
