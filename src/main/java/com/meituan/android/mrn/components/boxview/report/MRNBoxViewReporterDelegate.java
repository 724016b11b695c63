/*
 * Static holder of the reporter used for box view metrics, starting with a DefaultBoxViewReporter.
 * setMRNBoxViewReporter swaps in any non-null reporter, and getBoxViewReporter returns whichever
 * one is current.
 */
package com.meituan.android.mrn.components.boxview.report;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNBoxViewReporterDelegate {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static IBoxViewReporter mReporter;

    static {
        b.a("");
        mReporter = new DefaultBoxViewReporter();
    }

    public static void setMRNBoxViewReporter(IBoxViewReporter reporter) {
        Object[] args = {reporter};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "");
        } else if (reporter == null) {
            // Null is rejected, so the shown code only ever stores a non-null reporter for
            // getBoxViewReporter to return.
            throw new IllegalArgumentException();
        } else {
            mReporter = reporter;
        }
    }

    public static IBoxViewReporter getBoxViewReporter() {
        return mReporter;
    }
}
