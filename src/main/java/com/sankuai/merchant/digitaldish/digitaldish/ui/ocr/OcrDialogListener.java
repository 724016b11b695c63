package com.sankuai.merchant.digitaldish.digitaldish.ui.ocr;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;

/**
 * Button listener that passes the clicked dialog to DigitalDishOCRScanActivity.onRetryClicked.
 * It keeps a strong reference to the activity for as long as the dialog holds the listener.
 */
public final class OcrDialogListener implements BaseDialog.OnButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DigitalDishOCRScanActivity activity;

    public OcrDialogListener(DigitalDishOCRScanActivity digitalDishOCRScanActivity) {
        this.activity = digitalDishOCRScanActivity;
    }

    @Override
    public void onButtonClick(BaseDialog baseDialog) {
        Object[] objArr = {baseDialog};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eb188f99a9e490373b4181caa4054f87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eb188f99a9e490373b4181caa4054f87");
        } else {
            this.activity.onRetryClicked(baseDialog);
        }
    }
}
