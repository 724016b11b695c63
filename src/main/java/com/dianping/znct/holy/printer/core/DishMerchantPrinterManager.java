/*
 * Static pass-throughs: paper-type settings go to ConnectivityUtils and print requests go to
 * PrinterManager. None of them add logic beyond the patch-dispatch check at the top of each
 * method.
 */
package com.dianping.znct.holy.printer.core;

import android.content.Context;

import com.dianping.znct.holy.printer.common.utils.ConnectivityUtils;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DishMerchantPrinterManager {

    static {
        b.a("c35840d398c07ae7561193835c6cd8a4");
    }

    /**
     * 设置纸的类型
     */
    public static void setPrinterPaperType(Context context, int type) {

        // When a patch is registered in changeQuickRedirect, the call is sent there and
        // ConnectivityUtils is not touched.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(type)}, null, changeQuickRedirect, true, "160077f7589a92bc364d5d4bb9c692c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(type)}, null, changeQuickRedirect, true, "160077f7589a92bc364d5d4bb9c692c4");
            return;
        }
        // The paper type is stored and read back by ConnectivityUtils, so getPrinterPaperType
        // returns whatever was last set there.
        ConnectivityUtils.setPaperType(context, type);
    }

    /**
     * 获取纸的类型
     */
    public static int getPrinterPaperType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "1b58a058b4e17c7b3348b5ff628b24fd", 4611686018427387904L)) {
            // A patched implementation's result is returned in place of the stored value.
            return (int) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "1b58a058b4e17c7b3348b5ff628b24fd");
        }
        return ConnectivityUtils.getPaperType(context);
    }

    /**
     * Shared by all three static methods; each passes it to PatchProxy to decide whether a
     * replacement runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void print(String btAddress, int quota, DPPosPrinterTask dpPosPrinterTask) {
        if (PatchProxy.isSupport(new Object[]{btAddress, new Integer(quota), dpPosPrinterTask}, null, changeQuickRedirect, true, "af6e3433497ff48f8bdd15b784dd2976", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{btAddress, new Integer(quota), dpPosPrinterTask}, null, changeQuickRedirect, true, "af6e3433497ff48f8bdd15b784dd2976");
            return;
        }
        // Address, quota and task are handed to PrinterManager.print unchanged, with no validation
        // here.
        PrinterManager.print(btAddress, quota, dpPosPrinterTask);
    }
}
