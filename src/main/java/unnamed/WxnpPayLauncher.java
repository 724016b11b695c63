/*
 * Starts a payment by dispatching the fixed "wxnppay" name to the PayDispatcher singleton, unless
 * PatchProxy reports support for this method's id and takes the call.
 */
package unnamed;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WxnpPayLauncher implements PayLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-739316085845103258L);
    }

    @Override
    public void startWxnpPay(Activity activity, String orderNo, final String selectedPayType) {
        ChangeQuickRedirect changeQuickRedirect = WxnpPayLauncher.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{activity, orderNo, selectedPayType}, this, changeQuickRedirect, 3656119)) {
            PatchProxy.accessDispatch(new Object[]{activity, orderNo, selectedPayType}, this, changeQuickRedirect, 3656119);
            return;
        }

        // Passes 1 and null alongside the name; their meaning lies in PayDispatcher.
        PayDispatcher.getInstance().dispatch("wxnppay", 1, null);
    }
}
