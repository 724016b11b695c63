/*
 * Hands each click on a view to the chat fragment's single-argument callPhone, which, unlike the
 * dialog path, receives only the view and no number.
 */
package com.sankuai.merchant.home.message.im;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TitleBarSecondClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final PubChatFragment chatFragment;

    public TitleBarSecondClickListener(PubChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View v) {
        Object[] objects = new Object[]{v};
        // As in the other listeners, a registered patch bypasses the fragment call entirely.
        if(PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "4bd359b656483ce93d1051543edd269c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "4bd359b656483ce93d1051543edd269c");
        } else {
            chatFragment.callPhone(v);
        }
    }
}
