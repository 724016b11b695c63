/*
 * Runnable whose run calls runScanTimeout on a ScanTimerTask nested in
 * DigitalDishPictureOCRScanActivity, so running it triggers that task's timeout step.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.ocr;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ScanTimeoutRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the task rather than the activity, so the timeout goes to the task instance that was
     * given to the constructor.
     */
    private final DigitalDishPictureOCRScanActivity.ScanTimerTask timerTask;

    public ScanTimeoutRunnable(DigitalDishPictureOCRScanActivity.ScanTimerTask scanTimerTask) {
        this.timerTask = scanTimerTask;
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5c351ea44f8316656b283d738c25fdaa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5c351ea44f8316656b283d738c25fdaa");
        } else {
            this.timerTask.runScanTimeout();
        }
    }
}
