/*
 * Queues a call to DawnMainActivity.confirmSelectedImages with an image list and a selected list
 * captured at construction, so the confirmation can run later as a Runnable.
 */
package com.sankuai.meituan.merchant.dawn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public final class TwoListTaskRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DawnMainActivity activity;
    private final ArrayList imageList;
    /**
     * Both lists are kept by reference, so confirmSelectedImages gets their contents at run time,
     * not as they were at construction.
     */
    private final ArrayList selectedList;

    public TwoListTaskRunnable(DawnMainActivity activity, ArrayList imageList, ArrayList selectedList) {
        this.activity = activity;
        this.imageList = imageList;
        this.selectedList = selectedList;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc163d752f0ae9dd3d9cb1c43c113edd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc163d752f0ae9dd3d9cb1c43c113edd");
        } else {
            this.activity.confirmSelectedImages(this.imageList, this.selectedList);
        }
    }
}
