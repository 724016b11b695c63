/*
 * Shows a non-cancelable permission prompt over an activity. Its positive button opens settings
 * through SettingRequest, and its negative button finishes the activity and can also end the
 * process. The dialog field holds the most recently built dialog, which isDialogShowing reports
 * on.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

public class PermissionDialog {
    public Activity activity;
    public AlertDialog dialog;
    public boolean exitOnCancel;

    public PermissionDialog(final Activity activity, boolean exitOnCancel) {
        this.activity = activity;
        this.exitOnCancel = exitOnCancel;
    }

    /**
     * Returns false until showPermissionDialog has built a dialog at least once.
     */
    public boolean isDialogShowing() {
        if (dialog == null) {
            return false;
        } else {
            return dialog.isShowing();
        }
    }

    public void showPermissionDialog(String message, String positiveButton) {
        // A null or empty message or button text falls back to the built-in Chinese defaults.
        if (TextUtils.isEmpty(message)) {
            message = "存储权限为必选项，全部开通才可正常使用APP，请到设置中开启";
        }
        if (TextUtils.isEmpty(positiveButton)) {
            positiveButton = "设置";
        }

        // Each call builds a new dialog and replaces the field. setCancelable(false) means back
        // presses and outside taps cannot dismiss it, so only the two buttons close it.
        dialog = new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(message)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new SettingRequest(activity).start();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                        // When exitOnCancel is set, the process ends right after the activity is
                        // finished.
                        if (exitOnCancel) {
                            System.exit(0);
                        }
                    }
                }).setCancelable(false).create();
        dialog.show();
    }
}
