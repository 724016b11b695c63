package com.meituan.android.privacy.interfaces;

/** A PermissionResultCallback, under the name older callers use. */
public interface PermissionResultListener extends PermissionResultCallback {
}
