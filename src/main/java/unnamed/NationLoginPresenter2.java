/*
 * Runs a two-step identity login for a LoginResultListener view. requestYodaAuthorize fetches a
 * verification request code and passes it through YodaConfirmHelper, then reports the request and
 * response codes to the view; nationLogin sends such codes to performNationLogin. That request
 * runs on the IO scheduler and is observed on the main thread. On error it passes through two
 * recovery helpers, each of which can rerun the login with new params. Success stores the token,
 * and a failure may keep a ticket for getTicket. Every request subscription goes into one
 * CompositeSubscription, which onDestroy clears.
 */
package unnamed;

import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.datastore.AccountHistoryStore;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.rx.TokenResponseProcessor;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 国家身份登录
 */
public class NationLoginPresenter2 implements NationLoginPresenter {
    /**
     * Every PatchProxy.isSupport check below reads this field. When a check succeeds, the call
     * goes to PatchProxy.accessDispatch and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2587724001029745305L);
    }

    /**
     * Receives all results. hideLoading is called on it on every success and failure path before
     * the result callback.
     */
    public LoginResultListener view;
    public CompositeSubscription subscriptions;
    /**
     * Set only when a login fails with server code 1201; null until then.
     */
    public String ticket;

    /**
     * Constructor.
     *
     * @param view the login view
     */
    public NationLoginPresenter2(LoginResultListener view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 15469236)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 15469236);
            return;
        }
        subscriptions = new CompositeSubscription();
        // A null view fails at once with a NullPointerException that carries this message.
        this.view = Objects.requireNonNull(view, "IEPassportLoginView is null");
    }

    /**
     * 处理国民登录的错误
     *
     * @param dealError 登录的参数
     * @param throwable 异常
     * @return the result
     */
    private <T> Observable<EPassportApiResponse<T>> recoverLoginError(final Map<String, String> dealError, Throwable throwable) {
        // This is the first error handler in the login chain. It hides loading and gives the error
        // and the original params to YodaVerifyHelper.handleVerifyError, along with a callback
        // that reruns performNationLogin on new params. The observable it returns replaces the
        // failed login stream.
        if (PatchProxy.isSupport(new Object[]{dealError, throwable}, this, changeQuickRedirect, 7641442)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{dealError, throwable}, this, changeQuickRedirect, 7641442);
        }
        view.hideLoading();
        return YodaVerifyHelper.handleVerifyError(view.getFragmentActivity(), throwable, dealError,
                dealParams -> performNationLogin(dealParams));
    }

    /**
     * 处理登录错误
     *
     * @param dealError 参数
     * @param throwable 异常
     * @return the result
     */
    private <T> Observable<EPassportApiResponse<T>> recoverNationLoginError(Map<String, String> dealError, Throwable throwable) {
        // This is the second error handler. It sees an error only if the stream from
        // recoverLoginError also fails, and it gives that error to SsoLoginHelper2.handleSsoError
        // with the same retry callback.
        if (PatchProxy.isSupport(new Object[]{dealError, throwable}, this, changeQuickRedirect, 9390237)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{dealError, throwable}, this, changeQuickRedirect, 9390237);
        }
        view.hideLoading();
        return SsoLoginHelper2.handleSsoError(view.getFragmentActivity(), throwable,
                dealError, dealParams -> performNationLogin(dealParams));
    }

    /**
     * 发起国民登录
     *
     * @param params the params
     */
    private void performNationLogin(final Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 3192765)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 3192765);
            return;
        }
        EPassportLogger.logInfo("EPassportNationLoginPresenter", "nationLogin");
        view.showLoading();
        // The request and tokenMapper run on the IO thread because observeOn comes after map. The
        // two onErrorResumeNext calls chain: an error that escapes the first handler reaches the
        // second, and only an error that escapes both reaches handleLoginFailure. The subscription
        // is stored so that onDestroy can cancel it.
        subscriptions.add(ThirdPartyApiService.getInstance().loginByTC(params).compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .map(TokenResponseProcessor.<TokenBaseModel>tokenMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> recoverLoginError(params, throwable))
                .onErrorResumeNext(throwable -> recoverNationLoginError(params, throwable))
                .subscribe(response -> handleLoginSuccess(response), e -> handleLoginFailure(e)));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onHiddenChanged(final boolean result) {
    }

    /**
     * 获取yoda验证码.
     */
    @Override
    public void requestYodaAuthorize() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 14979750)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 14979750);
            return;
        }
        view.showLoading();
        // The authorization request carries the app and org ids from ParamsManager plus a fixed
        // thirdCategory value.
        Map<String, String> params = new HashMap<>();
        params.put("appid", ParamsManager.INSTANCE.getRequiredParams().getAppId());
        params.put("orgId", ParamsManager.INSTANCE.getRequiredParams().getOrgId());
        params.put("thirdCategory", "CT_DID_APP");
        subscriptions.add(ThirdPartyApiService.getInstance().getYodaAuthorize(params)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())//IO线程发起异步请求
                .observeOn(AndroidSchedulers.mainThread())//回调处理在主线程
                .subscribe(response -> handleNationCodeResponse(response), e -> handleNationCodeFailure(e)));
    }

    /**
     * 处理yoda返回的信息
     * @param response 返回的参数
     */
    private void handleNationCodeResponse(EPassportApiResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 15391619)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 15391619);
            return;
        }
        view.hideLoading();
        // The data is read as a NormalResponse. With no data or no needVerity entry, the code
        // fetch counts as failed.
        if (response.getData() != null && ((NormalResponse) response.getData()).getNeedVerity() != null) {
            String verifyRequestCode = ((NormalResponse) response.getData()).getNeedVerity().getVerifyRequestCode();
            // The confirm result is passed straight to the view. On success, onNationCodeSuccess
            // receives the request and response codes, the same inputs that nationLogin takes.
            YodaConfirmHelper.getInstance().confirm(view, verifyRequestCode, new YodaConfirmHelper.YodaCallback() {
                @Override
                public void onSuccess(String requestCode, String responseCode) {
                    view.onNationCodeSuccess(requestCode, responseCode);
                }

                @Override
                public void onFail(String requestCode, String responseCode) {
                    view.onNationCodeFail();
                }
            });
        } else {
            view.onNationCodeFail();
        }
    }

    /**
     * 处理yoda获取失败的信息
     * @param throwable 返回的异常
     */
    private void handleNationCodeFailure(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 209868)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 209868);
            return;
        }
        view.hideLoading();
        if (view != null) {
            view.onNationCodeFail();
        }
    }

    @Override
    public String getTicket() {
        // Returns the ticket saved by the last 1201 failure, or null if there has been none.
        return ticket;
    }

    @Override
    public void nationLogin(String ticket, String requestCode, String responseCode) {
        if (PatchProxy.isSupport(new Object[]{ticket, requestCode, responseCode}, this, changeQuickRedirect, 10293565)) {
            PatchProxy.accessDispatch(new Object[]{ticket, requestCode, responseCode}, this, changeQuickRedirect, 10293565);
            return;
        }
        // The request and response codes join the required app and org ids. The ticket argument is
        // sent as thirdCategory and does not change the ticket field.
        Map<String, String> params = new HashMap<>();
        params.put("requestCode", requestCode);
        params.put("responseCode", responseCode);
        params.put("appid", ParamsManager.INSTANCE.getRequiredParams().getAppId());
        params.put("orgId", ParamsManager.INSTANCE.getRequiredParams().getOrgId());
        params.put("thirdCategory", ticket);
        performNationLogin(params);
    }

    /**
     * 处理登录成功
     *
     * @param response 返回的数据
     */
    private void handleLoginSuccess(EPassportApiResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 6404666)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 6404666);
            return;
        }
        EPassportLogger.logInfo("EPassportNationLoginPresenter", "nationLogin success");
        view.hideLoading();
        // The token is saved first, and the view then receives the model read back from
        // AccountHistoryStore, not the response object.
        AccountHistoryStore.saveToken((TokenBaseModel) response.getData());
        view.onNationLoginSuccess(AccountHistoryStore.getTokenBaseModel());
    }

    /**
     * 处理登录失败
     *
     * @param throwable 异常数据
     */
    private void handleLoginFailure(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 12376210)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 12376210);
            return;
        }
        view.hideLoading();
        // Code 1201 stores the ticket from the exception data and asks the view to bind.
        // onNationLoginFail still runs afterwards for every failure, this one included.
        if (throwable instanceof ServerException) {
            if (((ServerException) throwable).code == 1201) {
                ticket = ((ServerException) throwable).getExceptionData().getTicket();
                view.onNationLoginNeedBind(ticket, true);
            }
        }
        if (view != null) {
            view.onNationLoginFail(throwable);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12376239)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12376239);
            return;
        }
        // clear unsubscribes all pending requests but keeps the composite usable, so a later
        // request can still be added.
        subscriptions.clear();
    }
}
