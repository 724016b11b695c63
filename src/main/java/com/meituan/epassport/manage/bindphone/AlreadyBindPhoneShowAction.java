/*
 * Same adapter shape as the cancel action, but each emitted value, cast to Void, goes to the
 * dialog's onShowConfirmed handler.
 */
package com.meituan.epassport.manage.bindphone;

import rx.functions.Action1;

public final class AlreadyBindPhoneShowAction implements Action1 {

    private final EPassportAlreadyBindPhoneDialog dialog;

    public AlreadyBindPhoneShowAction(EPassportAlreadyBindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call(Object object) {
        dialog.onShowConfirmed((Void) object);
    }
}
