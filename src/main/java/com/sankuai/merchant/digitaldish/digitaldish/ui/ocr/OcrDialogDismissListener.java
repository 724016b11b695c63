package com.sankuai.merchant.digitaldish.digitaldish.ui.ocr;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;

/**
 * Button listener that forwards the clicked dialog to onCancelClicked of
 * DigitalDishOCRScanActivity. The dialog is passed on unchanged, so the activity receives that
 * exact instance.
 */
public final class OcrDialogDismissListener implements BaseDialog.OnButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DigitalDishOCRScanActivity activity;

    public OcrDialogDismissListener(DigitalDishOCRScanActivity digitalDishOCRScanActivity) {
        this.activity = digitalDishOCRScanActivity;
    }

    @Override
    public void onButtonClick(BaseDialog baseDialog) {
        Object[] objArr = {baseDialog};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9acfc7b17590815a323c878f8165b014", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9acfc7b17590815a323c878f8165b014");
        } else {
            this.activity.onCancelClicked(baseDialog);
        }
    }
}
