/*
 * Deal button action whose label is the fixed text 恢复售卖 (restore sale). Its click handler does no
 * work of its own: it ignores the context, the deal and the button, and only calls onComplete on
 * the supplied listener. When the listener is null, clicking does nothing.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.deal.data.FoodDealDetail;

public class RestoreSaleAction extends DealButtonBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4920790440781362502L);
    }

    @Override
    public String getButtonText() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RestoreSaleAction.changeQuickRedirect;
        // The fixed label is returned only when PatchProxy does not support this id; otherwise the
        // label comes from the dispatched call.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8015838) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8015838) : "恢复售卖";
    }

    @Override
    public void onButtonClick(Context context, FoodDealDetail foodDealDetail, Button button, ButtonFactory.ButtonListener actionCallback) {
        Object[] objArr = {context, foodDealDetail, button, actionCallback};
        ChangeQuickRedirect changeQuickRedirect = RestoreSaleAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7651404)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7651404);
        } else if (actionCallback != null) {
            actionCallback.onComplete();
        }
    }
}
