/*
 * Adapts an RxJava Action1 so each emitted value is cast to String and passed to the dialog given
 * at construction, unless a patch takes the call.
 */
package com.sankuai.meituan.merchant.dawn.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * 将回调结果转交给 DawnAlertDialog
 */
public final class DawnDialogMessageAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DawnAlertDialog dialog;

    public DawnDialogMessageAction(DawnAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call(Object o) {
        Object[] objArr = {o};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A registered patch replaces the dialog call entirely.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "679ef25fcc7af432b0603f4498266595", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "679ef25fcc7af432b0603f4498266595");
        } else {
            // Non-String values throw ClassCastException; null passes the cast.
            dialog._lambda$onCreateView$53$DawnAlertDialog((String) o);
        }
    }
}
