/*
 * A plain holder for a closed flag and a close time, kept whole by @Keep so shrinking tools retain
 * the class and its members. Only setCloseTime and the constructor go through a PatchProxy check.
 * The flag's accessors read and write their field directly.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 条纹，保存信息实体类
 */
@Keep
public class StripeSaveModel {

    /**
     * Named differently from the other classes' redirect fields; the checks below reach it through
     * the class name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否关闭
     */
    private boolean isClose;
    /**
     * 关闭时间
     */
    private long closeTime;

    public boolean isClose() {
        return isClose;
    }

    public void setIsClose(boolean isClose) {
        this.isClose = isClose;
    }

    public long getCloseTime() {
        return closeTime;
    }

    /**
     * When the redirect takes this call, the field is not written at all.
     */
    public void setCloseTime(long closeTime) {
        if(PatchProxy.isSupport(new Object[]{new Long(closeTime)}, this, StripeSaveModel.changeQuickRedirect, false, "30384515257297d27545523b019673de", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(closeTime)}, this, StripeSaveModel.changeQuickRedirect, false, "30384515257297d27545523b019673de", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.closeTime = closeTime;
        }
    }

    /**
     * Fields start at their Java defaults: not closed, close time 0.
     */
    public StripeSaveModel() {
        if(PatchProxy.isSupport(new Object[0], this, StripeSaveModel.changeQuickRedirect, false, "15d78141096bea17f0c72553dc727a21", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, StripeSaveModel.changeQuickRedirect, false, "15d78141096bea17f0c72553dc727a21", new Class[0], Void.TYPE);
        }
    }
}
