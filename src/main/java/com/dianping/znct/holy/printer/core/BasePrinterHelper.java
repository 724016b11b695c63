/*
 * Abstract base that printer helpers extend to report whether they drive a POS device and how many
 * characters fit on one line at a given print width. Its constructor only offers itself to
 * PatchProxy.
 */
package com.dianping.znct.holy.printer.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BasePrinterHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BasePrinterHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1285b498f1e68956a8b3aae8474d65e5", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1285b498f1e68956a8b3aae8474d65e5", new Class[0], void.class);
        }
    }

    public abstract boolean isPos();
    /**
     * CommonPrinterHelper implements this by splitting widths at 41 and choosing counts by device
     * type.
     */
    public abstract int getLineMaxTextCount(int printWidth);
}
