/*
 * Connects the ditto quick-add-widget bridge to the app's widget utility. addWidget passes its
 * params to AppWidgetUtils.INSTANCE.pinAppWidgetToHome and does not use the context.
 */
package com.sankuai.merchant.platform.base.desktopwidgets.bridge;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.bridges.impl.quickaddwidget.IQuickAddWidget;
import com.sankuai.meituan.ditto.base.bridges.impl.quickaddwidget.QuickAddWidgetParams;

import unnamed.AppWidgetUtils;
import unnamed.MsiContext2;

public class QuickAddWidgetImpl implements IQuickAddWidget {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(826041076178213286L);
    }

    public QuickAddWidgetImpl() {
    }

    @Override
    public void addWidget(QuickAddWidgetParams params, MsiContext2 context) {
        Object[] args = {params, context};
        ChangeQuickRedirect changeQuickRedirect = QuickAddWidgetImpl.changeQuickRedirect;
        // When a patch supports this method, PatchProxy runs it instead and the pin request is
        // skipped. Otherwise the params go through unchecked.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2308488)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2308488);
            return;
        }
        AppWidgetUtils.INSTANCE.pinAppWidgetToHome(params);
    }

}
