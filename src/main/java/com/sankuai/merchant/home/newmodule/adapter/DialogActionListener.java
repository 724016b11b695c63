/*
 * Handles a button press in a BaseDialog by passing the pressed dialog, together with the
 * DialogData captured when this listener was built, to MenuAdapter's static onErrorBoxShown.
 */
package com.sankuai.merchant.home.newmodule.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.data.DialogData;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;

/**
 * DialogActionListener 对应弹框中的点击事件回调.
 */

public final class DialogActionListener implements BaseDialog.OnButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed per listener, so each dialog that needs different data needs its own
     * DialogActionListener instance.
     */
    private final DialogData data;

    public DialogActionListener(DialogData data) {
        this.data = data;
    }

    @Override
    public void onButtonClick(BaseDialog baseDialog) {
        // A registered Robust redirect takes over the call and returns before MenuAdapter is
        // reached.
        if (PatchProxy.isSupport(new Object[]{baseDialog}, this, changeQuickRedirect, false, "212197b571c8f27918de01c695db2558", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{baseDialog}, this, changeQuickRedirect, false, "212197b571c8f27918de01c695db2558");
            return;
        }
        // Static call: no adapter instance is held, only the data and the dialog are handed on.
        MenuAdapter.onErrorBoxShown(data, baseDialog);
    }
}
