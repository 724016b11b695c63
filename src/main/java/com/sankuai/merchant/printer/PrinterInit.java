/*
 * Initializes the printer manager with the application object, but only when the code runs in the
 * app's main process, so other processes of the same application skip printer setup. A PatchProxy
 * check at the start can route the call to a patched body instead.
 */
package com.sankuai.merchant.printer;

import com.dianping.util.AppInfoUtils;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.printer.utils.AppProvider2;

public class PrinterInit {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("bf7168635c73631129f2c329e25309d7");
    }

    /**
     * 初始化打印机信息
     */
    public static void initPrinter() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "063ef0d7dc26b0f84ef2bc1f57aa36f6",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "063ef0d7dc26b0f84ef2bc1f57aa36f6");
            return;
        }
        // In any process other than the main one, the method returns without initializing
        // anything.
        if (AppInfoUtils.isMainProcess(AppProvider2.getApplication())) {
            PrinterManager.init(AppProvider2.getApplication());
        }
    }
}
