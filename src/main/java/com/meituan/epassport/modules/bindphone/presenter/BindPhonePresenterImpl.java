package com.meituan.epassport.modules.bindphone.presenter;

import android.content.Context;
import android.support.annotation.StringRes;

import com.meituan.epassport.base.SchedulerProvider;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.modules.bindphone.BindPhoneContract;
import com.meituan.epassport.modules.bindphone.contract.BindPhonePresenter;
import com.meituan.epassport.modules.bindphone.contract.BindPhoneView;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.utils.UserStorage;

import rx.Observable;

/**
 * The bind-phone screen's presenter over the bind flow of BindPhoneContract (send the code, verify
 * it, bind, and bind again by force once the user confirms): the screen's view is told each step.
 * A bind reports the signed-in account's id.
 */
public class BindPhonePresenterImpl implements BindPhonePresenter {

    private final BindPhoneView view;
    private final com.meituan.epassport.modules.bindphone.presenter.BindPhonePresenter flow;

    public BindPhonePresenterImpl(final BindPhoneView view, EPassportApi api) {
        this.view = view;
        this.flow = new com.meituan.epassport.modules.bindphone.presenter.BindPhonePresenter(new ViewBridge(), api,
                SchedulerProvider.getInstance());
    }

    @Override
    public void requestSmsCode(RetrieveInfo retrieveInfo) {
        flow.sendRetrieveCode(retrieveInfo);
    }

    @Override
    public void bindPhone(MobileLoginInfo mobileLoginInfo) {
        flow.verifySms(mobileLoginInfo);
    }

    @Override
    public void onPause() {
        flow.unSubscribe();
    }

    private String currentUserId() {
        User user = view instanceof Context ? UserStorage.getUser((Context) view) : null;
        return user != null ? String.valueOf(user.getBizAcctId()) : "";
    }

    /** The bind flow's view: each call goes to the screen. */
    private class ViewBridge implements BindPhoneContract.View {
        @Override
        public void smsAlreadySend() {
            view.smsAlreadySend();
        }

        @Override
        public void countdown(Integer second) {
            view.countdown(second);
        }

        @Override
        public void setBtnEnabled(boolean enabled) {
            view.setBtnEnabled(enabled);
        }

        @Override
        public void bindSuccess() {
            view.bindSuccess(currentUserId());
        }

        @Override
        public void showBindDialogFragment(String message) {
            view.showBindDialogFragment(message);
        }

        @Override
        public Observable<Void> publishBindObservable() {
            return view.publishBindObservable();
        }

        @Override
        public void showProgress(boolean show) {
            view.showProgress(show);
        }

        @Override
        public Observable<String> getCaptchaObservable() {
            return view.getCaptchaObservable();
        }

        @Override
        public void showCaptchaDialogFragment(int codeType, int caType, String imageUrl) {
            view.showCaptchaDialogFragment(codeType, caType, imageUrl);
        }

        @Override
        public void showPhoneNoBindDialog() {
            view.showPhoneNoBindDialog();
        }

        @Override
        public void showErrorDialog(String errorMsg, @StringRes int errorApi) {
            view.showErrorDialog(errorMsg, errorApi);
        }

        @Override
        public void showToast(@StringRes int res) {
            view.showToast(res);
        }

        @Override
        public void showToast(String message) {
            view.showToast(message);
        }

        @Override
        public boolean isConnected() {
            return view.isConnected();
        }
    }
}
