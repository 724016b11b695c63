package com.sankuai.merchant.printer;

import com.dianping.znct.holy.printer.core.PrinterManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.printer.utils.AppContextUtils;

public class PrinterBootstrap {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("bf7168635c73631129f2c329e25309d7");
    }

    /**
     * Initialises PrinterManager with the application only in the main process
     * (com.dianping.util.AppUtils.isMainProcess). Otherwise the call does nothing. PrinterAction calls this on the "merchant_init"
     * action.
     */
    public static void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PrinterBootstrap.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4770892)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4770892);
        } else if (com.dianping.util.AppUtils.isMainProcess(AppContextUtils.getApplication())) {
            PrinterManager.init(AppContextUtils.getApplication());
        }
    }
}
