/*
 * Rx Action1 that forwards each emitted Void event to the modify-name fragment's
 * onCompleteThrottledClick handler.
 */
package com.meituan.epassport.manage.modifyname;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ChangeNameClickAction implements Action1<Void> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final EPassportModifyNameFragment fragment;

    public ChangeNameClickAction(EPassportModifyNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Void nameSubmit) {
        if (PatchProxy.isSupport(new Object[]{nameSubmit}, this, changeQuickRedirect, false, "dbd41096e1ae6ca34d602fe3cf05f69e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{nameSubmit}, this, changeQuickRedirect, false, "dbd41096e1ae6ca34d602fe3cf05f69e");
        } else {
            // A Void reference can only be null, so the event carries no data; only the fact that
            // it fired matters.
            fragment.onCompleteThrottledClick(nameSubmit);
        }
    }
}
