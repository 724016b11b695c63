/*
 * Exposes one MSI method, dttQuickAddWidget, which forwards its QuickAddWidgetParams request and
 * MsiContext2 to the addWidget method of a QuickAddWidgetModule.
 */
package com.sankuai.meituan.ditto.base.bridges.api.msi;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.bridges.impl.quickaddwidget.QuickAddWidgetParams;

import unnamed.MsiContext2;
import unnamed.QuickAddWidgetModule;

public class MsiDttQuickAddWidget implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    public QuickAddWidgetModule quickAddWidgetImpl;

    static {
        a.c(1652129592392638958L);
    }

    @MsiApiMethod(name = "dttQuickAddWidget", request = QuickAddWidgetParams.class, scope = "mtkdb")
    public void quickAddWidget(QuickAddWidgetParams params, MsiContext2 msiContext){
        Object[] args = {params, msiContext};
        // If PatchProxy holds a patch for this id, the patch runs in place of this body and the
        // method returns at once.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15197658)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15197658);
            return;
        }
        // The module is created lazily on the first call, and later calls reuse the same module.
        if (quickAddWidgetImpl == null){
            quickAddWidgetImpl = new QuickAddWidgetModule();
        }
        quickAddWidgetImpl.addWidget(params, msiContext);
    }

}
