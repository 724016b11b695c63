/*
 * Forwards a dialog button press to the chat fragment so it can dial the phone number captured at
 * construction, passing the dialog along with it.
 */
package com.sankuai.merchant.home.message.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;

public final class PhoneDialogListener implements BaseDialog.OnButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String phone;
    private final PubChatFragment chatFragment;

    public PhoneDialogListener(PubChatFragment chatFragment, String phone) {
        this.chatFragment = chatFragment;
        this.phone = phone;
    }

    @Override
    public void onButtonClick(BaseDialog dialog) {
        Object[] objects = new Object[]{dialog};
        // accessDispatch replaces the method body only when PatchProxy reports a patch registered
        // through changeQuickRedirect; otherwise the fragment handles the call.
        if(PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "63180e208fab6d1d318bc0f527ab2f83", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "63180e208fab6d1d318bc0f527ab2f83");
        } else {
            chatFragment.callPhone(phone, dialog);
        }
    }
}
