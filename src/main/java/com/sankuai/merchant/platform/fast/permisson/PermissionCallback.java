/*
 * Receives the outcome of a permission request as granted or denied.
 */
package com.sankuai.merchant.platform.fast.permisson;

public interface PermissionCallback {

    public void onGranted();

    public void onDenied();
}
