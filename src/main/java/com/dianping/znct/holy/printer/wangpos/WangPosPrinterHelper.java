/*
 * Describes a built-in POS printer to the shared printing code in BasePrinterHelper: it reports
 * itself as a POS device and turns a font size into the number of characters that fit on one line.
 * The count method and the constructor defer to PatchProxy when a replacement is registered in
 * changeQuickRedirect.
 */
package com.dianping.znct.holy.printer.wangpos;

import com.dianping.znct.holy.printer.core.BasePrinterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 旺POS系列内置打印机助手类
 */

public class WangPosPrinterHelper extends BasePrinterHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isPos() {
        return true;
    }

    @Override
    public int getLineMaxTextCount(int fontSize) {
        if (PatchProxy.isSupport(new Object[]{new Integer(fontSize)}, this, changeQuickRedirect, false, "c1f3254d5896430a9e6c47030e6aa6fe", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(fontSize)}, this, changeQuickRedirect, false, "c1f3254d5896430a9e6c47030e6aa6fe", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // The thresholds are lower bounds, checked from the largest down: 42 and up give 8, 32 to
        // 41 give 12, 21 to 31 give 16, and anything smaller, including 0, gives 24.
        if (fontSize >= 42) {
            return 8;
        } else if (fontSize >= 32) {
            return 12;
        } else {
            if (fontSize >= 21) {
                return 16;
            }
            return 24;
        }
    }

    public WangPosPrinterHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2e402d168af9b1defcffa679248975e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c2e402d168af9b1defcffa679248975e", new Class[0], Void.TYPE);
        }
    }

}
