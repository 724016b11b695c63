/*
 * Runs the SMS step of an account lookup: sendSms and verifySms build request params from the
 * phone data and start RxJava requests through ManagerApiService on the io scheduler. Results are
 * reported to the view on the main thread. Every request's subscription goes into one
 * CompositeSubscription, which unsubscribe cancels. Loading is shown on subscribe and hidden in
 * each success and error callback. A failed SMS send goes through handleError, which lets
 * YodaVerifyHelper handle the error and, through its callback, resend the code without showing
 * loading again.
 */
package unnamed;

import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.manage.forgot.contract.CountDownContract;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter5 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CountDownContract.CountDownView view;

    /**
     * Holds all in-flight request subscriptions. After unsubscribe, RxJava's CompositeSubscription
     * unsubscribes anything added later at once, so this presenter cannot usefully start new
     * requests.
     */
    public CompositeSubscription subscriptions;

    static {
        com.meituan.android.paladin.a.c(-563316028093059779L);
    }

    public LoginPresenter5(CountDownContract.CountDownView view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = LoginPresenter5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8646203)) {
            PatchProxy.accessDispatch(args, this, redirect, 8646203);
            return;
        }
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    private void showLoading() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = LoginPresenter5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15112707)) {
            PatchProxy.accessDispatch(args, this, redirect, 15112707);
            return;
        }
        view.showLoading();
    }

    private void setLoading(boolean show) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch dispatch arguments.
        Object[] args = {new Byte(show ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = LoginPresenter5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4903499)) {
            PatchProxy.accessDispatch(args, this, redirect, 4903499);
            return;
        }
        if (show) {
            view.showLoading();
        } else {
            view.hideLoading();
        }
    }

    public void unsubscribe() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = LoginPresenter5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10534140)) {
            PatchProxy.accessDispatch(args, this, redirect, 10534140);
            return;
        }
        // The null check covers a constructor whose body was skipped by patch dispatch.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    private Observable handleError(Map params, Throwable throwable) {
        Object[] args = {params, throwable};
        ChangeQuickRedirect redirect = LoginPresenter5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9627853)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 9627853);
        }
        // Loading is hidden before the verify helper takes over. Its callback resends through
        // resendSmsCode, and the Observable it returns replaces the failed stream.
        view.hideLoading();
        return YodaVerifyHelper.handleVerifyError(view.getFragmentActivity(), throwable, params, newParams -> resendSmsCode(params, newParams));
    }

    private void verifyAccount(Map<String, String> params) {
        Object[] args = {params};
        ChangeQuickRedirect redirect = LoginPresenter5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1004555)) {
            PatchProxy.accessDispatch(args, this, redirect, 1004555);
            return;
        }

        //noinspection unchecked
        subscriptions.add(ManagerApiService.getInstance().findAccAndPasswordGetAccountList(params)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .subscribe(new SelfSafeSubscriber<>(new
                        SimpleSubscriber<EPassportApiResponse<AccInfo>>() {
                            @Override
                            public void onNext(EPassportApiResponse<AccInfo> response) {
                                view.hideLoading();
                                // The response's data is handed to the view as the matched account
                                // info.
                                view.onVerifySuccess(response.getData());
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideLoading();
                                view.onVerifyFail(e);
                            }
                        }))
        );
    }

    private void sendSmsCode(Map<String, String> params, boolean loading) {
        Object[] args = {params, new Byte(loading ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = LoginPresenter5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15340410)) {
            PatchProxy.accessDispatch(args, this, redirect, 15340410);
            return;
        }
        // onErrorResumeNext comes after observeOn, so handleError runs on the main thread and can
        // touch the view.
        subscriptions.add(ManagerApiService.getInstance().findAccAndPasswordSendSms(params)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(e -> handleError(params, e))
                .doOnSubscribe(() -> setLoading(loading))
                .subscribe(new SelfSafeSubscriber<>(new
                        SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                            @Override
                            public void onNext(EPassportApiResponse<NormalResponse> response) {
                                view.hideLoading();
                                // On success the view's countdown starts.
                                view.countDown();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideLoading();
                                // Reached only when the stream returned by handleError itself
                                // fails, since every earlier error is resumed there.
                                view.sendSmsCodeFail(e);
                            }
                        }))
        );
    }

    /**
     * Callback target for the verify helper; params are sent again with loading off.
     */
    private void resendSmsCode(Map params, Map newParams) {
        Object[] args = {params, newParams};
        ChangeQuickRedirect redirect = LoginPresenter5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11808520)) {
            PatchProxy.accessDispatch(args, this, redirect, 11808520);
            return;
        }
        sendSmsCode(params, false);
    }

    public void sendSms(final String internationCode,
                        final String phoneNumber) {
        Object[] args = {internationCode, phoneNumber};
        ChangeQuickRedirect redirect = LoginPresenter5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9190535)) {
            PatchProxy.accessDispatch(args, this, redirect, 9190535);
            return;
        }
        // The param keys intercode, mobile and partType are shared with verifySms; partType is the
        // required-params value turned into a string by concatenation.
        Map<String, String> params = new HashMap<>();
        params.put("intercode", internationCode);
        params.put("mobile", phoneNumber);
        params.put("partType", ParamsManager.INSTANCE.getRequiredParams().g() + "");
        sendSmsCode(params, true);
    }

    public void verifySms(final String internationCode,
                          final String phoneNumber,
                          final String smsCode) {
        Object[] args = {internationCode, phoneNumber, smsCode};
        ChangeQuickRedirect redirect = LoginPresenter5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6328916)) {
            PatchProxy.accessDispatch(args, this, redirect, 6328916);
            return;
        }
        // Same params as sendSms plus smsCode, sent to the account list lookup.
        Map<String, String> params = new HashMap<>();
        params.put("intercode", internationCode);
        params.put("mobile", phoneNumber);
        params.put("partType", ParamsManager.INSTANCE.getRequiredParams().g() + "");
        params.put("smsCode", smsCode);
        verifyAccount(params);
    }
}
