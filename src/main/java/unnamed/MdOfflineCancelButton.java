/*
 * Defines a deal button whose fixed label asks to cancel a pending offline request. Clicking it
 * opens a confirmation dialog through DealOperations. Both methods first offer the call to
 * PatchProxy and fall back to the built-in label or dialog.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.deal.DealOperations;
import com.sankuai.merchant.deal.data.FoodDealDetail;

public class MdOfflineCancelButton extends DealButtonBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7887005183384432036L);
    }

    @Override
    public String getButtonText() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return (String) (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8137676) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8137676) : "取消下线申请");
    }

    @Override
    public void onButtonClick(Context context, FoodDealDetail foodDealDetail, Button button, ButtonFactory.ButtonListener actionCallback) {
        Object[] objArr = {context, foodDealDetail, button, actionCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6664964)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6664964);
        } else {
            // The request is created here, before the dialog shows, from the deal's string deal id
            // and product id. It is passed to showConfirmDialog together with the button and
            // listener.
            DealOperations.showConfirmDialog(context, "取消下线申请", context.getString(R.string.deal_apply_offline_cancel_content), button, actionCallback, ProjectManageApiProvider.getService().postMDCancelOffline(foodDealDetail.getStringDealId(), foodDealDetail.getStringProductId()));
        }
    }
}
