/*
 * Activity that asks the user for the draw-over-other-apps permission and reports the outcome
 * through the static permissionCallback. On API 23 and above, onCreate shows a custom dialog.
 * Cancel reports failure and closes. Confirm opens the system overlay settings with request code
 * 200, and onActivityResult then re-checks the permission, calls onSuccess or onFail, and
 * finishes. Below API 23 the activity shows nothing and reports nothing.
 */
package com.dianping.gc.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.dianping.codelog.NovaCodeLog;
import com.sankuai.meituan.merchant.R;

import unnamed.ActivityTrace;
import unnamed.ActivityTracker4;
import unnamed.RnPageInterceptor;
import unnamed.StackTraceUtil;
import unnamed.UploadCallback5;

public class GlobalIMAlertPermissionActivity extends Activity {

    static {
        com.meituan.android.paladin.a.c(-6082889661031610817L);
    }

    /**
     * The caller sets this before starting the activity. Nothing here resets it, so a later launch
     * reuses whichever callback was set last.
     */
    public static UploadCallback5 permissionCallback;

    /**
     * Kept so that onDestroy can dismiss the dialog with its activity.
     */
    private AlertDialog permissionDialog;

    private void finishWithFade() {
        finish();
        // The transition is set right after finish() so that the fade applies to this exit.
        overridePendingTransition(R.anim.fade_light_in, R.anim.fade_light_out);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void startOverlayPermissionSettings() {
        // The runtime check is needed because @RequiresApi does not stop the call on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                // The "package:" URI opens this app's own entry on the overlay settings screen.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 200);
            } catch (Exception e) {
                e.printStackTrace();
                // If settings cannot be opened, the error is logged, the dialog stays up and the
                // callback is not called.
                NovaCodeLog.b(this.getClass(), "ACTION_MANAGE_OVERLAY_PERMISSION", StackTraceUtil.stackTraceToString(e));
            }
        }
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(com.meituan.android.paladin.a.d(R.layout.global_im_permission_alert_dialog), null);
        Button cancelBtn = (Button) dialogView.findViewById(R.id.global_im_alert_cancel_btn);
        Button confirmBtn = (Button) dialogView.findViewById(R.id.global_im_alert_confirm_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithFade();

                if (permissionCallback != null) {
                    permissionCallback.onFail();
                }
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                startOverlayPermissionSettings();
            }
        });
        // Dismissing by back or outside touch only finishes, so the caller gets neither onSuccess
        // nor onFail.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finishWithFade();
            }
        });
        AlertDialog dialog = builder.create();
        permissionDialog = dialog;
        dialog.show();
        // The custom view is set on the window after show(), because show() installs the dialog's
        // own layout, which would replace content set earlier.
        Window alertWindow = dialog.getWindow();
        if (alertWindow != null) {
            alertWindow.setContentView(dialogView);
            //调整大小
            WindowManager.LayoutParams layoutParams = alertWindow.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            int padding = RnPageInterceptor.dpToPx(this, 52f);
            // The width is the screen width minus 52dp on each side. For example, a 1080px screen
            // at density 3 gives padding 156 and width 768.
            layoutParams.width = getResources().getDisplayMetrics().widthPixels - padding * 2;
            alertWindow.setAttributes(layoutParams);
            // A transparent window background lets the shape of dialogView show instead of the
            // default dialog frame.
            alertWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.beginTrace();
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (permissionCallback == null) {
                ActivityTrace.endTrace();
                return;
            }
            // resultCode is ignored, and the permission is checked directly after returning from
            // settings.
            if (ActivityTracker4.getInstance().canDrawOverlays(this)) {
                permissionCallback.onSuccess();
            } else {
                permissionCallback.onFail();
            }
        }
        // finish() runs for any request code, and the trace is ended on both exit paths.
        finish();
        ActivityTrace.endTrace();
    }

    @Override
    public void onDestroy() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showPermissionDialog();
        }
    }
}
