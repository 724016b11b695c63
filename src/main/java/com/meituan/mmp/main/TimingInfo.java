/*
 * A tagged interval described by its start time and end time.
 */
package com.meituan.mmp.main;

public interface TimingInfo {
    String getTag();

    long getStartTime();

    long getEndTime();
}
