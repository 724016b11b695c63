/*
 * Builds simple one-button alert dialogs for an activity, first checking that the activity is
 * present and not finishing and that the message and button text are non-empty.
 * createConfirmDialog returns a dialog that is not yet shown and reports the button press or a
 * cancel to a DialogCallback. showConfirmDialog shows a dialog whose button only dismisses it. In
 * both methods, when PatchProxy reports a patch for the method, the call goes to the patch and the
 * body below is skipped.
 */
package com.meituan.android.scan.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DialogUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6989508267638405603L);
    }
    public static AlertDialog createConfirmDialog(FragmentActivity activity, String message, String btnText, final DialogCallback callback) {
        Object[] objArr = {activity, message, btnText, callback};
        ChangeQuickRedirect changeQuickRedirect = DialogUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3752152)) {
            // On the patched path the patch's dialog is returned unchanged.
            return (AlertDialog) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3752152);
        } else if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message) || TextUtils.isEmpty(btnText)) {
            return null;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The callback may be null; the dialog then simply closes on either path.
                    if (callback != null) {
                        callback.onClick();
                    }
                }
            });
            // Cancel fires on a back press or an outside touch, not on the button, because a
            // button click dismisses rather than cancels the dialog. So a button press reports
            // only onClick.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
            // The dialog is built but not shown; the caller decides when to show it.
            return builder.create();
        }
    }

    /**
     * Receives the two close events of a dialog from createConfirmDialog: onClick for the positive
     * button and onCancel for a cancel.
     */
    public interface DialogCallback {
        void onCancel();

        void onClick();
    }

    public static void showConfirmDialog(FragmentActivity activity, String message, String btnText) {
        Object[] objArr = {activity, message, btnText};
        ChangeQuickRedirect changeQuickRedirect = DialogUtils2.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7093199)) {
            // Invalid input is ignored silently here; no dialog and no error.
            if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(message) && !TextUtils.isEmpty(btnText)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(message);
                builder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                if (!activity.isFinishing()) {
                    builder.show();
                }
            }
        } else {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7093199);
        }
    }
}
