/*
 * Measures first-screen render time for an attached parent view and exposes its monitor;
 * newInstance yields a separate logger.
 */
package com.meituan.android.mrn.component;

import android.view.View;

import com.meituan.android.mrn.monitor.FsRenderTimeMonitor;

public interface IMRNBoxFsTimeLogger {
    void attachView(View parentView);

    void detachView();

    IMRNBoxFsTimeLogger newInstance();

    FsRenderTimeMonitor getFsRenderTimeMonitor();

    boolean isReachedRootViewBottom();

    void onCreate();
}
