/*
 * Sends runtime permission results for any subclassing activity to PermissionHelper2 after the
 * superclass handles them, unless a PatchProxy dispatch takes over the call.
 */
package com.sankuai.merchant.platform.fast.permisson;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.PermissionHelper2;

/**
 * Activity 权限申请工具类
 *
 */
public abstract class BasePermissionActivity extends FragmentActivity {
    /**
     * Shared by every instance and handed to PatchProxy.isSupport on each call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Object[] args = {new Integer(requestCode), permissions, grantResults};
        ChangeQuickRedirect changeQuickRedirect = BasePermissionActivity.changeQuickRedirect;
        // When PatchProxy reports support for these arguments, accessDispatch handles the call and
        // neither the superclass nor the helper runs.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15058694)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15058694);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionHelper2.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
