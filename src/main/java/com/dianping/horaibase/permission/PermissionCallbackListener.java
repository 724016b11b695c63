/*
 * Declares the callback that receives a permission request's code, permissions and results.
 */
package com.dianping.horaibase.permission;

public interface PermissionCallbackListener {

    public void onPermissionCheckCallback(int requestCode, String permissions[], int[] grantResults);
}
