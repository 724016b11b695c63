package com.meituan.android.hades.report;

/**
 * The reply of the widget report and config endpoints: a result code, its message, and the data.
 */
public class ReportResponse<T> {
    public int code;
    public String msg;
    public T data;
}
