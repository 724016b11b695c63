/*
 * Replacement for AndPermission's PermissionActivity (com.yanzhenjie.permission, as the app's shrunk copy
 * names it), which is not served: a screen with no content that asks the system for permissions.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * A screen with no content that asks the system for permissions and closes at once; the request's
 * listener is told when the user has answered. One request is pending at a time.
 */
public final class PermissionActivity extends Activity {

    private static final String KEY_PERMISSIONS = "KEY_INPUT_PERMISSIONS";
    private static final int REQUEST_CODE = 0x10;

    /** Told when the user has answered the system dialog; the request then rechecks the grants. */
    public interface a {
        void b();
    }

    private static a pendingListener;

    /** Starts the request for the permissions; the listener hears of the answer. */
    public static void b(Context context, String[] permissions, a listener) {
        pendingListener = listener;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        if (permissions == null || permissions.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finishWithAnswer();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finishWithAnswer();
    }

    private void finishWithAnswer() {
        a listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            listener.b();
        }
        finish();
    }
}
