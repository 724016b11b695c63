/*
 * Describes a label printer to the shared printing code: it reports itself as not a POS device and
 * allows 13 characters per line up to font size 31 and 6 above that, so 31 gives 13 and 32 gives
 * 6.
 */
package com.dianping.znct.holy.printer.tag;

import com.dianping.znct.holy.printer.core.BasePrinterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 标签打印机助手类
 */

public class TagPrinterHelper extends BasePrinterHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isPos() {
        return false;
    }

    @Override
    public int getLineMaxTextCount(int fontSize) {
        if (fontSize <= 31) {
            return 13;
        }
        return 6;
    }

    public TagPrinterHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23989c84a957e382203bf6608a83d194", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23989c84a957e382203bf6608a83d194", new Class[0], Void.TYPE);
        }
    }

}
