/*
 * Forwards a request's start callback to the owning list screen by calling its onLoadError method,
 * so the start of the request goes through the activity's error handling.
 */
package com.sankuai.merchant.comment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.listener.StartListener;

public final class CommentListActionListener implements StartListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CommentNewListActivity activity;

    public CommentListActionListener(CommentNewListActivity commentListActivity) {
        this.activity = commentListActivity;
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement registered through changeQuickRedirect, the call
        // goes there and the activity is not notified.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "64562b887ed5c2bc87ca952004757aa1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "64562b887ed5c2bc87ca952004757aa1");
            return;
        }
        this.activity.onLoadError();
    }
}
