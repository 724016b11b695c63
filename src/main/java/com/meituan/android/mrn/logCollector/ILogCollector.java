/*
 * IWorker that also returns collected log data of type T through getLog.
 */
package com.meituan.android.mrn.logCollector;

public interface ILogCollector<T> extends IWorker {
    T getLog();
}
