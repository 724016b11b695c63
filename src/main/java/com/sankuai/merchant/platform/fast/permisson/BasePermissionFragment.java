/*
 * Lets fragments ask for one permission by PermissionType or several by raw name, forwarding both
 * to PermissionHelper2 with the fragment as the requester, and routes the grant results back
 * through the same helper. Each method first offers its arguments to PatchProxy and returns early
 * when it reports support. A subclass that overrides onRequestPermissionsResult without calling
 * through here keeps the helper from seeing results.
 */
package com.sankuai.merchant.platform.fast.permisson;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.PermissionCallback4;
import unnamed.PermissionHelper2;
import com.sankuai.merchant.platform.base.newapi.permisson.PermissionType;

/**
 * Fragment的权限申请工具类
 *
 */
public class BasePermissionFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class loads, before any instance exists.
        a.c(2894579660025133781L);
    }
 
    public BasePermissionFragment() {
        super();
    }


    /**
     * 申请一个权限<br/>
     *
     * @param permissionType 权限
     * @param callback       权限回调
     */
    public void requestRuntimePermission(final PermissionType permissionType, final PermissionCallback4 callback) {
        Object[] args = {permissionType, callback};
        ChangeQuickRedirect changeQuickRedirect = BasePermissionFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13699710)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13699710);
            return;
        }
        // Single-permission path: the permission is passed as a PermissionType rather than a raw
        // string.
        PermissionHelper2.requestPermission(this, permissionType, callback);
    }


    /**
     * 申请多个权限<br/>
     *
     * @param permissions 权限
     * @param callback    权限回调
     */
    public void requestRuntimePermissions(int msg, @NonNull final String[] permissions, final PermissionCallback4 callback) {
        Object[] args = {new Integer(msg), permissions, callback};
        ChangeQuickRedirect changeQuickRedirect = BasePermissionFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11049154)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11049154);
            return;
        }
        // Passes null as the second argument and forwards msg unchanged; the non-null permissions
        // array goes straight through.
        PermissionHelper2.checkAndRequest(this, null, msg, permissions, callback);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Object[] args = {new Integer(requestCode), permissions, grantResults};
        ChangeQuickRedirect changeQuickRedirect = BasePermissionFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5026827)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5026827);
            return;
        }
        // Superclass handling runs before the helper gets the same request code, permissions and
        // results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper2.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
