package com.meituan.android.privacy.interfaces;

/**
 * The permission guard under the name older callers use; Privacy.createPermissionGuard() hands
 * out one, so it serves both names.
 */
public interface PermissionGuard extends IPermissionGuard {
}
