/*
 * Concrete printer helper for non-POS devices that turns a print width into the number of
 * characters allowed on one line. The count depends on the printDeviceType read from the shared
 * PrintData config. Before running its own code, each method except isPos asks PatchProxy whether
 * a patch should handle the call.
 */
package com.dianping.znct.holy.printer.common;

import com.dianping.znct.holy.printer.common.utils.PrintData;
import com.dianping.znct.holy.printer.core.BasePrinterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonPrinterHelper extends BasePrinterHelper {
    /**
     * PatchProxy consults this redirect; when isSupport reports a patch, the call goes through
     * accessDispatch instead of the code below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommonPrinterHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06f9641664b54364ae7f77ab2655d734", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06f9641664b54364ae7f77ab2655d734", new Class[0], void.class);
        }
    }

    @Override
    public boolean isPos() {
        // Returns false at once, without the PatchProxy check the other methods make.
        return false;
    }

    /**
     * Worked values: device type 0 gives 16 for width 32 and 8 for width 58; any nonzero type
     * gives 24 for width 32 and 12 for width 58. Exactly 41 still counts as the narrow case.
     */
    @Override
    public int getLineMaxTextCount(int printWidth) {
        if (PatchProxy.isSupport(new Object[]{new Integer(printWidth)}, this, changeQuickRedirect, false, "3af570a95c6b0c8ade000484a1f996c6", 4611686018427387904L, new Class[]{int.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Integer(printWidth)}, this, changeQuickRedirect, false, "3af570a95c6b0c8ade000484a1f996c6", new Class[]{int.class}, int.class);
        }

        // Device type 0 fits fewer characters per line; widths above 41 halve the count
        return PrintData.getIntance().mConfig.printDeviceType == 0
                ? (printWidth <= 41 ? 16 : 8)
                : (printWidth <= 41 ? 24 : 12);
    }
}
