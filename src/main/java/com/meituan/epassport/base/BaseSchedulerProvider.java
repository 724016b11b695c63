package com.meituan.epassport.base;

import rx.Scheduler;

/**
 * Allow providing different types of {@link Scheduler}s.
 */
public interface BaseSchedulerProvider {

    /**
     * Scheduler on which results reach the views.
     */
    Scheduler ui();

    /**
     * Scheduler for blocking work.
     */
    Scheduler io();

}
