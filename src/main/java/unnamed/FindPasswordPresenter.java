/*
 * Drives the forgot-password screen. It loads the current account from the token, sends an SMS
 * code and checks the code the user types. Each of these is a request run on the io scheduler,
 * with results delivered on the main thread to the VerifyPhoneView. Every request's subscription
 * goes into one CompositeSubscription, and onDestroy clears it so callbacks stop after the screen
 * ends. A failed send is first handed to YodaVerifyHelper, whose retry path sends the same
 * parameters again without the loading indicator. Each success or error handler hides loading
 * before it notifies the view.
 */
package unnamed;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.manage.forgot.model.BizAccountInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 找回密码 Presenter
 */
public class FindPasswordPresenter extends CustomerAccountPresenter implements LifecycleCallback4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3319034495416794681L);
    }

    /**
     * The same view passed to the superclass; every callback in this class goes to this reference.
     */
    public VerifyPhoneView view5;
    /**
     * Holds every request started here until onDestroy clears it.
     */
    public CompositeSubscription subscriptions4;

    public FindPasswordPresenter(VerifyPhoneView view) {
        super(view);
        // super(view) has to run before the patch check because Java requires the superclass
        // constructor first; if a patch takes over, view5 and subscriptions4 stay null.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 1484010)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 1484010);
            return;
        }
        view5 = view;
        subscriptions4 = new CompositeSubscription();
    }

    private void onAccountInfoSuccess(EPassportApiResponse accountInfo) {
        if (PatchProxy.isSupport(new Object[]{accountInfo}, this, changeQuickRedirect, 9008202)) {
            PatchProxy.accessDispatch(new Object[]{accountInfo}, this, changeQuickRedirect, 9008202);
            return;
        }
        view5.hideLoading();
        // The response data is cast to BizAccountInfo, and only its biz account is handed to the
        // view.
        view5.onGetPhoneInfoSuccess(((BizAccountInfo) accountInfo.getData()).getBizAccount());
    }

    private void onAccountInfoError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 10513788)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 10513788);
            return;
        }
        view5.hideLoading();
        view5.onGetPhoneInfoFailed(throwable);
    }

    private void retrySendSms(Map bizParams, Map challenges) {
        if (PatchProxy.isSupport(new Object[]{bizParams, challenges}, this, changeQuickRedirect, 14635880)) {
            PatchProxy.accessDispatch(new Object[]{bizParams, challenges}, this, changeQuickRedirect, 14635880);
            return;
        }

        // The retry resends the original bizParams with showLoading false, so the indicator
        // doesn't reappear for the second attempt.
        sendSms(bizParams, false);
    }

    /**
     * 发送验证码
     */
    private void sendSms(Map<String, String> bizParams, boolean showLoading) {
        if (PatchProxy.isSupport(new Object[]{bizParams, new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7449588)) {
            PatchProxy.accessDispatch(new Object[]{bizParams, new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7449588);
            return;
        }

        // The response transformer runs before onErrorResumeNext, so any error it produces, along
        // with request errors, goes to resumeAfterSendError first; handleSendSmsError only sees
        // errors from the replacement stream, and doOnSubscribe runs showLoadingIfNeeded when the
        // chain is subscribed.
        Subscription subscription = ManagerApiService.getInstance().findPasswordSendSms(bizParams)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> resumeAfterSendError(bizParams, throwable))
                .doOnSubscribe(() -> showLoadingIfNeeded(showLoading))
                .subscribe(
                        response -> {
                            handleSendSmsSuccess(response);
                        },
                        throwable -> {
                            handleSendSmsError(throwable);
                        }
                );
        // Added so onDestroy can unsubscribe it; without this, a late response could still reach
        // the view after the screen is gone.
        subscriptions4.add(subscription);
    }

    private void verifySms(Map<String, String> smsMap) {
        if (PatchProxy.isSupport(new Object[]{smsMap}, this, changeQuickRedirect, 10048921)) {
            PatchProxy.accessDispatch(new Object[]{smsMap}, this, changeQuickRedirect, 10048921);
            return;
        }

        // There is no error resume and no loading call here, so a failed verify goes straight to
        // handleVerifySmsError.
        Subscription subscription = ManagerApiService.getInstance().findPasswordVerifySms(smsMap)
                .subscribeOn(Schedulers.io())
                .compose(LoginResultHelper.responseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            handleVerifySmsSuccess(response);
                        },
                        throwable -> {
                            handleVerifySmsError(throwable);
                        }
                );
        subscriptions4.add(subscription);
    }


    public void fetchAccountInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9356806)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9356806);
            return;
        }

        // The token is read from the SDK at call time; loading is shown as soon as the chain is
        // subscribed, and both outcomes hide it.
        Subscription subscription = ManagerApiService.getInstance().getCurrentAccountInfo(EPassportSdkManager.getToken())
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view5::showLoading)
                .subscribe(
                        newApiResponse -> {
                            onAccountInfoSuccess(newApiResponse);
                        },
                        throwable -> {
                            onAccountInfoError(throwable);
                        }
                );
        subscriptions4.add(subscription);
    }

    private <T> Observable<EPassportApiResponse<T>> resumeAfterSendError(Map<String, String> bizParams, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{bizParams, throwable}, this, changeQuickRedirect, 8318497)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{bizParams, throwable}, this, changeQuickRedirect, 8318497);
        }

        view5.hideLoading();
        // The observable returned here takes the failed stream's place, so what the subscriber
        // sees next comes from handleVerifyError; its callback calls retrySendSms, which starts a
        // new send as a separate subscription.
        return YodaVerifyHelper.handleVerifyError(view5.getFragmentActivity(), throwable, bizParams, retryParams -> {
            retrySendSms(bizParams, retryParams);
        });
    }

    private void handleSendSmsSuccess(EPassportApiResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 719037)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 719037);
            return;
        }

        view5.hideLoading();
        view5.onSendSmsSuccess();
    }

    private void handleSendSmsError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 14750216)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 14750216);
            return;
        }

        view5.hideLoading();
        view5.onSendSmsFailed(throwable);
    }

    private void showLoadingIfNeeded(boolean showLoading) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6001662)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6001662);
            return;
        }

        // Only the first send from sendSmsCode passes true; retries pass false.
        if (showLoading) {
            view5.showLoading();
        }
    }

    private void handleVerifySmsSuccess(EPassportApiResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 10319665)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 10319665);
            return;
        }

        view5.hideLoading();
        view5.onVerifySmsSuccess();
    }

    private void handleVerifySmsError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 7543437)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 7543437);
            return;
        }

        view5.hideLoading();
        view5.onVerifySmsFailed(throwable);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5934152)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5934152);
            return;
        }

        // clear unsubscribes every held subscription but leaves the composite usable, unlike
        // unsubscribe, so requests started later are still tracked.
        subscriptions4.clear();
    }

    public void sendSmsCode(int businessName, String url) {
        if (PatchProxy.isSupport(new Object[]{businessName, url}, this, changeQuickRedirect, 5625176)) {
            PatchProxy.accessDispatch(new Object[]{businessName, url}, this, changeQuickRedirect, 5625176);
            return;
        }
        // The map is built from SDK state: partType from the required params, a fixed partKey of
        // "0" and the current login.
        HashMap<String, String> param = new HashMap<>();
        param.put("partType", String.valueOf(ParamsManager.INSTANCE.getRequiredParams().g()));
        param.put("partKey", "0");
        param.put("login", EPassportSdkManager.getLogin());
        sendSms(param, true);
    }

    public void verifySmsCode(int usage, String phoneNumber, String input) {
        if (PatchProxy.isSupport(new Object[]{usage, phoneNumber, input}, this, changeQuickRedirect, 2695007)) {
            PatchProxy.accessDispatch(new Object[]{usage, phoneNumber, input}, this, changeQuickRedirect, 2695007);
            return;
        }

        // Uses the same login, partType and partKey as sendSmsCode, plus the typed code under
        // smsCode.
        Map<String, String> params = new HashMap<>();
        params.put("login", EPassportSdkManager.getLogin());
        params.put("smsCode", input);
        params.put("partType", String.valueOf(ParamsManager.INSTANCE.getRequiredParams().g()));
        params.put("partKey", "0");
        verifySms(params);
    }
}
