/*
 * Runnable that calls StickyHeaderManager.unregisterLayoutListener on the captured manager. It
 * lets that call be deferred to whatever later runs the task.
 */
package com.meituan.msc.mmpviews.scroll.sticky;

final class OffsetUpdateRunnable implements Runnable {
    private final StickyHeaderManager owner;

    private OffsetUpdateRunnable(StickyHeaderManager owner) {
        this.owner = owner;
    }

    public static Runnable create(StickyHeaderManager owner) {
        return new OffsetUpdateRunnable(owner);
    }

    @Override
    public void run() {
        StickyHeaderManager.unregisterLayoutListener(owner);
    }
}
