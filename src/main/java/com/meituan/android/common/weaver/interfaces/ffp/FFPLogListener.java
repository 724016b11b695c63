package com.meituan.android.common.weaver.interfaces.ffp;

import android.support.annotation.NonNull;

/**
 * Told which first-screen logging is on for a measured page.
 */
public interface FFPLogListener {
    void onLogStateDetermined(@NonNull FFPLogEvent event);
}
