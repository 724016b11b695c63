package com.meituan.android.msc.renderer;

import java.util.HashMap;
import java.util.Map;

/**
 * A page's document in the native Blink renderer, as the custom scroll view handler drives it. Plain stand-in:
 * the native engine that holds the document and its scroll commands is not in this build, so the document keeps
 * the modes, schedule times and scroll offsets it is given, and has no pending scroll command to flush.
 */
public class MTDocument {
    private boolean customScrollView;
    private boolean scheduleInScrolling;
    private final Map<Byte, Double> scheduleCommandTimes = new HashMap<>();
    private final Map<Integer, int[]> scrollOffsets = new HashMap<>();

    /** Scroll commands of the document go to the custom scroll views (BlinkScrollView). */
    public void enableCustomScrollView() {
        customScrollView = true;
    }

    /** Scroll commands are also scheduled while a view is scrolling, frame by frame. */
    public void enableCustomScrollViewScheduleInScrolling() {
        scheduleInScrolling = true;
    }

    /** Runs the scroll commands left for this frame within remainTimeMs; none are pending here. */
    public void flushRemainScrollCommandOneFrame(long remainTimeMs, boolean isScrolling) {
    }

    /** The time that one scheduled command of type took, in ms. */
    public void updateScheduleCommandTime(byte type, double timeMs) {
        scheduleCommandTimes.put(type, timeMs);
    }

    /** The scroll offset of the scroll view of tag. */
    public void updateScrollOffset(int tag, int x, int y, int flags) {
        scrollOffsets.put(tag, new int[]{x, y, flags});
    }
}
