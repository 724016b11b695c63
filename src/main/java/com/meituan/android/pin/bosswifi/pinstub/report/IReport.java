/*
 * Reporting contract for sending batches of HadesBizEvent, either as regular or sampled events,
 * and single custom log entries made of category, action, label, value and an info map.
 */
package com.meituan.android.pin.bosswifi.pinstub.report;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.meituan.android.hades.report.HadesBizEvent;
import com.meituan.android.hades.report.ReportCallback;

import java.util.List;
import java.util.Map;

@Keep
public interface IReport {
    String MODEL_SO_LOAD = "so_load";
    String MODEL_DEX_LOAD = "dex_load";



    void reportHadesBiz(@NonNull List<HadesBizEvent> events, boolean check);

    /**
     * Same as the two-argument form but carries a ReportCallback; ReportImpl passes null for it in
     * the two-argument form.
     */
    void reportHadesBiz(@NonNull List<HadesBizEvent> events, boolean check, ReportCallback callback);

    void reportSampleHadesBiz(@NonNull List<HadesBizEvent> events, boolean check);

    void reportCustomLog(String category, String action, String label, String value, Map<String, Object> info);
}
