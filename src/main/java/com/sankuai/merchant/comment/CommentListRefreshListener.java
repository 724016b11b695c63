/*
 * Forwards a request's start callback to the list screen, calling its onLoadError method just as
 * CommentListActionListener does.
 */
package com.sankuai.merchant.comment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.listener.StartListener;

public final class CommentListRefreshListener implements StartListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CommentNewListActivity activity;

    public CommentListRefreshListener(CommentNewListActivity commentListActivity) {
        this.activity = commentListActivity;
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A patch registered through changeQuickRedirect takes over the call when PatchProxy
        // supports it; otherwise the activity is told.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "46cba52c17198f3c8301d8ca81917854", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "46cba52c17198f3c8301d8ca81917854");
            return;
        }
        this.activity.onLoadError();
    }
}
