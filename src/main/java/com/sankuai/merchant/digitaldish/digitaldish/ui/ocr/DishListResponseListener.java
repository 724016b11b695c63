package com.sankuai.merchant.digitaldish.digitaldish.ui.ocr;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.listener.SuccessListener;

import java.util.List;

/**
 * Success listener for the stock OCR dish request. It casts the response to List before calling
 * handleStockDishes, which shows the error dialog for an empty result and opens the dish list
 * otherwise.
 */
public final class DishListResponseListener implements SuccessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DigitalDishPictureOCRScanActivity activity;

    public DishListResponseListener(DigitalDishPictureOCRScanActivity digitalDishPictureOCRScanActivity) {
        this.activity = digitalDishPictureOCRScanActivity;
    }

    @Override
    public void onSuccess(Object list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fa5387d0d9fa9b97e00d233bdfdb60df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fa5387d0d9fa9b97e00d233bdfdb60df");
        } else {
            this.activity.handleStockDishes((List) list);
        }
    }
}
