/*
 * Receives a successful network result and hands it to the owning list screen as the loaded
 * comments.
 */
package com.sankuai.merchant.comment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.listener.SuccessListener;

import java.util.List;

public final class CommentListDataListener implements SuccessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CommentNewListActivity activity;

    public CommentListDataListener(CommentNewListActivity commentListActivity) {
        this.activity = commentListActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a replacement is registered through changeQuickRedirect, PatchProxy runs it with the
        // result and the cast below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2a7deaa140b8fe5c9aedf6aa7e4d2180", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2a7deaa140b8fe5c9aedf6aa7e4d2180");
            return;
        }
        // The cast is unchecked: a null result reaches onCommentsLoaded as null, and a result that
        // is not a List throws ClassCastException here.
        this.activity.onCommentsLoaded((List) obj);
    }
}
