/*
 * Shows a list dialog built from a string-array resource over the activity LifecycleService
 * reports as topmost, then pins its window to the bottom of the screen. The listener receives the
 * index of the clicked item, and the shown dialog is returned so the caller can dismiss it.
 */
package com.sankuai.xm.video;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.ArrayRes;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.lifecycle.LifecycleService;
import com.sankuai.xm.base.util.DialogUtils;

public class DialogUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("72e13d2a2efe08f9b7e5952ca662b3ef");
    }

    public static Dialog showPopupDialog(@ArrayRes int items, DialogInterface.OnClickListener listener) {
        Object[] args = {new Integer(items), listener};
        ChangeQuickRedirect changeQuickRedirect = DialogUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "3a1d6a0ec1783751a57c0dc265e37659", 4611686018427387904L)) {
            return (Dialog) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "3a1d6a0ec1783751a57c0dc265e37659");
        }
        Dialog dialog = new AlertDialog.Builder(LifecycleService.getInstance().getTopActivity(), R.style.xm_sdk_dialog_DownToUpSlideDialog)
                .setItems(items, listener)
                .create();
        DialogUtils.showDialog(dialog, LifecycleService.getInstance().getTopActivity());
        // Gravity is applied only after DialogUtils.showDialog; if getWindow returns null the
        // dialog keeps its default position.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }
}
