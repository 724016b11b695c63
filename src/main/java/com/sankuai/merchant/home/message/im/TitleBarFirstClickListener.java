/*
 * Hands each click on a view to the chat fragment's showContact, passing the clicked view through.
 */
package com.sankuai.merchant.home.message.im;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TitleBarFirstClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PubChatFragment chatFragment;

    public TitleBarFirstClickListener(PubChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View v) {
        Object[] objects = new Object[]{v};
        // The static changeQuickRedirect is shared by all instances and lets PatchProxy take over
        // this click; without a patch, the fragment is called directly.
        if(PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "8faf4cf668cb774663be7d16c4578744", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "8faf4cf668cb774663be7d16c4578744");
        } else {
            chatFragment.showContact(v);
        }
    }
}
