/*
 * Describes one printer for display or exchange: its device number, status, vendor type and name,
 * a nested detail record and a list of app devices. It also holds int codes for vendor types and
 * status values, and a display string for each vendor type except the plain type codes. The class
 * only holds data and a string form. Nothing here checks that status or merchantType hold one of
 * the listed codes, so callers compare against these constants themselves.
 */
package com.sankuai.merchant.platform.base.bluetooth.print.bean;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class TPrinter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Belongs to a separate code set from the vendor types even though it shares the value 1 with
     * PRINT_MERCHANT_TYPE_MT_NET, so an equal value does not link the two.
     */
    public static final int DATA_TYPE_MERCHANT_ORDER = 1;
    public static final int PRINT_MERCHANT_TYPE_MT_NET = 1;
    public static final int PRINT_MERCHANT_TYPE_XIN_YE = 2;
    public static final int PRINT_MERCHANT_TYPE_FEI_E = 3;
    public static final int PRINT_MERCHANT_TYPE_BLUETOOTH = 4;
    public static final String PRINT_MERCHANT_NAME_XIN_YE = "芯烨打印机";
    public static final String PRINT_MERCHANT_NAME_FEI_E = "飞鹅打印机";
    public static final String PRINT_MERCHANT_NAME_BLUETOOTH = "蓝牙打印机";
    public static final String PRINT_MERCHANT_NAME_MT_NET = "示例云打印机";
    public static final int PRINT_STATUS_UNBIND = 0;
    public static final int PRINT_STATUS_ONLINE = 1;
    public static final int PRINT_STATUS_OFFLINE = 2;

    public String deviceNumber;
    public int status;
    public int merchantType;
    public String merchantName;
    public PrinterDetail detail;
    public List<String> appDevices;
    public String name;
    public String desc;

    static {
        a.c(4118027593292177971L);
    }

    /**
     * detail prints through Object's default toString because PrinterDetail defines none, which
     * gives a class name and hash rather than its fields. appDevices prints in List form, such as
     * [a, b], and a null field prints as null.
     */
    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8963615) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8963615) : "TPrinter{deviceNumber='" + this.deviceNumber + "', status=" + this.status + ", merchantType=" + this.merchantType + ", merchantName='" + this.merchantName + "', detail=" + this.detail + ", appDevices=" + this.appDevices + ", name='" + this.name + "', desc='" + this.desc + "'}";
    }

    @Keep
    public static class PrinterDetail {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long bindTime;
        public String snCode;
        public String info;
    }
}
