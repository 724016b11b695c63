/*
 * Deal action button for sharing. It supplies the button label and, on click, passes the context,
 * button and deal detail to DealOperations.share. Both overrides first let an installed Robust
 * patch take over through PatchProxy.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.deal.DealOperations;
import com.sankuai.merchant.deal.data.FoodDealDetail;

public class ShareButtonAction extends DealButtonBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6964379475647198427L);
    }

    @Override
    public String getButtonText() {
        ChangeQuickRedirect changeQuickRedirect = ShareButtonAction.changeQuickRedirect;
        // Returns the fixed Chinese label unless a patch supplies another one.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11047944) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11047944) : "分享";
    }

    @Override
    public void onButtonClick(Context context, FoodDealDetail foodDealDetail, Button button, ButtonFactory.ButtonListener buttonListener) {
        ChangeQuickRedirect changeQuickRedirect = ShareButtonAction.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, foodDealDetail, button, buttonListener}, this, changeQuickRedirect, 13428827)) {
            PatchProxy.accessDispatch(new Object[]{context, foodDealDetail, button, buttonListener}, this, changeQuickRedirect, 13428827);
        } else {
            DealOperations.share(context, button, foodDealDetail);
        }
    }
}
