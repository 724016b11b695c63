package com.meituan.epassport.modules.bindphone.contract;

import com.meituan.epassport.base.BaseView;

import rx.Observable;

/**
 * The bind-phone screen: the code button's state and countdown, the outcome of the bind, and the
 * dialog that asks whether to bind a number another account already uses.
 */
public interface BindPhoneView extends BaseView {

    void smsAlreadySend();

    void setBtnEnabled(boolean enabled);

    void countdown(Integer second);

    void bindSuccess(String userId);

    void bindFailure(Throwable throwable);

    Observable<Void> publishBindObservable();

    void showBindDialogFragment(String message);
}
