package com.meituan.msc.uimanager;

import android.support.annotation.Nullable;

import com.meituan.msc.performance.FrameStatsCollector;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The context of one layout pass of a page: the views whose layout must be sent again, and where the time the
 * nodes spend measuring is counted (null when nobody counts).
 */
public class LayoutContext implements ViewUpdateTracker {
    @Nullable
    public FrameStatsCollector statsCollector;
    public final Set<Integer> trackedViews = new LinkedHashSet<>();

    public LayoutContext() {
    }

    public LayoutContext(@Nullable FrameStatsCollector statsCollector) {
        this.statsCollector = statsCollector;
    }

    @Override
    public synchronized void trackView(int tag) {
        trackedViews.add(tag);
    }
}
