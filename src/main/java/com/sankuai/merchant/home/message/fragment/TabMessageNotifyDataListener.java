/*
 * Adapts a network SuccessListener callback to a TabMessageNotifyFragment. Each successful
 * response is cast to MessageResponseV6 and handed to the fragment's
 * _lambda$loadListData$4$TabMessageNotifyFragment, unless a patch redirect intercepts the call
 * first.
 */
package com.sankuai.merchant.home.message.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.message.data.MessageResponseV6;
import com.sankuai.merchant.platform.net.listener.SuccessListener;

/**
 * SuccessListener implementation for loadListData
 */
public final class TabMessageNotifyDataListener implements SuccessListener {
    /**
     * Static and shared by every instance; when it is set, PatchProxy may route onSuccess through
     * it instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final TabMessageNotifyFragment fragment;

    public TabMessageNotifyDataListener(TabMessageNotifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        Object[] objArray = new Object[]{response};
        ChangeQuickRedirect changeQuickRedirect = TabMessageNotifyDataListener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArray, this, changeQuickRedirect, false, "64cef0d619cabbe3ec99431b9e80c7b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArray, this, changeQuickRedirect, false, "64cef0d619cabbe3ec99431b9e80c7b2");
            return;
        }
        // A response that is not a MessageResponseV6 throws ClassCastException here; a null
        // response passes the cast unchanged.
        fragment._lambda$loadListData$4$TabMessageNotifyFragment((MessageResponseV6) response);
    }
}
