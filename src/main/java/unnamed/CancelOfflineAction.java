/*
 * Supplies the label for a "cancel offline" deal button and handles its click without using the
 * context, deal or button. The click only reports completion to the listener, when one is given.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.deal.data.FoodDealDetail;

/**
 * 取消下线
 */
public class CancelOfflineAction extends DealButtonBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8494683880514763460L);
    }

    @Override
    public String getButtonText() {
        // When PatchProxy reports support for this method id, the call goes through
        // accessDispatch, and its result replaces the fixed label below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13409753)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13409753);
        }
        return "取消下线";
    }

    @Override
    public void onButtonClick(final Context context, FoodDealDetail dealDetail, Button button, final ButtonFactory.ButtonListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, dealDetail, button, listener}, this, changeQuickRedirect, 11078861)) {
            PatchProxy.accessDispatch(new Object[]{context, dealDetail, button, listener}, this, changeQuickRedirect, 11078861);
            return;
        }
        // A null listener is allowed; the click then does nothing.
        if (listener != null) {
            listener.onComplete();
        }
    }
}
