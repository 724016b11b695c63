/*
 * Runs an account-login request and handles the extra steps the server or the user's data may
 * demand before the result reaches the owning screen. The execute overloads fill mAccountMap,
 * through the subclass's initPassportData, and start a PresenterLoader, which calls back into
 * getObservable, onSubscribe, onNext and onFailed. In getObservable, server errors that ask for
 * SMS or Yoda verification open a dialog and end the stream empty. Successful users flagged with a
 * weak password or sensitive fields are also held back behind a dialog. Each dialog's listener
 * either re-runs the login with the values it collected or posts the user straight to the owner.
 */
package com.meituan.epassport.core.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dianping.nvnetwork.util.RxBus;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.component.SMSVerificationFragment;
import com.meituan.epassport.component.SensetiveModifyFragment;
import com.meituan.epassport.component.WeakPasswordFragment;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.AccountParams;
import com.meituan.epassport.core.PresenterLoader;
import com.meituan.epassport.core.basis.RequestCallback;
import com.meituan.epassport.core.basis.SimpleDialogFragment;
import com.meituan.epassport.core.error.FragmentDialogs;
import com.meituan.epassport.core.error.YodaVerifier;
import com.meituan.epassport.core.extra.ActivityAliveChecker;
import com.meituan.epassport.utils.UserStorage;
import com.meituan.epassport.libcore.network.PassportApiClient;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.utils.ObservableUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import unnamed.ErrorConverter;

/**
 * Subclasses supply the login parameters and decide whether weak-password and Yoda checks apply;
 * the owner callback receives loading, success and failure events.
 */
public abstract class AbsAccountPresenter implements PresenterLoader.LoaderCallback<BizApiResponse<User>> {

    /**
     * Every method first asks PatchProxy whether a patch is registered through this field; if so,
     * the call is dispatched there and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed back to initPassportData whenever a dialog re-runs the login with extra parameters.
     */
    protected AccountLoginInfo mLoginInfo;
    /**
     * Request parameters for the login call; the SMS dialog's arguments are also read from it
     * (login, password, part_key, part_type, dynamic_bg_source).
     */
    protected Map<String, String> mAccountMap;

    /** Set by the account component's injector; until then the shared PassportApiClient is used. */
    @Inject
    public EPassportApi mPassportApi;

    /**
     * Set to null by onDestroy; every callback that touches it checks isAlive first, except the
     * two dialog-result paths noted below.
     */
    private RequestCallback<BizApiResponse<User>> owner = null;
    /**
     * Collects each loader subscription so that unSubscribe can cancel all in-flight requests at
     * once.
     */
    private CompositeSubscription mCompositeSubscription;
    private PresenterLoader<BizApiResponse<User>> mLoader;
    /**
     * Written by isNeedYoda just before onErrorYodaVerification passes it to YodaVerifier.show, so
     * both must run in that order on the same error.
     */
    private YodaVerifier.YodaChallenge mYodaMessage;

    private SimpleDialogFragment.DialogListener<Map<String, String>> smsListener;
    private SimpleDialogFragment.DialogListener<User> weakListener;
    private SimpleDialogFragment.DialogListener<User> senseListener;
    /**
     * True only between a Yoda callback re-running the login and the next onSubscribe, which then
     * skips showing a second loading indicator.
     */
    private boolean callFromYoda;

    public AbsAccountPresenter(RequestCallback<BizApiResponse<User>> owner) {
        if(PatchProxy.isSupport(new Object[]{owner}, this, changeQuickRedirect, false, "eaa2964b22aabd4992e259ae411c9df0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{owner}, this, changeQuickRedirect, false, "eaa2964b22aabd4992e259ae411c9df0");
            return;
        }
        mAccountMap = new HashMap<>();
        mCompositeSubscription = new CompositeSubscription();
        this.owner = owner;
        // The SMS dialog hands back the values it collected; they are merged into the request and
        // the login is sent again, but only while the owner is alive.
        smsListener = valueMap -> {
            if(PatchProxy.isSupport(new Object[]{valueMap}, this, changeQuickRedirect, false, "3508d816926cfc63a1581827a8ca6fb8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{valueMap}, this, changeQuickRedirect, false, "3508d816926cfc63a1581827a8ca6fb8");
                return;
            }
            if (isAlive()) {
                execute(valueMap);
            }
        };
        // After the weak-password dialog the user still has to pass the sensitive-field check,
        // which also checks isAlive. So a user whose contact field is flagged 1 opens the
        // sensitive dialog instead of being posted.
        weakListener = (user) -> {
            if(PatchProxy.isSupport(new Object[]{owner,user}, this, changeQuickRedirect, false, "59f782fb7ab06a5cbdb52b067b1981f0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{owner,user}, this, changeQuickRedirect, false, "59f782fb7ab06a5cbdb52b067b1981f0");
                return;
            }
            BizApiResponse<User> response = new BizApiResponse<>(user, null);
            if (filterSensitiveWords(response)) {
                owner.onPostSuccess(response);
            }
        };
        // The last dialog in the chain posts the user directly; there is no further filtering.
        senseListener = (user) -> {
            if(PatchProxy.isSupport(new Object[]{owner,user}, this, changeQuickRedirect, false, "75bb0b3ebb777303e1f48e6341ffb452", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{owner,user}, this, changeQuickRedirect, false, "75bb0b3ebb777303e1f48e6341ffb452");
                return;
            }
            BizApiResponse<User> response = new BizApiResponse<>(user, null);
            if (isAlive()) {
                owner.onPostSuccess(response);
            }
        };
    }

    /**
     * 构造 Observable
     *
     * @return Observable
     */
    @Override
    public Observable<BizApiResponse<User>> getObservable() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82f81fced7ede422c767ca2280a0a5d4", 4611686018427387904L)) {
            return (Observable<BizApiResponse<User>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82f81fced7ede422c767ca2280a0a5d4");
        }
        // ObservableUtil supplies the device fingerprint and uuid, which execLogin stores before
        // sending the request.
        Observable<BizApiResponse<User>> sourceObservable = ObservableUtil.appendParams((fingerPrint, uuid) -> execLogin(fingerPrint, uuid));
        // Order matters: the SMS handler sees errors first and passes anything it does not handle
        // on to the Yoda handler. The filters run only on successful responses, weak password
        // before sensitive fields. A filter that returns false drops the response, so onNext is
        // never called and the dialog it opened takes over delivery.
        sourceObservable = sourceObservable.compose(RxTransformer.<User>handleResumeResult())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> onErrorSMSVerification(throwable))
                .onErrorResumeNext(throwable -> onErrorYodaVerification(throwable))
                .filter(userBizApiResponse -> filterWeakPassword(userBizApiResponse))
                .filter(userBizApiResponse -> filterSensitiveWords(userBizApiResponse));
        return sourceObservable;
    }


    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(BizApiResponse<User> userBizApiResponse) {
        if(PatchProxy.isSupport(new Object[]{userBizApiResponse}, this, changeQuickRedirect, false, "a3b31f9d75343220887d4a2d61af46ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{userBizApiResponse}, this, changeQuickRedirect, false, "a3b31f9d75343220887d4a2d61af46ac");
            return;
        }
        if (!isAlive()) {
            return;
        }
        owner.dismissLoading();
        owner.onPostSuccess(userBizApiResponse);
        RxBus.getDefault().post(SMSVerificationFragment.EVENT_TAG);
    }

    @Override
    public void onFailed(Throwable e) {
        if(PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "448bd8eca4e8129b0400bc3e9e7a9f65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "448bd8eca4e8129b0400bc3e9e7a9f65");
            return;
        }
        if (!isAlive()) {
            return;
        }
        owner.dismissLoading();
        EpassportException exception = ErrorConverter.getInstance().convert(e);
        owner.onPostFailure(exception);
    }

    /**
     * Subclasses fill mAccountMap from the login info here; the execute overloads call it before
     * every load that carries new input.
     */
    public abstract void initPassportData(@NonNull AccountLoginInfo loginInfo);

    /**
     * 开始启动loader
     */
    @Override
    public void onSubscribe() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3dbb23e7a993c119b79a7b227d2021a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3dbb23e7a993c119b79a7b227d2021a8");
            return;
        }
        // A login re-run by the Yoda callback keeps the current screen without a new loading
        // indicator, and the flag is cleared so the next ordinary request shows one again.
        if (!callFromYoda) {
            owner.showLoading();
        } else {
            callFromYoda = false;
        }
    }

    /**
     * The argument must be an AccountLoginInfo; any other type fails the cast.
     */
    public void execute(Object o) {
        execute((AccountLoginInfo) o);
    }

    public void execute(AccountLoginInfo loginInfo) {
        if(PatchProxy.isSupport(new Object[]{loginInfo}, this, changeQuickRedirect, false, "1d4b199d451e3155b02233365e99256b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loginInfo}, this, changeQuickRedirect, false, "1d4b199d451e3155b02233365e99256b");
            return;
        }
        initPassportData(loginInfo);
        execute();
    }

    /**
     * The loader is created once and reused. A null subscription from load is not stored, so
     * unSubscribe has nothing to cancel for it.
     */
    public void execute() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50f6ca7ae0c51ad7903a16320beb4af0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50f6ca7ae0c51ad7903a16320beb4af0");
            return;
        }
        if (mLoader == null) {
            mLoader = PresenterLoader.create(this);
        }
        Subscription subscription = mLoader.load();
        if (subscription != null) {
            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * Used by the SMS and Yoda callbacks. Non-empty params rebuild the request from mLoginInfo,
     * then add or overwrite keys such as request_code and response_code. Null or empty params
     * re-send the current map unchanged.
     */
    public void execute(Map<String, String> params) {
        if(PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "c7abfa42a425712889a49ee6a755e164", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "c7abfa42a425712889a49ee6a755e164");
            return;
        }
        if (params != null && !params.isEmpty()) {
            initPassportData(mLoginInfo);
            mAccountMap.putAll(params);
        }
        execute();
    }

    /**
     * When false, filterWeakPassword lets every response through without checking.
     */
    public abstract boolean isNeedWeakPassWord();

    public void unSubscribe() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48f8c859a467d08608a98ad79b7947da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48f8c859a467d08608a98ad79b7947da");
            return;
        }
        // clear cancels the subscriptions but keeps the composite usable, so execute can still add
        // new ones later.
        mCompositeSubscription.clear();
        owner.dismissLoading();
    }

    /**
     * Only drops the owner reference; it does not cancel requests, so unSubscribe is the call that
     * stops in-flight work.
     */
    public void onDestroy() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ce264c80261837af48f0ef034fa4325", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ce264c80261837af48f0ef034fa4325");
            return;
        }
        owner = null;
    }

    private Observable<BizApiResponse<User>> execLogin(String fingerPrint, String uuid) {
        if(PatchProxy.isSupport(new Object[]{fingerPrint,uuid}, this, changeQuickRedirect, false, "c83eb40c9b6c7df6aec98586421bfb77", 4611686018427387904L)) {
            return (Observable<BizApiResponse<User>>) PatchProxy.accessDispatch(new Object[]{fingerPrint,uuid}, this, changeQuickRedirect, false, "c83eb40c9b6c7df6aec98586421bfb77");
        }
        // The device fingerprint and uuid go into the shared global AccountParams, while the
        // request itself is sent with mAccountMap.
        AccountParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
        accountParams.setFingerPrint(fingerPrint);
        accountParams.setUuid(uuid);
        // The injected API is used when present, otherwise the shared client; both send
        // mAccountMap as it stands at subscription time.
        return (mPassportApi != null ? mPassportApi : PassportApiClient.getInstance()).loginWithAccountV2( mAccountMap);
    }

    /**
     * 判断是否存在弱密码
     */
    private boolean filterWeakPassword(BizApiResponse<User> userBizApiResponse) {
        if(PatchProxy.isSupport(new Object[]{userBizApiResponse}, this, changeQuickRedirect, false, "772cdf4f24d1ad8350297235ed17d534", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{userBizApiResponse}, this, changeQuickRedirect, false, "772cdf4f24d1ad8350297235ed17d534");
        }
        // Returning true keeps the response in the stream, and false drops it.
        if (!isNeedWeakPassWord()) {
            return true;
        }
        if (!isAlive()) {
            return false;
        }
        // A weak user is saved locally before the dialog opens, so the dialog and later steps can
        // read it.
        if (userBizApiResponse != null && userBizApiResponse.isSuccess() && userBizApiResponse.getData().isWeakPassword()) {
            UserStorage.saveUser(owner.getActivity(), userBizApiResponse.getData());
            // If the dialog cannot be shown, the response continues as a normal success rather
            // than stalling the login.
            try {
                callWeakPassword();
            } catch (EpassportException e) {
                return true;
            }
            owner.dismissLoading();
            return false;
        }
        return true;
    }

    /**
     * 二次验证回调处理
     */
    private Observable<BizApiResponse<User>> onErrorSMSVerification(Throwable throwable) {
        if(PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "2dabac4c1f30e5e04e2dc6a642056614", 4611686018427387904L)) {
            return (Observable<BizApiResponse<User>>) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "2dabac4c1f30e5e04e2dc6a642056614");
        }
        if (!isAlive()) {
            return Observable.error(throwable);
        }

        // Only server code 2002 opens the SMS dialog. Any other error, or a failure to show the
        // dialog, continues down the stream as an error.
        if (throwable instanceof ServerException && ((ServerException) throwable).code == 2002) {
            try {
                callSMSVerificationDialog((ServerException) throwable);
            } catch (EpassportException e) {
                return Observable.error(e);
            }
            owner.dismissLoading();
            // Ending empty completes the load without calling onFailed; the dialog's listener
            // later re-runs the login.
            return Observable.empty();
        }
        return Observable.error(throwable);
    }

    private Observable<BizApiResponse<User>> onErrorYodaVerification(Throwable throw2) {
        if(PatchProxy.isSupport(new Object[]{throw2}, this, changeQuickRedirect, false, "8d84cfc70f97661ed65a743b6580cc5b", 4611686018427387904L)) {
            return (Observable<BizApiResponse<User>>) PatchProxy.accessDispatch(new Object[]{throw2}, this, changeQuickRedirect, false, "8d84cfc70f97661ed65a743b6580cc5b");
        }
        if (!isAlive()) {
            return Observable.error(throw2);
        }
        // isNeedYoda is called only for server errors, and its side effects (callback and
        // mYodaMessage) must be in place before show is called.
        if (throw2 instanceof ServerException && isNeedYoda(((ServerException) throw2))) {
            try {
                YodaVerifier.show(owner.getActivity(), mYodaMessage);
            } catch (Exception e) {
                // Any exception from showing the verifier becomes the stream's error, which then
                // reaches onFailed.
                return Observable.error(e);
            }
            owner.dismissLoading();
            return Observable.empty();
        }
        return Observable.error(throw2);
    }

    private void callWeakPassword() throws EpassportException {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef0dc65cea56bd0d1c5458be6196f52a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef0dc65cea56bd0d1c5458be6196f52a");
            return;
        }
        // The weak-password dialog gets no arguments; the user it acts on was already saved by
        // filterWeakPassword.
        FragmentDialogs.show(owner.getOwnerFragmentManager(), WeakPasswordFragment.class, weakListener, null);
    }

    private void callSMSVerificationDialog(ServerException e) throws EpassportException {
        if(PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "df6a3e64c5dc34759543354f7d1af57d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "df6a3e64c5dc34759543354f7d1af57d");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("login", mAccountMap.get("login"));
        bundle.putString("password", mAccountMap.get("password"));
        // The masked mobile number comes from the server error; every other value is copied from
        // the current request map.
        bundle.putString("maskmobile", e.getMaskMobile());
        bundle.putString("partKey", mAccountMap.get("part_key"));
        bundle.putString("partType", mAccountMap.get("part_type"));
        bundle.putString("mBgSource", mAccountMap.get("dynamic_bg_source"));
        FragmentDialogs.show(owner.getOwnerFragmentManager(), SMSVerificationFragment.class, smsListener, bundle);
    }

    private boolean isNeedYoda(ServerException throwable) {
        if(PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "e2b60da1980f7728689106216de196af", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "e2b60da1980f7728689106216de196af");
        }
        // The subclass switch is checked before parsing, so when Yoda is off every error is left
        // to onFailed.
        if (!isNeedYoda()) {
            return false;
        }
        YodaVerifier.YodaChallenge.YodaChallengeResult challengeResult = YodaVerifier.parse(throwable);
        if (challengeResult.isYoda()) {
            // When verification completes, the request and response codes are added to the login
            // parameters and the login is sent again without a fresh loading indicator.
            challengeResult.setCallback((request, response) -> {
                if(PatchProxy.isSupport(new Object[]{request,response}, this, changeQuickRedirect, false, "76d0620fcece30a49ff18480cca032b2", 4611686018427387904L)) {
                    return (Void) PatchProxy.accessDispatch(new Object[]{request,response}, this, changeQuickRedirect, false, "76d0620fcece30a49ff18480cca032b2");
                }
                callFromYoda = true;
                Map<String, String> valueMap = new HashMap<>();
                valueMap.put("request_code", request);
                valueMap.put("response_code", response);
                execute(valueMap);
                return null;
            });
            this.mYodaMessage = challengeResult.getMessage();
            return true;
        }
        return false;
    }

    public abstract boolean isNeedYoda();

    /**
     * Public because weakListener also runs it on the user returned by the weak-password dialog. A
     * dead owner drops the response, while a null response or user passes unchanged.
     */
    public boolean filterSensitiveWords(BizApiResponse<User> response) {
        if(PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "c864e7a76183889de29323bbbc2e0525", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "c864e7a76183889de29323bbbc2e0525");
        }
        if (!isAlive()) {
            return false;
        }
        if (response == null) {
            return true;
        }
        User user = response.getData();
        if (user == null) {
            return true;
        }
        // Any one of the three flags equal to 1 is enough; values such as 0 or 2 do not trigger
        // the dialog.
        if (user.getContactSensitive() == 1 || user.getLoginSensitive() == 1 || user.getNameSensitive() == 1) {
            UserStorage.saveUser(owner.getActivity(), user);
            showChangeSensitiveDialog(user);
            owner.dismissLoading();
            return false;
        }
        return true;
    }

    public void showChangeSensitiveDialog(User user) {
        if(PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, "11085547a3232475efbb93170f6d294e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, "11085547a3232475efbb93170f6d294e");
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        try {
            FragmentDialogs.show(owner.getOwnerFragmentManager(), SensetiveModifyFragment.class, senseListener, args);
        } catch (EpassportException e) {
            owner.onPostFailure(e);
        }
    }

    public boolean isAlive() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f2bce1068a4c9f5f2588d69026d203c1", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f2bce1068a4c9f5f2588d69026d203c1");
        }
        // Every owner callback in this class is guarded by this check, so work that finishes after
        // the screen is gone is discarded.
        return ActivityAliveChecker.isAlive(owner);
    }
}
