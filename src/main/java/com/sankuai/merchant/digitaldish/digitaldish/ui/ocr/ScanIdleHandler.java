package com.sankuai.merchant.digitaldish.digitaldish.ui.ocr;

import android.os.MessageQueue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Idle handler registered in onCreate. Its return value decides whether it stays on the queue;
 * scheduleDelayedRequest returns false, so it runs once and is then removed.
 */
public final class ScanIdleHandler implements MessageQueue.IdleHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DigitalDishPictureOCRScanActivity activity;

    public ScanIdleHandler(DigitalDishPictureOCRScanActivity digitalDishPictureOCRScanActivity) {
        this.activity = digitalDishPictureOCRScanActivity;
    }

    @Override
    public boolean queueIdle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "74463200b849f3301538e7873b2514b2", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "74463200b849f3301538e7873b2514b2")).booleanValue();
        }
        return this.activity.scheduleDelayedRequest();
    }
}
