/*
 * Wraps a deferred call to PxeMarkFragment$8.handleIndex, using the PxeMarkFragment$8 instance and
 * the index that were fixed when create ran.
 */
package com.meituan.android.uitool.biz.mark;

public final class PxeMarkIndexRunnable implements Runnable {

    public final PxeMarkFragment$8 fragment;

    /**
     * This is a primitive copy made at creation, so later changes to the caller's variable do not
     * affect what run passes on.
     */
    public final int index;

    private PxeMarkIndexRunnable(PxeMarkFragment$8 fragment,
                                 int index) {
        this.fragment = fragment;
        this.index = index;
    }

    public static Runnable create(PxeMarkFragment$8 fragment, int index) {
        return new PxeMarkIndexRunnable(fragment, index);
    }

    @Override
    public void run() {
        PxeMarkFragment$8.handleIndex(fragment, index);
    }
}
