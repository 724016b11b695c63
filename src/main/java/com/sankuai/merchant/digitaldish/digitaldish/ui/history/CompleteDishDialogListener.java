/*
 * Handles a BaseDialog button press by calling returnToMain on DigitalDishCompleteDishActivity
 * with the dialog that was pressed. A Robust patch set on the static changeQuickRedirect field can
 * run in its place.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.history;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;

public final class CompleteDishDialogListener implements BaseDialog.OnButtonClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity whose returnToMain runs on the press, fixed at construction.
     */
    private final DigitalDishCompleteDishActivity activity;

    public CompleteDishDialogListener(DigitalDishCompleteDishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(BaseDialog dialog) {

        // The dialog goes into a one-element array so PatchProxy can hand it to a patch.
        Object[] objArr = new Object[1];
        objArr[0] = dialog;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a registered patch handles this call, returnToMain is never reached.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1b73fad70cd9bb763dabf9c2cb9c55a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1b73fad70cd9bb763dabf9c2cb9c55a5");
            return;
        }
        // The dialog itself is passed on, so the activity acts on the dialog that raised the
        // event.
        activity.returnToMain(dialog);
    }

}
