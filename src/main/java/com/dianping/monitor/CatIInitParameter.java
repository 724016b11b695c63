/*
 * Holds an app id and union id fixed at construction and hands them to the log report switcher
 * through the IInitParameter getters, always reporting non-debug mode.
 */
package com.dianping.monitor;

import com.dianping.logreportswitcher.IInitParameter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CatIInitParameter implements IInitParameter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String appid;

    private String uinionID;

    public CatIInitParameter(String appid, String uinionID) {
        // When PatchProxy reports support for this constructor, the call goes to accessDispatch
        // and returns early, so neither field is assigned here.
        if (PatchProxy.isSupport(new Object[]{appid, uinionID}, this, changeQuickRedirect, false, "376bce5ee03a11fdd2fb07f45284a311", 4611686018427387904L, new Class[]{String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{appid, uinionID}, this, changeQuickRedirect, false, "376bce5ee03a11fdd2fb07f45284a311", new Class[]{String.class, String.class}, void.class);
            return;
        }
        this.appid = appid;
        this.uinionID = uinionID;
    }

    @Override
    public String getAppId() {
        return appid;
    }

    @Override
    public String getUnionId() {
        return uinionID;
    }

    @Override
    public boolean isDebug() {
        // Fixed at false whatever the constructor arguments were.
        return false;
    }
}
