/*
 * A DealButtonBuilder whose button shows one fixed label and, on click, starts the confirm flow in
 * DealOperations for the given deal. Each method first offers the call to the PatchProxy redirect
 * and runs its own body only if the redirect does not support it.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.deal.DealOperations;
import com.sankuai.merchant.deal.data.FoodDealDetail;

public class DealDetailButtonAction extends DealButtonBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4699794555119513010L);
    }

    @Override
    public String getButtonText() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8346809)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 8346809);
        }
        // The same literal label is returned for every deal, whatever its state.
        return "确认上线";
    }

    @Override
    public void onButtonClick(Context context, FoodDealDetail foodDealDetail, Button button, ButtonFactory.ButtonListener actionCallback) {
        Object[] args = {context, foodDealDetail, button, actionCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4915573)) {
            PatchProxy.accessDispatch(args, this, redirect, 4915573);
        } else {
            // Click handling is handed wholly to DealOperations.startConfirm with the context,
            // button and deal exactly as received.
            DealOperations.startConfirm(context, button, foodDealDetail);
        }
    }
}
