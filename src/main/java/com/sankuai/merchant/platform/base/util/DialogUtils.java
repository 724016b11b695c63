package com.sankuai.merchant.platform.base.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one waiting dialog a page shows over its activity while a request runs: shown through
 * showProgressDialog, asked after with isShowing and closed with dismiss once the answer is in.
 */
public final class DialogUtils {

    private static ProgressDialog progressDialog;

    private DialogUtils() {
    }

    /**
     * Shows the waiting dialog over the activity, closing one still showing; null when the
     * activity is already finishing.
     */
    public static ProgressDialog showProgressDialog(Activity activity, String message) {
        dismiss(activity);
        progressDialog = unnamed.DialogUtils.showProgressDialog(activity, message);
        return progressDialog;
    }

    public static boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * Closes the waiting dialog. A dialog of a finished activity is only forgotten: its window is
     * gone with the activity.
     */
    public static void dismiss(Activity activity) {
        if (progressDialog == null) {
            return;
        }
        if (progressDialog.isShowing() && activity != null && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
