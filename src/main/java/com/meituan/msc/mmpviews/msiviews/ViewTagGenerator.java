package com.meituan.msc.mmpviews.msiviews;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tags for nodes that the native side makes by itself (not the page): taken from a range far above the tags the
 * page hands out, so the two never meet.
 */
public final class ViewTagGenerator {
    private static final AtomicInteger NEXT_TAG = new AtomicInteger(1_000_000_000);

    private ViewTagGenerator() {
    }

    public static int generateTag() {
        return NEXT_TAG.getAndAdd(2);
    }
}
