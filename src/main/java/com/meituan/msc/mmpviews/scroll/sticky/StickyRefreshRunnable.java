package com.meituan.msc.mmpviews.scroll.sticky;

/**
 * Posted task that registers the owner's layout listener through the helper when it runs.
 */
final class StickyRefreshRunnable implements Runnable {
    private final MultiStickyHeaderHelper owner;

    private StickyRefreshRunnable(MultiStickyHeaderHelper owner) {
        this.owner = owner;
    }

    public static Runnable create(MultiStickyHeaderHelper owner) {
        return new StickyRefreshRunnable(owner);
    }

    @Override
    public void run() {
        MultiStickyHeaderHelper.registerLayoutListener(owner);
    }
}
