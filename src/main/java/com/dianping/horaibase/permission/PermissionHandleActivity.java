package com.dianping.horaibase.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The page behind horai_merchant://handlepermission, which PermissionCheckHelper opens when it
 * queues a request. It takes the queued requests one at a time: shows the request's explanations,
 * asks Android for the permissions still missing, and tells the request's listener the outcome.
 * It closes when the queue is empty; requests still queued when it closes are answered with what
 * is known so far, so that the next request opens the page again.
 */
public class PermissionHandleActivity extends Activity {

    private static final int REQUEST_CODE = 1001;

    private PermissionRequestInfo current;
    private AlertDialog explainDialog;
    /** The queue was found empty: the helper already opens a new page for the next request. */
    private boolean queueDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleNext();
    }

    private void handleNext() {
        current = PermissionCheckHelper.instance().getNextRequest(this);
        if (current == null) {
            queueDone = true;
            finish();
            return;
        }
        showExplanation(current);
    }

    private void showExplanation(final PermissionRequestInfo requestInfo) {
        // The same reason may stand for several permissions: each is shown once, in order.
        Set<String> reasons = new LinkedHashSet<>();
        String[] messages = requestInfo.getMessageArray();
        if (messages != null) {
            for (String message : messages) {
                if (!TextUtils.isEmpty(message)) {
                    reasons.add(message);
                }
            }
        }
        if (reasons.isEmpty()) {
            ActivityCompat.requestPermissions(this, requestInfo.getPermissionArray(), REQUEST_CODE);
            return;
        }
        explainDialog = new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage(TextUtils.join("\n", reasons))
                .setCancelable(false)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(PermissionHandleActivity.this,
                                requestInfo.getPermissionArray(), REQUEST_CODE);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishCurrent();
                        handleNext();
                    }
                })
                .create();
        explainDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || current == null) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            current.updateRequestResult(permissions[i], grantResults[i]);
        }
        finishCurrent();
        handleNext();
    }

    /** Tells the current request's listener its outcome and lets it go. */
    private void finishCurrent() {
        PermissionRequestInfo done = current;
        current = null;
        if (done != null) {
            done.doCallback();
        }
    }

    @Override
    protected void onDestroy() {
        if (explainDialog != null && explainDialog.isShowing()) {
            explainDialog.dismiss();
        }
        // Left early (back key): the open request and those still queued hear what is known, and
        // the helper is free to open the page for the next request.
        finishCurrent();
        if (!queueDone) {
            PermissionRequestInfo next;
            while ((next = PermissionCheckHelper.instance().getNextRequest(this)) != null) {
                next.doCallback();
            }
        }
        super.onDestroy();
    }
}
