/*
 * Wraps a call to StickyHeaderHelper.detach for one fixed helper as a Runnable. It can be posted
 * or scheduled and will later act on that same helper.
 */
package com.meituan.msc.mmpviews.scroll.sticky;

final class StickyRefreshTask implements Runnable {
    private final StickyHeaderHelper owner;
    private StickyRefreshTask(StickyHeaderHelper owner) {
        this.owner = owner;
    }

    public static Runnable create(StickyHeaderHelper owner) {
        return new StickyRefreshTask(owner);
    }

    @Override
    public void run() {
        // Runs on whichever thread executes the task, not necessarily the one that created it.
        StickyHeaderHelper.detach(owner);
    }
}
