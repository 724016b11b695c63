/*
 * Start listener that calls getRequiredPermissions on DigitalDishOCRScanActivity when a request
 * starts. The activity is the only state it holds.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.ocr;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.listener.StartListener;

public final class OcrScanCallback implements StartListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DigitalDishOCRScanActivity activity;

    public OcrScanCallback(DigitalDishOCRScanActivity digitalDishOCRScanActivity) {
        this.activity = digitalDishOCRScanActivity;
    }

    @Override
    public void onStart() {
        // onStart takes no arguments, so the patch check receives an empty array.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch handles this method, the permission call is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "06dfa9eaa341fe332127b19103c072d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "06dfa9eaa341fe332127b19103c072d4");
        } else {
            this.activity.getRequiredPermissions();
        }
    }
}
