package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;

/**
 * Dialog button listener that hands the pressed dialog to the block's onPlayModeConfirm. It keeps the
 * block referenced while the dialog holds this listener.
 */
public final class DialogCallbackAdapter implements BaseDialog.OnButtonClickListener{

    public static ChangeQuickRedirect changeQuickRedirect;
    private final PoiHeadPicBaseBlock baseBlock;

    public DialogCallbackAdapter(PoiHeadPicBaseBlock baseBlock) {
        this.baseBlock = baseBlock;
    }

    @Override
    public void onButtonClick(BaseDialog dialog) {

        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "2695f04bafdda06fd6fc238f66ba279a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "2695f04bafdda06fd6fc238f66ba279a");
            return;
        }

        baseBlock.onPlayModeConfirm(dialog);
    }
}
