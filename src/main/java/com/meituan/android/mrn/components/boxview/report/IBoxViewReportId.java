/*
 * Contract for a report identifier that exposes its name as a string.
 */
package com.meituan.android.mrn.components.boxview.report;

public interface IBoxViewReportId {
    String getName();
}
