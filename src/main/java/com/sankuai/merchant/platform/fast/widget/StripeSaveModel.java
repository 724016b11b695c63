/*
 * Holds two values, a closed flag and a close time, which are read and written through getters and
 * setters. @Keep stops code shrinking from removing or renaming the class and its members.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class StripeSaveModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("653a740ddcce0d62e8cc59206542e7f7");
    }

    private long closeTime;
    private boolean isClose;

    public boolean isClose() {
        return isClose;
    }

    public void setIsClose(boolean isClose) {
        this.isClose = isClose;
    }

    public long getCloseTime() {
        return this.closeTime;
    }

    public void setCloseTime(long closeTime) {
        Object[] objArr = {new Long(closeTime)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Only this setter goes through PatchProxy, and when it dispatches, closeTime is left
        // unchanged.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7348413aaa803f03cd53ce66c628a2ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7348413aaa803f03cd53ce66c628a2ab");
            return;
        }
        this.closeTime = closeTime;
    }
}
