/*
 * Carries one printer's store id, device number, vendor type, status code, name and app device as
 * public fields, and formats them into one readable string; it holds no other logic.
 */
package com.sankuai.merchant.platform.base.bluetooth.print.bean;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class PrinterStatusParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1505493383434079372L);
    }

    public long poiId;
    public String deviceNumber;
    public int merchantType;
    public int status;
    public String name;
    public String appDevice;

    /**
     * Text fields are wrapped in single quotes and numbers are not; a null field prints as the
     * word null, so a missing name gives name='null'.
     */
    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12545090) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12545090) : "PrinterStatusParams{poiId=" + this.poiId + ", deviceNumber='" + this.deviceNumber + "', merchantType=" + this.merchantType + ", status=" + this.status + ", name='" + this.name + "', appDevice='" + this.appDevice + "'}";
    }
}
