package com.meituan.android.privacy.interfaces;

import android.app.Activity;
import android.content.Context;

/**
 * Checks and requests the permissions behind the app's privacy-guarded features. A permission is
 * named by its feature ("Camera", "Storage.read", "Locate.once", "Microphone", ...) or by its
 * platform name; token names the business scene that asks. Results are positive when granted
 * and negative when not.
 */
public interface IPermissionGuard {
    int checkPermission(Context context, String permission, String token);

    void checkPermissionAsync(Context context, String permission, String token, PermissionResultCallback callback);

    void requestPermission(Activity activity, String permission, String token, PermissionResultCallback callback);

    /** The platform's own answer for the permission: PackageManager.PERMISSION_GRANTED or DENIED. */
    int a(Context context, String permission, String token);
}
