/*
 * Supplies the text and click action of one deal button: the label is a fixed string, and a click
 * passes the context, button and deal detail to DealOperations.startUnavailableDate. Each method
 * first asks PatchProxy whether a redirect applies and, if so, uses the dispatched result instead
 * of its own body.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.deal.DealOperations;
import com.sankuai.merchant.deal.data.FoodDealDetail;

public class FoodDealSettingHelper extends DealButtonBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-9136544539870281727L);
    }

    @Override
    public String getButtonText() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 498081)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 498081);
        }
        return "设置不可用";
    }

    @Override
    public void onButtonClick(Context context, FoodDealDetail dealDetail, Button button, ButtonFactory.ButtonListener callback) {
        // All four arguments are packed so that a dispatched redirect receives the same inputs as
        // the local body.
        Object[] objArr = {context, dealDetail, button, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7267771)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7267771);
            // Returning here stops the redirect and startUnavailableDate from both running.
            return;
        }
        DealOperations.startUnavailableDate(context, button, dealDetail);
    }
}
