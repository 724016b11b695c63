package com.meituan.msc.mmpviews.scroll.sticky;

/**
 * Posted task that unregisters the owner's layout listener through the helper when it runs.
 */
final class OffsetUpdateRunnable implements Runnable {
    private final MultiStickyHeaderHelper owner;

    private OffsetUpdateRunnable(MultiStickyHeaderHelper owner) {
        this.owner = owner;
    }

    public static Runnable create(MultiStickyHeaderHelper owner) {
        return new OffsetUpdateRunnable(owner);
    }

    @Override
    public void run() {
        MultiStickyHeaderHelper.unregisterLayoutListener(owner);
    }
}
