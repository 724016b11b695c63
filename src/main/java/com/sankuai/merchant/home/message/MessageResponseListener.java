/*
 * Takes a successful network result and hands it to MessageActivity.onMessageResponse, cast to
 * MessageResponseV6. As in the click listener, a PatchProxy redirect can claim the call before
 * that happens.
 */
package com.sankuai.merchant.home.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.message.data.MessageResponseV6;

public final class MessageResponseListener implements com.sankuai.merchant.platform.net.listener.OnSuccessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MessageActivity activity;

    public MessageResponseListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        Object[] objArr = {response};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "212d2a7dab724238bec5f62c112ec3c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "212d2a7dab724238bec5f62c112ec3c2");
        } else {
            // The cast requires the request to produce a MessageResponseV6; any other response
            // type would throw ClassCastException here, before the activity sees it.
            this.activity.onMessageResponse((MessageResponseV6) response);
        }
    }
}
