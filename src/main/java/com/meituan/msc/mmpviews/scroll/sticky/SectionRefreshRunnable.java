package com.meituan.msc.mmpviews.scroll.sticky;

/**
 * Runnable that calls StickyHeaderHelper.attach on the captured helper. It lets the attach step be
 * deferred to whatever later runs the task.
 */
final class SectionRefreshRunnable implements Runnable {
    private final StickyHeaderHelper owner;

    private SectionRefreshRunnable(StickyHeaderHelper owner) {
        this.owner = owner;
    }

    public static Runnable create(StickyHeaderHelper owner) {
        return new SectionRefreshRunnable(owner);
    }

    @Override
    public void run() {
        StickyHeaderHelper.attach(owner);
    }
}
