/*
 * Stores the chosen printer brand code in the printer library's preferences under
 * "sp_printer_type" and mirrors the latest value in a static field. setPrinterType writes both the
 * field and the stored value. getPrinterType reloads from storage and overwrites the field, so the
 * stored value wins over any direct assignment to printerType.
 */
package com.sankuai.merchant.printer.core;

import android.content.Context;

import com.dianping.znct.holy.printer.core.utils.PrinterPreferencesUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 打印机品牌信息存储帮助类
 */
public class PrinterTypeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("cd1842107322e8c3b202c7c9cb42fb5c");
    }

    /**
     * Holds the last code written or read by this class; code in this class never reads it back.
     */
    public static int printerType;

    //记录打印机品牌
    public static void setPrinterType(Context context, int printerTypeParam) {
        Object[] objArr = {context, new Integer(printerTypeParam)};
        ChangeQuickRedirect changeQuickRedirect = PrinterTypeHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10396580)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10396580);
            return;
        }
        printerType = printerTypeParam;
        // Persists the code so that later getPrinterType calls, including the one each print
        // makes, return it.
        PrinterPreferencesUtils.putInt(context, "sp_printer_type", printerTypeParam);
    }

    //获取打印机品牌
    public static int getPrinterType(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = PrinterTypeHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14182973)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14182973)).intValue();
        }
        // With nothing saved, as on a first run, this yields 1, and that is the brand the print
        // launchers then pass on.
        printerType = PrinterPreferencesUtils.getInt(context, "sp_printer_type", 1);
        return printerType;
    }

}
