package com.sankuai.merchant.digitaldish.digitaldish.ui.ocr;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;

/**
 * Listener for the 取消 button of the picture scan error dialog. It forwards to
 * onCancelClicked, which finishes the activity; because the dialog is not cancelable, this
 * is its only exit.
 */
public final class PictureOcrDialogDismissListener implements BaseDialog.OnButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DigitalDishPictureOCRScanActivity activity;

    public PictureOcrDialogDismissListener(DigitalDishPictureOCRScanActivity digitalDishPictureOCRScanActivity) {
        this.activity = digitalDishPictureOCRScanActivity;
    }

    @Override
    public void onButtonClick(BaseDialog baseDialog) {
        Object[] objArr = {baseDialog};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0868f13aff14984bc9948742ca4657a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0868f13aff14984bc9948742ca4657a9");
        } else {
            this.activity.onCancelClicked(baseDialog);
        }
    }
}
