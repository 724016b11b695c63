/*
 * Drives an account-recovery screen: each public call builds a request map, sends it through
 * ManagerApiService, and reports loading, success or failure back to the FindAccountView given at
 * construction. Every request runs on the io scheduler, delivers its results on the Android main
 * thread, and is added to the shared subscriptions so they can be unsubscribed together. Sending
 * an SMS code differs from the two info submissions: its errors first go to YodaVerifyHelper,
 * which is handed a callback that resends with the same arguments.
 */
package unnamed;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FindAccountPresenterImpl implements FindAccountPresenter {

    static {
        com.meituan.android.paladin.a.c(-6046909783476682026L);
    }

    /**
     * Receives the loading and result callbacks; result callbacks arrive on the main thread
     * because of observeOn.
     */
    public FindAccountView view;
    /**
     * Collects every request started by this presenter, so one unsubscribe cancels all that are
     * still running.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public FindAccountPresenterImpl(FindAccountView view) {
        this.view = view;
    }

    @Override
    public void sendSmsCode(String accountId, String findCategory, int interCode, String mobile) {

        // The map holds strings only, so interCode is converted, for example 86 becomes "86"; this
        // same map is what a retry resends.
        Map<String, String> args = new HashMap<>();
        args.put("accountId", accountId);
        args.put("findCategory", findCategory);
        args.put("interCode", String.valueOf(interCode));
        args.put("mobile", mobile);

        sendSmsCode(args);
    }

    /**
     * Kept apart from the public overload so the retry callback can resend the exact map built
     * there.
     */
    private void sendSmsCode(Map<String, String> args) {
        // responseTransformer is applied before the thread switches; doOnSubscribe sits after
        // subscribeOn, so showLoading runs on the thread calling this method, and
        // onErrorResumeNext sits after observeOn, so the error handler runs on the main thread and
        // the stream it returns replaces the failed one.
        subscriptions.add(
                ManagerApiService.getInstance().sendCustomerSmsCode(args)
                        .compose(LoginResultHelper.responseTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(view::showLoading)
                        .onErrorResumeNext(e -> handleSendCodeError(args, e))
                        .subscribe(
                                new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {

                                    @Override
                                    public void onNext(EPassportApiResponse<NormalResponse> normalResponse) {
                                        // Loading is hidden in both outcomes before the view is
                                        // told the result.
                                        view.hideLoading();
                                        view.onSendCustomerSmsCodeSuccess();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        view.hideLoading();
                                        view.onSendCustomerSmsCodeFailed(e);
                                    }
                                })
                        )
        );
    }

    /**
     * Loading is hidden first because the helper may take over the flow; the Observable it returns
     * continues this chain, and if it invokes the callback a fresh sendSmsCode request starts with
     * the map and adds its own subscription.
     */
    private Observable handleSendCodeError(Map args, Throwable throwable) {
        view.hideLoading();
        return YodaVerifyHelper.handleVerifyError(view.getFragmentActivity(), throwable, args,
                map -> sendSmsCode(map));
    }

    @Override
    public void submitLegalPersonInfo(String accountId, String findCategory, String smsCode, int legalPersonInterCode, String legalPersonMobile, String legalPersonName, String legalPersonIdNumber) {
        // Values are stored as strings although the map allows Object; the ID-number key is
        // spelled legalPersonIDNumber, unlike the parameter name.
        Map<String, Object> params = new HashMap<>();

        params.put("accountId", accountId);
        params.put("findCategory", findCategory);
        params.put("smsCode", smsCode);
        params.put("legalPersonInterCode", String.valueOf(legalPersonInterCode));
        params.put("legalPersonMobile", legalPersonMobile);
        params.put("legalPersonName", legalPersonName);
        params.put("legalPersonIDNumber", legalPersonIdNumber);

        // Unlike sendSmsCode there is no onErrorResumeNext here, so every failure goes straight to
        // onSubmitVerifiyInfoFailed.
        subscriptions.add(
                ManagerApiService.getInstance().submitVerifiyInfo(params)
                        .compose(LoginResultHelper.responseTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(view::showLoading)
                        .subscribe(
                                new SelfSafeSubscriber<>(
                                        new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                                            @Override
                                            public void onError(Throwable e) {
                                                view.hideLoading();
                                                view.onSubmitVerifiyInfoFailed(e);
                                            }

                                            @Override
                                            public void onNext(EPassportApiResponse<NormalResponse> normalResponse) {
                                                // A successful submission only hides the loading
                                                // indicator; the view gets no separate success
                                                // callback.
                                                view.hideLoading();
                                            }
                                        }
                                )
                        )
        );
    }

    @Override
    public void submitPersonInfo(String accountId, String findCategory, String personName, String personIdNumber) {
        // Same request path as submitLegalPersonInfo, but it sends only the person's name and ID
        // number and no SMS code.
        Map<String, Object> params = new HashMap<>();

        params.put("accountId", accountId);
        params.put("findCategory", findCategory);
        params.put("personName", personName);
        params.put("personIDNumber", personIdNumber);

        subscriptions.add(
                ManagerApiService.getInstance().submitVerifiyInfo(params)
                        .compose(LoginResultHelper.responseTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(view::showLoading)
                        .subscribe(
                                new SelfSafeSubscriber<>(
                                        new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                                            @Override
                                            public void onError(Throwable e) {
                                                view.hideLoading();
                                                view.onSubmitVerifiyInfoFailed(e);
                                            }

                                            @Override
                                            public void onNext(EPassportApiResponse<NormalResponse> normalResponse) {
                                                view.hideLoading();
                                            }
                                        }
                                )
                        )
        );
    }
}
