/*
 * Adapts an RxJava Action1 to the dialog: each emitted value is cast to Void and passed to its
 * onShowCancelled handler.
 */
package com.meituan.epassport.manage.bindphone;

import rx.functions.Action1;

public final class AlreadyBindPhoneConfirmAction implements Action1 {

    private final EPassportAlreadyBindPhoneDialog dialog;

    public AlreadyBindPhoneConfirmAction(EPassportAlreadyBindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call(Object object) {
        dialog.onShowCancelled((Void) object);
    }
}
