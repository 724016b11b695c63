/*
 * Debug-side contract for prefetching: logging, recording executions, bundle matches and
 * mismatches, statistics, and prefetching from a local server.
 */
package com.meituan.android.mrn.prefetch;

import android.content.Context;

import com.meituan.android.mrn.router.MRNURL;

import java.util.Map;

public interface IPrefetchDebugManager {
    void init(Context context);

    void log(String text);


    void addExec(String url, String info);

    void match(String bundleName);

    void sendValidCount(boolean isValid);

    void sendStatistics(PrefetchModel model);

    void prefetchFromLocalServer(Context context, MRNURL mrnurl, boolean latestEngine);

    void misMatch(PrefetchModel model, Map prefetchRequest, Map request);

    void collectRequestMismatch();
}
