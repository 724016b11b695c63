package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Dialogs the pages open while they wait on the service.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Shows a spinner with the message, which the back key can't cancel; null when the activity is
     * already finishing.
     */
    public static ProgressDialog showProgressDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Shows the loading dialog with the message (none for null), which the back key cancels; null
     * when the activity is already finishing.
     */
    public static LoadingDialog showLoadingDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.showLoading(message);
        return dialog;
    }
}
