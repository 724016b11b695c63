/*
 * Supplies the label and click handling for a deal's delete button. A click opens a confirmation
 * dialog through DealOperations. The caller's listener is completed only from the deleted callback
 * that DealOperations invokes.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.deal.DealOperations;
import com.sankuai.merchant.deal.data.FoodDealDetail;

/**
 * @title: 项目删除操作
 */

public class DeleteDealAction extends DealButtonBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getButtonText() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10476505)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10476505);
        }
        // The label reads "delete".
        return "删除";
    }

    static {
        com.meituan.android.paladin.a.c(-518849503637532684L);
    }

    @Override
    public void onButtonClick(Context context, FoodDealDetail foodDealDetail, Button button, ButtonFactory.ButtonListener listener) {
        Object[] objArr = {context, foodDealDetail, button, listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 752056)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 752056);
            return;
        }
        // Passes the tapped button and the deal detail on to DealOperations, with a "kind
        // reminder" title and a message asking the user to confirm deleting this item.
        DealOperations.postActionDialog(context, "温馨提示", "确认删除此项目？", button, foodDealDetail, new DealOperations.OnDealDeletedListener() {
            @Override
            public void onDeleted() {
                listener.onComplete();
            }
        });
    }
}
