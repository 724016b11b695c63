/*
 * Starts a one-copy print of the given items under an id the caller chooses. Paper width and
 * Bluetooth brand are looked up from the stored settings at call time, through the application
 * returned by AppContextUtils.
 */
package com.sankuai.merchant.printer.core;

import android.content.Context;

import com.dianping.znct.holy.printer.core.DishMerchantPrinterManager;
import com.dianping.znct.holy.printer.core.PrintTask;
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.printer.utils.AppContextUtils;

import java.util.List;

public class PrintTaskLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("77af2ba120f0fffaf27f26ee0b14ee7d");
    }

    //默认打印一份
    public static void printWithId(Context context, List<BasePrintInfo> basePrintInfoList, String printId, final DPPosPrintCallback dpPosPrintCallback) {
        Object[] objArr = {context, basePrintInfoList, printId, dpPosPrintCallback};
        ChangeQuickRedirect changeQuickRedirect = PrintTaskLauncher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15966048)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15966048);
            return;
        }
        // The print id passes through unchanged. TestPrintTask, for example, passes an empty
        // string. Because the brand is re-read here on each call, a value saved with
        // PrinterTypeHelper.setPrinterType applies from the next print on.
        PrintTask.newInstance()
                .setPrintInfoList(basePrintInfoList)
                .setPrintId(printId)
                .setPrintCount(1)
                .setPrintCallback(dpPosPrintCallback)
                .setPrintPaperWidth(DishMerchantPrinterManager.getPrinterPaperType(AppContextUtils.getApplication()))
                .setBluetoothPrinterBrand(PrinterTypeHelper.getPrinterType(AppContextUtils.getApplication()))
                .print();
    }
}
