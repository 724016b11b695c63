package com.meituan.android.common.weaver.interfaces.tracer;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * Async sections are paired by their message text, so begin and end should pass identical strings.
 */
public interface ITracer {
    /**
     * Writes a trace message to indicate that a given section of code has begun.
     */
    void beginSection(@NonNull String name);

    /**
     * Writes a trace message to indicate that a given section of code has ended.
     */
    void endSection();

    /**
     * Trace message to indicate an event that not take place during any interval
     */
    void traceInstant(@NonNull String name);

    /**
     * Starts an asynchronous event
     */
    void asyncBeginSection(@NonNull String message);

    /**
     * End an asynchronous event
     */
    void asyncEndSection(@NonNull String message);

    /**
     * Trace the value of a given integer counter
     */
    void setCounter(@NonNull String message, long value);


    /**
     * Ends a section with labels attached; each beginSection needs exactly one endSection of
     * either form.
     */
    void endSection(@NonNull Map<String, Object> labels);
}
