/*
 * Lifecycle contract: start, resume, pause, stop, plus started and working state queries.
 */
package com.meituan.android.mrn.logCollector;

public interface IWorker {
    boolean isStarted();

    boolean isWorking();

    void start();

    void resume();

    void pause();

    void stop();
}
