package com.meituan.android.common.weaver.interfaces.ffp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

/**
 * Told of each first-screen (FFP) measurement the page-load monitor finishes; registered with
 * {@code Weaver.getWeaver().registerListener(listener, FFPReportListener.class)}.
 */
public interface FFPReportListener {

    void onFFPReport(@NonNull IReportEvent event);

    /** One finished first-screen measurement. */
    interface IReportEvent {
        /** The url of the measured page. */
        String pageUrl();

        long startTimeInMs();

        long endTimeInMs();

        /** Time to the first full screen: end less start. */
        long ffpInMs();

        /** Extras the monitor attached (trace id, sizes, page counts...), or null. */
        @Nullable
        Map<String, Object> extraMap();

        /** The steps of the measurement, or null when not kept. */
        @Nullable
        Object details();
    }
}
