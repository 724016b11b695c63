/*
 * Handles a one-tap add-widget request by passing it to an IQuickAddWidget implementation looked
 * up under a fixed name. addWidget logs the start, loads implementations through MetaServiceLoader
 * using the name from getImplementationName, and delegates to the first one found; failures are
 * only logged.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.bridges.impl.quickaddwidget.IQuickAddWidget;
import com.sankuai.meituan.ditto.base.bridges.impl.quickaddwidget.QuickAddWidgetParams;

import java.util.List;

public class QuickAddWidgetModule extends BaseModule2<QuickAddWidgetParams> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(3695855415360857608L);
    }

    public String getImplementationName() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10316669)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10316669);
        }
        return "ditto.bridges.quick_add_widget_impl";
    }

    public void addWidget(final QuickAddWidgetParams params, final MsiContext2 msiContext) {
        Object[] args = {params, msiContext};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6548714)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6548714);
            return;
        }
        Logger8 logger = Logger8.INSTANCE;
        logger.info("QuickAddWidgetModule", "开始处理一键添加小组件请求");


        // Implementations are looked up by the string from getImplementationName, so changing that
        // string changes which ones are found.
        List<IQuickAddWidget> implementations = MetaServiceLoader.loadServices(IQuickAddWidget.class, getImplementationName());
        // With no implementation the request ends after an error log, and msiContext receives no
        // reply here.
        if (implementations == null || implementations.isEmpty()) {
            logger.error("QuickAddWidgetModule", "没有找到业务实现");
            return;
        }
        try {
            // Only the first implementation is used when several are found. Any exception it
            // throws is logged with its message and not rethrown.
            IQuickAddWidget implementation = implementations.get(0);        // 调用业务实现
            implementation.addWidget(params, msiContext);

        } catch (Exception e) {
            // 处理异常
            logger.error("QuickAddWidgetModule","业务处理异常: " + e.getMessage());
        }
    }
}
