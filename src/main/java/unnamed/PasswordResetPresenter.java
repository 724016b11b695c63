/*
 * Sends password-reset requests on behalf of a view, either by phone plus SMS code or by a
 * verification ticket, and reports the outcome back to that view. Each reset builds a string map
 * of request parameters and passes it to a ManagerApiService call. The request runs on the io
 * scheduler and its results arrive on the Android main thread. Loading is shown when the
 * subscription starts and hidden on both success and error. Every request's subscription is added
 * to one shared CompositeSubscription, so unsubscribeAll drops all pending callbacks at once.
 */
package unnamed;

import com.meituan.epassport.manage.forgot.contract.ResetContract;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PasswordResetPresenter {
    static {
        com.meituan.android.paladin.a.c(4413739833737986562L);
    }

    public ResetContract.ResetView view;
    /**
     * Collects the subscription of every reset request so that unsubscribeAll can cancel them
     * together.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public PasswordResetPresenter(ResetContract.ResetView view) {
        this.view = view;
    }

    /**
     * In RxJava 1 an unsubscribed CompositeSubscription unsubscribes anything added to it later,
     * so resets started after this call never reach the view.
     */
    public void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * 短信重置密码
     *
     * @param phone    手机号
     * @param smsCode  验证码
     * @param password 密码
     */
    public void resetPasswordBySms(String phone, String smsCode, String password) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("login", phone);
        // partType is the g() value of the required params, turned into a string by concatenation
        // with an empty string.
        requestParams.put("partType", ParamsManager.INSTANCE.getRequiredParams().g() + "");
        // partKey is sent as the fixed string "0" on this path.
        requestParams.put("partKey", "0");
        requestParams.put("smsCode", smsCode);
        requestParams.put("password", password);

        // compose applies LoginResultHelper's response transformer to the raw call. subscribeOn
        // moves the request to the io scheduler, and observeOn moves the callbacks to the main
        // thread, where the view methods must run.
        subscriptions.add(ManagerApiService.getInstance()
                .findPasswordResetPassword(requestParams)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> showLoadingForSms())
                .subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {

                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> result) {
                        // Loading is hidden before reporting success, so the view never stays in
                        // its loading state.
                        view.hideLoading();
                        view.resetSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is also hidden on error, and the throwable goes to resetFail
                        // unchanged.
                        view.hideLoading();
                        view.resetFail(e);
                    }
                })));
    }

    /**
     * 验证码凭证重置密码
     *
     * @param ticket   验证码凭证
     * @param password 密码
     */
    public void resetPasswordByTicket(String ticket, String password) {

        // Unlike the SMS path, only ticket and password are sent, with no login, partType or
        // partKey.
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("ticket", ticket);
        requestParams.put("password", password);

        subscriptions.add(ManagerApiService.getInstance()
                .findAccAndPasswordResetPassword(requestParams)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> showLoadingForTicket())
                .subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {

                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> result) {
                        view.hideLoading();
                        view.resetSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.resetFail(e);
                    }
                })));
    }

    /**
     * Same body as showLoadingForTicket; each one runs from the doOnSubscribe of its own request.
     */
    private void showLoadingForSms() {
        view.showLoading();
    }

    private void showLoadingForTicket() {
        view.showLoading();
    }
}
