package com.sankuai.merchant.digitaldish.digitaldish.ui.ocr;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.listener.StartListener;

/**
 * Start listener that forwards onStart to showNetworkError of DigitalDishPictureOCRScanActivity. It
 * holds a strong reference to that activity for as long as the request keeps the listener.
 */
public final class RequestFailureCallback implements StartListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DigitalDishPictureOCRScanActivity activity;

    public RequestFailureCallback(DigitalDishPictureOCRScanActivity digitalDishPictureOCRScanActivity) {
        this.activity = digitalDishPictureOCRScanActivity;
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "25b30bc3cf63ad0e47c697b6831f496b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "25b30bc3cf63ad0e47c697b6831f496b");
        } else {
            this.activity.showNetworkError();
        }
    }
}
