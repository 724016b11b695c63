package com.dianping.resservice;

/**
 * Runs submitted tasks, one after another or on a pool, as its type says.
 */
public interface ResService<T extends ResTask> {

    void submit(T task);

    enum ResServiceType {
        /** One worker; requests are handled one after another, in order. */
        SINGLE_SYNC,
        /** A fixed pool of workers; requests may run at the same time. */
        MULTI_ASYNC
    }
}
