/*
 * Keeps the chosen printer type both in a static field and in printer preferences under the key
 * "sp_printer_type". savePrinterType writes to both places, while loadPrinterType refreshes the
 * field from preferences and returns it.
 */
package com.sankuai.merchant.printer.core;

import android.content.Context;

import com.dianping.znct.holy.printer.core.utils.PrinterPreferencesUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrinterTypeStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Mirror of the stored type, set by every save and every load.
     */
    private static int printerType;

    static {
        com.meituan.android.paladin.b.a("cd1842107322e8c3b202c7c9cb42fb5c");
    }

    public static void savePrinterType(Context context, int type) {
        Object[] objArr = {context, new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "4d7b16624904df9ed3d8b227cff3f330", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "4d7b16624904df9ed3d8b227cff3f330");
            return;
        }
        printerType = type;
        // Writing to preferences lets the type outlast the process, since loadPrinterType always
        // reads preferences and never the field.
        PrinterPreferencesUtils.putInt(context, "sp_printer_type", type);
    }

    public static int loadPrinterType(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "49a9b89c4da78f9491c385cb70a2a850", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "49a9b89c4da78f9491c385cb70a2a850")).intValue();
        }
        // Returns 1 when nothing has been saved yet; for example, a fresh install yields 1 until
        // savePrinterType runs.
        printerType = PrinterPreferencesUtils.getInt(context, "sp_printer_type", 1);
        return printerType;
    }
}
