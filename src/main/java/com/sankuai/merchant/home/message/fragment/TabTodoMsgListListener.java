/*
 * Bridges a successful message-list request to TabTodoFragment, carrying the isRefresh and
 * showLoading flags chosen when the request was made. onSuccess casts the response to
 * MessageItemInfo and passes it with both flags to _lambda$loadMsgList$7$TabTodoFragment, unless
 * PatchProxy reports a redirect, which then handles the call instead.
 */
package com.sankuai.merchant.home.message.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.message.data.MessageItemInfo;
import com.sankuai.merchant.platform.net.listener.SuccessListener;

/**
 * SuccessListener implementation for loadMsgList
 */
public final class TabTodoMsgListListener implements SuccessListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final TabTodoFragment fragment;
    /**
     * Fixed at construction, so each listener carries exactly the flags of the request it was
     * built for.
     */
    private final boolean isRefresh;
    private final boolean showLoading;

    public TabTodoMsgListListener(TabTodoFragment fragment, boolean isRefresh, boolean showLoading) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
        this.showLoading = showLoading;
    }

    @Override
    public void onSuccess(Object response) {
        Object[] objArray = new Object[]{response};
        ChangeQuickRedirect changeQuickRedirect = TabTodoMsgListListener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArray, this, changeQuickRedirect, false, "fa359163e1abe33a215d5e10a5b05ca9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArray, this, changeQuickRedirect, false, "fa359163e1abe33a215d5e10a5b05ca9");
            return;
        }
        // A response of another type throws ClassCastException; a null response is passed on as
        // null.
        fragment._lambda$loadMsgList$7$TabTodoFragment(isRefresh, showLoading, (MessageItemInfo) response);
    }
}
