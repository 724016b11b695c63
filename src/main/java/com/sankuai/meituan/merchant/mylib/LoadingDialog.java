/*
 * A progress dialog with an indeterminate spinner and a fixed default message, which back presses
 * and outside touches cannot cancel. Its show and dismiss act only when UiUtil.isActivityDisabled
 * returns true for the owning activity and that activity is not finishing. The static showDialog
 * builds one, optionally replaces its message, and shows it.
 */
package com.sankuai.meituan.merchant.mylib;

import android.app.Activity;
import android.app.ProgressDialog;

import unnamed.UiUtil;

public class LoadingDialog extends ProgressDialog {

    Activity activity;

    public LoadingDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setIndeterminate(true);
        setTitle("");
        setMessage("正在查询。。。");
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        if (!UiUtil.isActivityDisabled(activity)) {
            return;
        }
        // The isShowing checks stop repeated dismiss or show calls from reaching the base dialog
        // twice.
        if (!activity.isFinishing() && isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        if (!UiUtil.isActivityDisabled(activity)) {
            return;
        }
        if (!activity.isFinishing() && !isShowing()) {
            super.show();
        }
    }

    public static ProgressDialog showDialog(Activity activity, String msg) {
        ProgressDialog dialog = new LoadingDialog(activity);
        // A null message keeps the default text set in the constructor.
        if (msg != null) {
            dialog.setMessage(msg);
        }
        dialog.show();
        return dialog;
    }
}
