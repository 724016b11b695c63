/*
 * Pairs a ChooseImageModel with a DawnMainActivity$3 instance and, when run, passes that same
 * model to onImageChosen, so handing over a chosen image can be queued as a Runnable.
 */
package com.sankuai.meituan.merchant.dawn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.dawn.model.ChooseImageModel;

public final class ChooseImageRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DawnMainActivity$3 callback;
    /**
     * Fixed at construction and delivered as given, including null if null was passed in.
     */
    private final ChooseImageModel model;

    public ChooseImageRunnable(DawnMainActivity$3 callback, ChooseImageModel model) {
        this.callback = callback;
        this.model = model;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd81723b57035a354625d31c39a22de9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd81723b57035a354625d31c39a22de9");
        } else {
            this.callback.onImageChosen(this.model);
        }
    }
}
