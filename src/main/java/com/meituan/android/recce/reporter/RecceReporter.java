package com.meituan.android.recce.reporter;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BusinessContextCompat;

/**
 * Reports a tagged event of a Recce page off the caller's thread, with the page's common tags.
 */
public final class RecceReporter {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private RecceReporter() {
    }

    public static void report(BusinessContextCompat businessContext, String event, HashMap params) {
        EXECUTOR.execute(TagReportTask.create(params, System.currentTimeMillis(), businessContext, event));
    }
}
