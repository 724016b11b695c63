/*
 * Fallback reporter that drops every metric and returns a fixed render timeout of 3500.
 * MRNBoxViewReporterDelegate holds one until another reporter is set.
 */
package com.meituan.android.mrn.components.boxview.report;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public class DefaultBoxViewReporter implements IBoxViewReporter {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("");
    }

    @Override
    public void reportBoxViewMetrics(String str, Map<String, String> map, float f) {

    }

    @Override
    public long getBoxRenderTimeout() {
        return 3500L;
    }
}
