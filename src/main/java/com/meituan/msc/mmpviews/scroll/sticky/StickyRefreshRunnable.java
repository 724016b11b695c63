package com.meituan.msc.mmpviews.scroll.sticky;

/**
 * Runnable that calls StickyHeaderManager.registerLayoutListener on the captured manager. It lets
 * the registration be deferred to whatever later runs the task.
 */
final class StickyRefreshRunnable implements Runnable {
    private final StickyHeaderManager owner;

    private StickyRefreshRunnable(StickyHeaderManager owner) {
        this.owner = owner;
    }

    public static Runnable create(StickyHeaderManager owner) {
        return new StickyRefreshRunnable(owner);
    }

    @Override
    public void run() {
        StickyHeaderManager.registerLayoutListener(owner);
    }
}
