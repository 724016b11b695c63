/*
 * Starts a one-copy print of a list of print items, names the job after the current time, and
 * reads the paper width and printer brand from the app's saved settings.
 */
package com.sankuai.merchant.printer.core;

import com.dianping.znct.holy.printer.core.DishMerchantPrinterManager;
import com.dianping.znct.holy.printer.core.PrintTask;
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.printer.utils.AppProvider2;

import java.util.List;

public class PrintJobHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("fad584affe7795122534e1aa01ce003e");
    }

    public static void printList(List<BasePrintInfo> printInfoList, DPPosPrintCallback callback) {
        Object[] objArr = {printInfoList, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch redirect is registered for this method, the call goes to it and the normal
        // body is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "189454535ab03233a3861b8b8cbe8860", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "189454535ab03233a3861b8b8cbe8860");
            return;
        }
        // The id is System.currentTimeMillis() as text, so jobs begun in the same millisecond get
        // the same id. The brand is reread from preferences on every call, so a type saved through
        // PrinterTypeStore applies to the next job.
        PrintTask.newInstance().setPrintInfoList(printInfoList).setPrintId(System.currentTimeMillis() + "").setPrintCount(1).setPrintCallback(callback).setPrintPaperWidth(DishMerchantPrinterManager.getPrinterPaperType(AppProvider2.getApplication())).setBluetoothPrinterBrand(PrinterTypeStore.loadPrinterType(AppProvider2.getApplication())).print();
    }
}
