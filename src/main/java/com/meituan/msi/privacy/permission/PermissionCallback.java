package com.meituan.msi.privacy.permission;

/**
 * grantResults pairs with permissions by index. requestId ties the result to its request.
 */
public interface PermissionCallback {

    /**
     * 权限申请回调
     *
     * @param requestId
     * @param permissions
     * @param grantResults
     */
    void onPermissionResult(String requestId, String permissions[], int[] grantResults);

    /**
     * 是否已获取某个权限
     *
     * @param permissions
     * @param providerTag
     */
    boolean hasPermissions(String[] permissions, String providerTag);
}
