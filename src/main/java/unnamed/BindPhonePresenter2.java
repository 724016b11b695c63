/*
 * Presenter for a phone-binding screen: it reads account info from an Intent, asks IManagerApi to
 * send SMS codes and to bind a phone, and reports each outcome to BindView. Both requests build a
 * string map body and run it on the io scheduler, delivering results on the main thread. Loading
 * is shown on subscribe and hidden before each view callback. Errors go first to
 * YodaVerifyHelper.handleVerifyError with the same body and a callback that re-issues the same
 * request, and the Observable it returns takes over the stream. Every request subscription lives
 * in one CompositeSubscription, which onDestroy clears.
 */
package unnamed;

import com.meituan.epassport.manage.loginbind.BindView;
import android.content.Intent;

import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.manage.network.IManagerApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class BindPhonePresenter2 implements LifecycleCallback4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1260136817632350718L);
    }

    public BindView view;
    public IManagerApi managerApi;

    /**
     * Holds every subscription made by doBindPhone and sendBindSms; clear (unlike unsubscribe)
     * leaves it usable, so requests started after onDestroy can still be added.
     */
    public CompositeSubscription subscriptions;

    /**
     * Delegates to the two-argument constructor with ManagerApiService.getInstance(); the
     * PatchProxy check here runs only after that constructor has finished.
     */
    public BindPhonePresenter2(BindView view) {
        this(view, ManagerApiService.getInstance());
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 6464871)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 6464871);
        }
    }

    public BindPhonePresenter2(BindView view, IManagerApi epassportApi) {
        // When PatchProxy reports support, accessDispatch handles the call and the return skips
        // the field setup below.
        if (PatchProxy.isSupport(new Object[]{view, epassportApi}, this, changeQuickRedirect, 933200)) {
            PatchProxy.accessDispatch(new Object[]{view, epassportApi}, this, changeQuickRedirect, 933200);
            return;
        }
        subscriptions = new CompositeSubscription();
        this.view = view;
        managerApi = epassportApi;
    }

    public void bindPhone(String token, int interCode, String phoneNum, String smsCode) {
        if (PatchProxy.isSupport(new Object[]{token, new Integer(interCode), phoneNum, smsCode}, this, changeQuickRedirect, 10501971)) {
            PatchProxy.accessDispatch(new Object[]{token, new Integer(interCode), phoneNum, smsCode}, this, changeQuickRedirect, 10501971);
            return;
        }
        // The body carries five keys, with interCode turned into a decimal string (86 becomes
        // "86") and verifyType fixed to "SMS"; doBindPhone later reads interCode and mobile back
        // from this map.
        Map<String, String> body = new HashMap<>();
        body.put("token", token);
        body.put("interCode", String.valueOf(interCode));
        body.put("mobile", phoneNum);
        body.put("smsCode", smsCode);
        body.put("verifyType", "SMS");
        doBindPhone(body);
    }

    public void initBindInfo(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 9391764)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 9391764);
            return;
        }
        // An absent extra yields null, which is passed to the view unchanged along with the token.
        AccountInfoNew accountInfoNew = (AccountInfoNew) intent.getSerializableExtra("INTENT_KEY_ACCOUNT_INFO");
        String accountToken = intent.getStringExtra("INTENT_KEY_ACCOUNT_TOKEN");
        view.onInitBindInfo(accountInfoNew, accountToken);
    }

    public void sendSmsCode(int interCode, String phoneNum) {
        if (PatchProxy.isSupport(new Object[]{new Integer(interCode), phoneNum}, this, changeQuickRedirect, 13586581)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(interCode), phoneNum}, this, changeQuickRedirect, 13586581);
            return;
        }
        // Unlike bindPhone, this body has only interCode and mobile, with no token or SMS code.
        Map<String, String> body = new HashMap<>();
        body.put("interCode", String.valueOf(interCode));
        body.put("mobile", phoneNum);
        sendBindSms(body);
    }

    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    public void skipBind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5821635)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5821635);
            return;
        }
        view.onSkipBind();
    }

    private void doBindPhone(final Map<String, String> body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, 8989253)) {
            PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, 8989253);
            return;
        }
        // showLoading runs at subscribe time on the calling thread because doOnSubscribe sits
        // below subscribeOn; onErrorResumeNext sits after observeOn, so handleBindError receives
        // errors on the main thread.
        subscriptions.add(managerApi.mobileBind(body)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view::showLoading)
                .onErrorResumeNext(o -> this.handleBindError(body, o))
                .subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> response) {
                        view.hideLoading();
                        // The view gets interCode and mobile as the strings stored in the body
                        // this call was given, e.g. "86" rather than an int.
                        view.onBindPhoneSuccess(body.get("interCode"), body.get("mobile"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // Reached only when the Observable returned by handleBindError itself
                        // fails, because earlier errors are diverted there first.
                        view.onBindPhoneException(e);
                    }
                })));
    }


    private void sendBindSms(final Map<String, String> body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, 9408004)) {
            PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, 9408004);
            return;
        }
        // Same pipeline as doBindPhone, but with the SMS endpoint and SMS-specific view callbacks.
        subscriptions.add(managerApi.sendBindSmsCode(body)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view::showLoading)
                .onErrorResumeNext(o -> this.handleSmsError(body, o))
                .subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> response) {
                        view.hideLoading();
                        view.onSendSMSSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.onSendSMSException(e);
                    }
                })));
    }

    private Observable handleBindError(Map body, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{body, t}, this, changeQuickRedirect, 16320239)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{body, t}, this, changeQuickRedirect, 16320239);
        }
        view.hideLoading();
        // Loading is hidden before the helper takes over; if the helper runs the callback,
        // doBindPhone starts a fresh request with the map it supplies and shows loading again.
        return YodaVerifyHelper.handleVerifyError(view.getFragmentActivity(), t, body, map -> doBindPhone(map));
    }

    private Observable handleSmsError(Map body, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{body, t}, this, changeQuickRedirect, 3813541)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{body, t}, this, changeQuickRedirect, 3813541);
        }
        view.hideLoading();
        // Mirrors handleBindError, but a retry re-enters sendBindSms with the helper's map.
        return YodaVerifyHelper.handleVerifyError(view.getFragmentActivity(), t, body, map -> sendBindSms(map));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9958953)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9958953);
            return;
        }
        // Unsubscribes pending requests so none of them calls back into the view after this point.
        subscriptions.clear();
    }
}
