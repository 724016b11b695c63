package com.meituan.android.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.uptodate.model.VersionInfo;

/**
 * Shows a found upgrade as a dialog over the current screen. The activity trackers skip it, so
 * the screen beneath stays the current one. A forced upgrade (forceupdate == 1) can't be
 * dismissed with back or by tapping outside.
 */
public class UpgradeDialogActivity extends Activity {
    public static final String EXTRA_VERSION_INFO = "versionInfo";

    private AlertDialog dialog;

    public static void start(Context context, VersionInfo versionInfo) {
        Intent intent = new Intent(context, UpgradeDialogActivity.class);
        intent.putExtra(EXTRA_VERSION_INFO, versionInfo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VersionInfo versionInfo = (VersionInfo) getIntent().getSerializableExtra(EXTRA_VERSION_INFO);
        if (versionInfo == null || !versionInfo.isUpdated) {
            finish();
            return;
        }
        boolean forced = versionInfo.forceupdate == 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("发现新版本")
                .setMessage(TextUtils.isEmpty(versionInfo.changeLog) ? "" : versionInfo.changeLog)
                .setCancelable(!forced)
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        finish();
                    }
                });
        if (!forced) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    finish();
                }
            });
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(!forced);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
