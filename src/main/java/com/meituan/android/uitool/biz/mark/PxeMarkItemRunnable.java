/*
 * Bundles a PxeMarkFragment$7 instance, a MarkItemModel and an index, so that a later run calls
 * PxeMarkFragment$7.handleMarkItem with exactly those three values.
 */
package com.meituan.android.uitool.biz.mark;

public final class PxeMarkItemRunnable implements Runnable {

    public final PxeMarkFragment$7 fragment;

    public final MarkItemModel model;
    /**
     * The index is copied as a primitive, but the model is only a reference, so any changes made
     * to that MarkItemModel before run are still seen by the handler.
     */
    public final int index;

    private PxeMarkItemRunnable(PxeMarkFragment$7 fragment,
                                MarkItemModel model,
                                int index) {
        this.fragment = fragment;
        this.model = model;
        this.index = index;
    }

    public static Runnable create(PxeMarkFragment$7 fragment,
                                  MarkItemModel model,
                                  int index) {
        return new PxeMarkItemRunnable(fragment, model, index);
    }

    @Override
    public void run() {
        PxeMarkFragment$7.handleMarkItem(fragment, model, index);
    }
}
