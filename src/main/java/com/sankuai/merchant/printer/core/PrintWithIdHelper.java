/*
 * Prints a list of print items as one single-copy job under an id the caller chooses. Apart from
 * the id, it builds the same PrintTask as PrintJobHelper, with the paper width and the stored
 * printer brand.
 */
package com.sankuai.merchant.printer.core;

import android.content.Context;

import com.dianping.znct.holy.printer.core.DishMerchantPrinterManager;
import com.dianping.znct.holy.printer.core.PrintTask;
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.printer.utils.AppProvider2;

import java.util.List;

public class PrintWithIdHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("77af2ba120f0fffaf27f26ee0b14ee7d");
    }

    public static void printWithId(Context context, List<BasePrintInfo> printInfoList, String id, DPPosPrintCallback callback) {
        Object[] objArr = {context, printInfoList, id, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch redirect is present, it takes over the whole call and nothing below runs.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "1dc6d4a826e9eac4ee59b41b2074ff35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "1dc6d4a826e9eac4ee59b41b2074ff35");
            return;
        }
        // Paper width and brand are read through AppProvider2.getApplication(), not through the
        // context argument. The id is passed through unchanged, so keeping ids distinct is the
        // caller's job.
        PrintTask.newInstance().setPrintInfoList(printInfoList).setPrintId(id).setPrintCount(1).setPrintCallback(callback).setPrintPaperWidth(DishMerchantPrinterManager.getPrinterPaperType(AppProvider2.getApplication())).setBluetoothPrinterBrand(PrinterTypeStore.loadPrinterType(AppProvider2.getApplication())).print();
    }
}
