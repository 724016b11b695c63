package com.meituan.android.common.weaver.interfaces.ffp;

import java.util.Map;

/**
 * Takes the data a {@link TimedAttachDataCallback} attaches to a measurement, until its timeout.
 */
public interface TimedAttachDataListener {

    void onTagsReady(Map<String, Object> tags);

    void onContainerDetailsReady(Map<String, Object> containerDetails);

    /** How long the measurement waits for the data, in milliseconds. */
    int getTimeoutMills();
}
