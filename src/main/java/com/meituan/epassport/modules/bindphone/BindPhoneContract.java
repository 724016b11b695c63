package com.meituan.epassport.modules.bindphone;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;

import rx.Observable;

public interface BindPhoneContract {

    interface View extends BaseView {

        void smsAlreadySend();

        void countdown(Integer second);

        void setBtnEnabled(boolean enabled);

        void bindSuccess();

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

        void sendRetrieveCode(RetrieveInfo retrieveInfo);

        void verifySms(MobileLoginInfo mobileLoginInfo);

        void unSubscribe();
    }
}
