/*
 * Hands a start and end time, fixed at construction, to a segment selection listener when run, so
 * the notification can be queued and delivered later; if the patch proxy reports a replacement for
 * run, that replacement handles the call instead.
 */
package com.sankuai.meituan.merchant.dawn.video.crop;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SelectionRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VideoCropView.SegmentSelectionListener owner;

    private final long startTime;
    private final long endTime;

    public SelectionRunnable(VideoCropView.SegmentSelectionListener owner, long startTime, long endTime) {
        this.owner = owner;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void run() {
        Object[] clsArray = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When this check passes, the dispatched replacement runs and the early return skips the
        // listener notification entirely.
        if (PatchProxy.isSupport(clsArray, this, changeQuickRedirect2, false, "1779578aea3c5fca9f563081847fd81e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(clsArray, this, changeQuickRedirect2, false, "1779578aea3c5fca9f563081847fd81e");
            return;
        }
        // Passes the values captured at construction, not values current when run executes.
        owner.notifyRangeChanged(startTime, endTime);
    }
}
