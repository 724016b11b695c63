/*
 * Describes a built-in POS printer to the shared printing code in BasePrinterHelper: it reports
 * itself as a POS device and turns a font size into how many characters fit on one printed line.
 * The count method and the constructor first ask PatchProxy whether a replacement is registered in
 * changeQuickRedirect, and if so they use the dispatched result instead of running their own body.
 */
package com.dianping.znct.holy.printer.sunmipos;

import com.dianping.znct.holy.printer.core.BasePrinterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * sunmi内置打印模块
 */
public class SunmiposPrinterHelper extends BasePrinterHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isPos() {
        return true;
    }

    @Override
    public int getLineMaxTextCount(int fontSize) {
        // The count shrinks as the size grows, and each range ends on its upper bound. For
        // example, 21 gives 18, 23 or 24 give 16, 30 gives 12, and anything above 54 gives 6. Zero
        // or negative sizes fall into the first branch and give 19.
        if (PatchProxy.isSupport(new Object[]{new Integer(fontSize)}, this, changeQuickRedirect, false, "1eb4e62d60e95589ec7046544695b796", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(fontSize)}, this, changeQuickRedirect, false, "1eb4e62d60e95589ec7046544695b796", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        } else if (fontSize <= 20) {
            return 19;
        } else {
            if (fontSize == 21) {
                return 18;
            }
            if (fontSize <= 22) {
                return 17;
            }
            if (fontSize <= 24) {
                return 16;
            }
            if (fontSize <= 25) {
                return 15;
            }
            if (fontSize <= 27) {
                return 14;
            }
            if (fontSize <= 28) {
                return 13;
            }
            if (fontSize <= 32) {
                return 12;
            }
            if (fontSize <= 34) {
                return 11;
            }
            if (fontSize <= 38) {
                return 10;
            }
            if (fontSize <= 42) {
                return 9;
            }
            if (fontSize <= 48) {
                return 8;
            }
            if (fontSize <= 54) {
                return 7;
            }
            return 6;
        }
    }

    public SunmiposPrinterHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a607f80df528f3831445900be44c10a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a607f80df528f3831445900be44c10a6", new Class[0], Void.TYPE);
        }
    }
}
