package com.meituan.fd.xiaodai.adapter;

/**
 * The host app's logging and monitoring, as the loan SDK reports to it.
 */
public interface IAnalysis {
    void e(Class clazz, String info);

    void i(Class clazz, String info);

    void exception(Class clazz, Exception e);

    /** One request or page event for the host's monitor. */
    void pv4(long fakeTime, String action, int eventPage, int val1, int eventType, int eventSource, int eventImportance, int eventPrivacy, String label, String ext);
}
