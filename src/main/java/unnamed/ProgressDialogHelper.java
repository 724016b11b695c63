/*
 * Creates a transparent progress dialog that the user cannot cancel and shows it only while the
 * activity is valid. A back-key release is passed to the activity so the user can still leave the
 * screen.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.Window;

import com.sankuai.meituan.merchant.R;

public class ProgressDialogHelper {

    public static Dialog createProgressDialog(final Activity activity) {
        try {
            Dialog dialog = new AlertDialog.Builder(activity, R.style.Theme_Dialog_NoFrame_Transparent).create();
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Acting only on ACTION_UP makes one press trigger one back action; returning
                    // false leaves the key event unconsumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent
                            .ACTION_UP) {
                        if (ActivityUtils5.isActivityInvalid(activity)) {
                            return false;
                        }
                        activity.onBackPressed();
                    }
                    return false;
                }
            });

            // For an invalid activity the dialog is returned without being shown or given its
            // layout.
            if (!ActivityUtils5.isActivityInvalid(activity)) {
                dialog.show();

                Window window = dialog.getWindow();
                if (window != null) {
                    // The layout is set on the window after show().
                    window.setContentView(com.meituan.android.paladin.a.d(R.layout.wm_ugc_creator_rotate_progress_dialog));
                }
            }
            return dialog;
        } catch (Exception e) {
            return null;
        }
    }

}
