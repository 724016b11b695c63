/*
 * A Runnable whose run() does nothing; setNeedGrantedPermissions stores the given list reference
 * in a protected field that subclasses can read.
 */
package com.sankuai.xm.base.util.permission;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class PermissionDeniedTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ArrayList<String> needGrantedPermissions;

    public void setNeedGrantedPermissions(ArrayList<String> permissions) {
        this.needGrantedPermissions = permissions;
    }

    @Override
    public void run() {
    }
}
