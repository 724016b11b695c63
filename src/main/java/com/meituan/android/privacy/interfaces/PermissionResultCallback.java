package com.meituan.android.privacy.interfaces;

/**
 * The answer to a permission request or asynchronous check: result is positive when the
 * permission is granted, negative when it is not.
 */
public interface PermissionResultCallback {
    void onResult(String permission, int result);
}
