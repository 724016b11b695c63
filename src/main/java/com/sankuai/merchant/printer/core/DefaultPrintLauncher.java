/*
 * Starts a one-copy print of the given items, filling in the print id, paper width and Bluetooth
 * printer brand so callers pass only content and a callback. It builds the same task chain as
 * PrintTaskLauncher.printWithId, except that the id is generated here rather than supplied.
 */
package com.sankuai.merchant.printer.core;

import com.dianping.znct.holy.printer.core.DishMerchantPrinterManager;
import com.dianping.znct.holy.printer.core.PrintTask;
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.printer.utils.AppContextUtils;

import java.util.List;

public class DefaultPrintLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("fad584affe7795122534e1aa01ce003e");
    }

    //默认打印一份
    public static void printWithDefaults(List<BasePrintInfo> printInfoList, final DPPosPrintCallback dpPosPrintCallback) {
        Object[] objArr = {printInfoList, dpPosPrintCallback};
        ChangeQuickRedirect changeQuickRedirect = DefaultPrintLauncher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12259919)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12259919);
            return;
        }
        // The id is the current time in milliseconds as a decimal string (1234 ms gives "1234").
        // Paper width and brand are read from stored settings on every call, and the brand
        // defaults to 1 when none was saved.
        PrintTask.newInstance()
                .setPrintInfoList(printInfoList)
                .setPrintId(System.currentTimeMillis() + "")
                .setPrintCount(1)
                .setPrintCallback(dpPosPrintCallback)
                .setPrintPaperWidth(DishMerchantPrinterManager.getPrinterPaperType(AppContextUtils.getApplication()))
                .setBluetoothPrinterBrand(PrinterTypeHelper.getPrinterType(AppContextUtils.getApplication()))
                .print();

    }
}
