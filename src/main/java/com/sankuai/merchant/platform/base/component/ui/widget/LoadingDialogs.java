package com.sankuai.merchant.platform.base.component.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The older screens' busy dialog: a spinning progress dialog with the given message, which the
 * user cannot cancel; the screen dismisses it when the work is done.
 */
public final class LoadingDialogs {
    private LoadingDialogs() {
    }

    public static ProgressDialog show(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static ProgressDialog showProgress(Context context, String message) {
        return show(context, message);
    }

    public static ProgressDialog create(Context context, String message) {
        return show(context, message);
    }
}
