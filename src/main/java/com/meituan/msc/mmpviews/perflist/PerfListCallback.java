/*
 * No-argument callback invoked through onPerfEvent.
 */
package com.meituan.msc.mmpviews.perflist;

public interface PerfListCallback {
    void onPerfEvent();
}
