/*
 * Queues a call to DawnMainActivity.processSelectedImages with three image lists captured at
 * construction. run passes them in the order image, selected, result, which matches the
 * constructor's parameter order even though the fields are declared in a different order.
 */
package com.sankuai.meituan.merchant.dawn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public final class MultiListRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DawnMainActivity activity;
    private final ArrayList imageList;
    /**
     * Each list is held by reference, so the callee sees what the lists contain when run executes,
     * not what they held at construction.
     */
    private final ArrayList resultList;
    private final ArrayList selectedList;

    public MultiListRunnable(DawnMainActivity activity, ArrayList imageList, ArrayList selectedList, ArrayList resultList) {
        this.activity = activity;
        this.imageList = imageList;
        this.selectedList = selectedList;
        this.resultList = resultList;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "222963db1d0c82b5540354ece6c687ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "222963db1d0c82b5540354ece6c687ef");
        } else {
            this.activity.processSelectedImages(this.imageList, this.selectedList, this.resultList);
        }
    }
}
