/*
 * Request body for fetching print data. It adds to TGetPrintDataRequestBase the merchant type and
 * the list of device numbers to print on.
 */
package com.sankuai.merchant.platform.base.bluetooth.util;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class TGetPrintDataRequest extends TGetPrintDataRequestBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7275155325683357646L);
    }
    /**
     * 	商户类型
     */
    public int merchantType;
    /**
     * 	需要打印的设备编号
     */
    public List<String> deviceNumberList;
    public int getMerchantType() {
        return merchantType;
    }

    /**
     * getdNumber and setdNumber read and write deviceNumberList; the list is stored by reference.
     */
    public List<String> getdNumber() {
        return deviceNumberList;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    public void setdNumber(List<String> deviceNumberList) {
        this.deviceNumberList = deviceNumberList;
    }
}
