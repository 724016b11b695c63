/*
 * Success listener for the OCR dish request. It casts the response to DigitalDishOcrDishModel and
 * passes it to handleOcrResult of DigitalDishOCRScanActivity.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.ocr;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishOcrDishModel;
import com.sankuai.merchant.platform.net.listener.SuccessListener;

public final class OcrDishModelCallback implements SuccessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DigitalDishOCRScanActivity activity;

    public OcrDishModelCallback(DigitalDishOCRScanActivity digitalDishOCRScanActivity) {
        this.activity = digitalDishOCRScanActivity;
    }

    @Override
    public void onSuccess(Object digitalDishOcrDishModel) {
        Object[] objArr = {digitalDishOcrDishModel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is registered for this method, the call is dispatched to the patch and the
        // activity is not called.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a9353768a81a20634be9ec2de0016ce3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a9353768a81a20634be9ec2de0016ce3");
        } else {
            // A null response passes the cast unchanged, but a response of any other type throws
            // ClassCastException.
            this.activity.handleOcrResult((DigitalDishOcrDishModel) digitalDishOcrDishModel);
        }
    }
}
