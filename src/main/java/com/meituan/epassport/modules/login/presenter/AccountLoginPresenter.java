/*
 * Runs an account-and-password login and reports the outcome to the view. doLoginWithAccount
 * copies the form into a map that the whole request shares and stamps a fingerprint and uuid into
 * the global BizInitParams. It sends the request on the io scheduler and delivers results on the
 * ui scheduler. A failure is handed to BizErrorHelper.captchaErrorResume, which may replace it
 * with a retry that adds captcha fields to the same map. Success saves the user and branches on a
 * weak password, error code 2002 routes to SMS verification, and each subscription is kept so
 * unSubscribe can cancel it.
 */
package com.meituan.epassport.modules.login.presenter;

import com.meituan.epassport.base.BaseSchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizInitParams;
import com.meituan.epassport.modules.login.AccountLoginContract;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.utils.ObservableUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

public class AccountLoginPresenter implements AccountLoginContract.Presenter {
    /**
     * Hot-patch hook. Any method whose PatchProxy.isSupport check passes runs accessDispatch and
     * returns before its own body. For a constructor, that leaves every field below null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private AccountLoginContract.View mView;

    /**
     * Collects every login subscription started by doLoginWithAccount so unSubscribe can cancel
     * them together.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Set directly by the three-argument constructor. The two-argument constructor leaves it to
     * injection. It must be non-null before doLoginWithAccount runs, because both the first
     * request and the captcha retry call it.
     */
    @Inject
    public EPassportApi mEPassportApi;

    /**
     * Supplies the io scheduler for network work and the ui scheduler for every view callback.
     */
    private BaseSchedulerProvider mSchedulerProvider;

    //将参数封装到Map里
    private Map<String, String> mAccountLoginMap;

    /**
     * Sets every collaborator, so the presenter is ready for doLoginWithAccount at once.
     */
    public AccountLoginPresenter(AccountLoginContract.View accountLoginView, EPassportApi accountLoginApi,
                                 BaseSchedulerProvider schedulerProvider) {
        if (PatchProxy.isSupport(new Object[]{accountLoginView, accountLoginApi, schedulerProvider}, this, changeQuickRedirect, false, "61cfd697991d0a81f21f1dd5bf6f6dc9", 4611686018427387904L, new Class[]{AccountLoginContract.View.class, EPassportApi.class, BaseSchedulerProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{accountLoginView, accountLoginApi, schedulerProvider}, this, changeQuickRedirect, false, "61cfd697991d0a81f21f1dd5bf6f6dc9", new Class[]{AccountLoginContract.View.class, EPassportApi.class, BaseSchedulerProvider.class}, Void.TYPE);
            return;
        }
        mAccountLoginMap = new HashMap<>();
        mView = accountLoginView;
        mEPassportApi = accountLoginApi;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    public AccountLoginPresenter(AccountLoginContract.View accountLoginView, BaseSchedulerProvider schedulerProvider) {
        if (PatchProxy.isSupport(new Object[]{accountLoginView, schedulerProvider}, this, changeQuickRedirect, false, "69d43be9bc9313aa7d7c765c99f09960", 4611686018427387904L, new Class[]{AccountLoginContract.View.class, BaseSchedulerProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{accountLoginView, schedulerProvider}, this, changeQuickRedirect, false, "69d43be9bc9313aa7d7c765c99f09960", new Class[]{AccountLoginContract.View.class, BaseSchedulerProvider.class}, Void.TYPE);
            return;
        }
        mAccountLoginMap = new HashMap<>();
        mView = accountLoginView;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void doLoginWithAccount(AccountLoginInfo accountLoginInfo) {
        if (PatchProxy.isSupport(new Object[]{accountLoginInfo}, this, changeQuickRedirect, false, "570ba29a7cdbc0c68886d2288bf1c976", 4611686018427387904L, new Class[]{AccountLoginInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{accountLoginInfo}, this, changeQuickRedirect, false, "570ba29a7cdbc0c68886d2288bf1c976", new Class[]{AccountLoginInfo.class}, Void.TYPE);
            return;
        }
        // Clearing first drops any captcha_v_token and captcha_code left by an earlier captcha
        // retry, so each new login starts with only the four form fields.
        mAccountLoginMap.clear();
        // toString() is called on the login and password values, so a null one throws here before
        // any request is made.
        mAccountLoginMap.put("login", accountLoginInfo.getLogin().toString());
        mAccountLoginMap.put("password", accountLoginInfo.getPassword().toString());
        // Concatenating with an empty string turns the part type and key into text. A null
        // reference becomes the text null instead of throwing.
        mAccountLoginMap.put("part_type", accountLoginInfo.getPartType() + "");
        mAccountLoginMap.put("part_key", accountLoginInfo.getPartKey() + "");

        // appendParams calls the function below with a fingerprint and a uuid. The Observable that
        // function returns starts this chain.
        Subscription newSubscription = ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<User>>>() {
            @Override
            public Observable<BizApiResponse<User>> call(String fp, String uuid) {
                if (PatchProxy.isSupport(new Object[]{fp, uuid}, this, changeQuickRedirect, false, "a3e6949daf6538e82af61fff552a612f", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                    return (Observable<BizApiResponse<User>>) PatchProxy.accessDispatch(new Object[]{fp, uuid}, this, changeQuickRedirect, false, "a3e6949daf6538e82af61fff552a612f", new Class[]{String.class, String.class}, Observable.class);
                }
                // Both values go into the shared global params object, not the request map. They
                // are written on every attempt, just before loginWithAccount is called.
                BizInitParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
                accountParams.setFingerPrint(fp);
                accountParams.setUuid(uuid);
                // The map is passed as the same instance that the captcha retry and the error
                // callback read later.
                return mEPassportApi.loginWithAccount(mAccountLoginMap);
            }
        })
                .compose(RxTransformer.<User>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<User>>>() {
                    //将验证码的验证抽取出来形成一个统一的方法
                    @Override
                    public Observable<? extends BizApiResponse<User>> call(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "8c08e26d2e65bab98ee100d53f51ba28", 4611686018427387904L, new Class[]{Throwable.class}, Observable.class)) {
                            return (Observable<? extends BizApiResponse<User>>) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "8c08e26d2e65bab98ee100d53f51ba28", new Class[]{Throwable.class}, Observable.class);
                        }
                        // Progress is hidden before the captcha flow runs. A retry does not show
                        // it again, because doOnSubscribe fires only once, for the outer
                        // subscription.
                        mView.showProgress(false);

                        //将验证码整个过程全部替换掉
                        Observable<? extends BizApiResponse<User>> resume = BizErrorHelper.captchaErrorResume(
                                mView, throwable, 1, new Func2<String, String, Observable<BizApiResponse<User>>>() {
                                    @Override
                                    public Observable<BizApiResponse<User>> call(String captchaCode, String captchaVtoken) {
                                        if (PatchProxy.isSupport(new Object[]{captchaCode, captchaVtoken}, this, changeQuickRedirect, false, "0b7a3c3f627f0737e66680606200ae7f", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                                            return (Observable<BizApiResponse<User>>) PatchProxy.accessDispatch(new Object[]{captchaCode, captchaVtoken}, this, changeQuickRedirect, false, "0b7a3c3f627f0737e66680606200ae7f", new Class[]{String.class, String.class}, Observable.class);
                                        }
                                        // These keys go into the shared map, so the retry resends
                                        // login, password, part_type and part_key together with
                                        // the captcha. They stay until the next doLoginWithAccount
                                        // clears the map.
                                        mAccountLoginMap.put("captcha_v_token", captchaVtoken);
                                        mAccountLoginMap.put("captcha_code", captchaCode);
                                        // Errors reach this handler after observeOn(ui). Without
                                        // subscribeOn(io), the retry request would be subscribed
                                        // on the ui thread. It also gets the same result
                                        // transformer as the first request.
                                        return mEPassportApi.loginWithAccount(mAccountLoginMap)
                                                .compose(RxTransformer.<User>handleResumeResult())
                                                .subscribeOn(mSchedulerProvider.io());
                                    }
                                });
                        // The returned stream replaces the failed one. Its items and errors pass
                        // through the outer subscribeOn(io) and observeOn(ui) to the subscriber
                        // like those of the first request.
                        return resume;
                    }
                }).subscribeOn(mSchedulerProvider.io()).observeOn(mSchedulerProvider.ui()).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02ccdae23ae7e5ae41e774b109981be9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02ccdae23ae7e5ae41e774b109981be9", new Class[0], Void.TYPE);
                            return;
                        }
                        // Runs once, when subscribe below attaches, so progress shows before the
                        // request is sent.
                        mView.showProgress(true);
                    }
                }).subscribe(new Action1<BizApiResponse<User>>() {
                    @Override
                    public void call(BizApiResponse<User> userBizApiResponse) {
                        if (PatchProxy.isSupport(new Object[]{userBizApiResponse}, this, changeQuickRedirect, false, "d826d65db9af5947c9addff43f857139", 4611686018427387904L, new Class[]{BizApiResponse.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{userBizApiResponse}, this, changeQuickRedirect, false, "d826d65db9af5947c9addff43f857139", new Class[]{BizApiResponse.class}, Void.TYPE);
                            return;
                        }
                        mView.showProgress(false);
                        //登录成功
                        //保存好User信息
                        User user = userBizApiResponse.getData();
                        // The account is saved before the weak-password check, so it is stored in
                        // both branches.
                        mView.saveAccountInfo(user);
                        // For a weak password, the view is sent to change it and loginSuccess is
                        // not called. Otherwise loginSuccess receives the user.
                        if (user.isWeakPassword()) {
                            //弱密码
                            mView.redirectToChangePwd();
                        } else {
                            //成功登录
                            mView.loginSuccess(user);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "4779d5a33124f747ace09babe5a3f3d2", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "4779d5a33124f747ace09babe5a3f3d2", new Class[]{Throwable.class}, Void.TYPE);
                            return;
                        }
                        mView.showProgress(false);
                        //登录失败后，要跳转到短信验证页面
                        if (throwable instanceof ServerException && ((ServerException) throwable).code == 2002) {
                            // Example: a ServerException with code 2002 sends the stored login,
                            // password and part_key, plus the server's masked mobile, to SMS
                            // verification and returns early. Any other code or exception type
                            // goes to handleThrowable and then loginFailure. The map values are
                            // read now, so they reflect the latest doLoginWithAccount call.
                            mView.startSmsVerifyActivity(mAccountLoginMap.get("login"), mAccountLoginMap.get("password"),
                                    ((ServerException) throwable).getMaskMobile(), mAccountLoginMap.get("part_key"));
                            return;
                        }
                        // The shared error handling runs before the view's own loginFailure
                        // callback.
                        BizErrorHelper.handleThrowable(mView, throwable);
                        mView.loginFailure(throwable);
                    }
                });

        // The chain is already running at this point, because subscribe was called above. It is
        // kept so unSubscribe can cancel it.
        mSubscriptions.add(newSubscription);
    }

    @Override
    public void unSubscribe() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62084e47602384bbeef438160ee23883", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62084e47602384bbeef438160ee23883", new Class[0], Void.TYPE);
            return;
        }
        // clear() unsubscribes every login added so far but keeps the composite usable, so
        // doLoginWithAccount still works afterwards. Cancelled requests no longer reach the view.
        mSubscriptions.clear();
    }
}
