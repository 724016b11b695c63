package com.meituan.epassport.modules.bindphone;

import com.meituan.epassport.base.BaseView;

import rx.Observable;

public interface RebindPhoneContract {

    interface View extends BaseView {

        void oldSmsAlreadySend();

        void oldCountDown(Integer second);

        void newSmsAlreadySend();

        void newCountDown(Integer second);

        void verifyOldSmsSuccess();

        void verifyNewSmsSuccess();

        /**
         * Asks the user whether to bind a number that another account already uses.
         */
        void showBindDialogFragment(String message);

        /**
         * Emits when the user confirms the bind asked for by showBindDialogFragment.
         */
        Observable<Void> publishBindObservable();
    }

    interface Presenter {

        void sendSmsCode(String phone, String areaCode, boolean isNewPhone);

        void verifySmsCode(String smsCode, String phone, String areaCode, boolean isNewPhone);

        void unSubscribe();
    }
}
