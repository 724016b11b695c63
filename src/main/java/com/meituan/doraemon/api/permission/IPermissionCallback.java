/*
 * Per-permission result: granted, or denied together with a code.
 */
package com.meituan.doraemon.api.permission;

public interface IPermissionCallback {

    void onGranted(final String permission);

    void onDenied(final int code, final String permission);
}
