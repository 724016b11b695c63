/*
 * Adds a further account by logging in with a name and password, then hands the resulting token
 * data to an AddAccountResultView. addAccount builds the request parameters, and doLogin runs them
 * through one Rx chain whose subscription is kept in a shared CompositeSubscription that onDestroy
 * clears. Errors from the request and its response transform go to AddAccountErrorFunc, which is
 * built with this presenter and the same parameters. onLoginError hands a failure to
 * YodaVerifyHelper and returns the Observable it builds, while retryLogin starts the login again
 * with a given map. saveToken stores the token model carried by a response.
 */
package com.meituan.epassport.manage.addaccount;

import unnamed.YodaVerifyHelper;
import com.meituan.epassport.base.datastore.AccountManager2;
import com.meituan.epassport.base.network.ApiManager;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import unnamed.SimpleSubscriber;
import com.meituan.epassport.base.rx.RxResponseHelper;
import unnamed.SelfSafeSubscriber;
import com.meituan.epassport.base.rx.TokenResponseProcessor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AddAccountPresenterImpl implements AddAccountFormView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("725bcff48405ce38711fa68114a2a4fe");
    }

    private AddAccountResultView view;

    public AddAccountPresenterImpl(AddAccountResultView v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = AddAccountPresenterImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "98dac664c751b42fda21b7edb465783f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "98dac664c751b42fda21b7edb465783f");
            return;
        }
        // The composite is created here, before any login, because doLogin and retryLogin both add
        // to it.
        subscriptions = new CompositeSubscription();
        view = v;
    }

    @Override
    public void addAccount(String name, String password) {
        Object[] objArr = {name, password};
        ChangeQuickRedirect changeQuickRedirect = AddAccountPresenterImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1a772a313a366756002a75cf6fa76556", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1a772a313a366756002a75cf6fa76556");
            return;
        }
        // The keys "login" and "password" name the fields that accountLogin receives, and a null
        // name or password is kept as is, since HashMap accepts null values.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("login", name);
        paramsMap.put("password", password);
        doLogin(paramsMap);
    }

    private void doLogin(Map<String, String> params) {
        Object[] objArr = {params};
        ChangeQuickRedirect changeQuickRedirect = AddAccountPresenterImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b173f44edebdcff6f2d4d3b3324dd6bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b173f44edebdcff6f2d4d3b3324dd6bf");
            return;
        }
        // Thread hops: the request runs on io, and errors reach AddAccountErrorFunc on the main
        // thread. Token mapping and filtering then run back on io, and the subscriber runs on the
        // main thread for its view calls. Items rejected by AddAccountResponseFunc.instance never
        // reach onNext, so the view gets no success call for them.
        subscriptions.add(ApiManager.getInstance().accountLogin(params)
                .compose(RxResponseHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new AddAccountErrorFunc(this, params))
                .observeOn(Schedulers.io())
                .map(TokenResponseProcessor.tokenMapper())
                .filter(AddAccountResponseFunc.instance)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelfSafeSubscriber(
                        new SimpleSubscriber<EPassportApiResponse<TokenBaseModel>>() {
                            @Override
                            public void onNext(EPassportApiResponse<TokenBaseModel> apiResponse) {
                                onLoginSuccess(apiResponse);
                            }

                            // Loading is hidden before the result is shown, and getData is passed
                            // on unchanged, without a null check.
                            public void onLoginSuccess(EPassportApiResponse<TokenBaseModel> apiResponse) {
                                Object[] objArr = {apiResponse};
                                ChangeQuickRedirect changeQuickRedirect = AddAccountPresenterImpl.changeQuickRedirect;
                                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8cd7849d531da75d359500bac246c820", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8cd7849d531da75d359500bac246c820");
                                    return;
                                }
                                view.hideLoading();
                                view.onAddAccountSuccess(apiResponse.getData());
                            }

                            @Override
                            public void onError(Throwable e) {
                                Object[] objArr = {e};
                                ChangeQuickRedirect changeQuickRedirect = AddAccountPresenterImpl.changeQuickRedirect;
                                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ffb99cf1466f1a683da969cfac76dfb7", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ffb99cf1466f1a683da969cfac76dfb7");
                                    return;
                                }
                                // This catches errors that arise after the recovery step, such as
                                // in token mapping or filtering, as well as any error from the
                                // Observable the recovery resumed with.
                                view.hideLoading();
                                view.onAddAccountFailed(e);
                            }
                        }
                )));
    }

    /**
     * Hides loading, then returns whatever YodaVerifyHelper.handleVerifyError builds from the
     * current activity, the throwable, the original params and an AddAccountSuccessAction bound to
     * this presenter. When a patch is present, the patch supplies the Observable instead.
     */
    public final Observable onLoginError(final Map params, final Throwable throwable) {
        Object[] objArr = {params, throwable};
        ChangeQuickRedirect changeQuickRedirect = AddAccountPresenterImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e08427a42ea41be11d9e61c3856f2fdf", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e08427a42ea41be11d9e61c3856f2fdf");
        }
        view.hideLoading();
        return YodaVerifyHelper
                .handleVerifyError(
                        view.getFragmentActivity(),
                        throwable,
                        params,
                        new AddAccountSuccessAction(this));
    }

    /**
     * Runs a whole new login with the given map, adding another subscription to the same composite
     * so that onDestroy also cancels it.
     */
    public final void retryLogin(Map params) {
        doLogin(params);
    }

    /**
     * Stores the response data as a TokenBaseModel through AccountManager2 and reports true. Data
     * of any other type fails the cast with a ClassCastException.
     */
    public final static Boolean saveToken(EPassportApiResponse apiResponse) {
        Object[] objArr = {apiResponse};
        ChangeQuickRedirect changeQuickRedirect = AddAccountPresenterImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "328e2fd9525716f507c6a6017e7a4a77", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "328e2fd9525716f507c6a6017e7a4a77");
        }
        AccountManager2.saveRelatedTokenModel((TokenBaseModel) apiResponse.getData());
        return true;
    }

    /**
     * Holds each login subscription that doLogin adds, including retries.
     */
    private CompositeSubscription subscriptions;

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AddAccountPresenterImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8898571abb91de4c652365761eeef544", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8898571abb91de4c652365761eeef544");
            return;
        }
        // clear unsubscribes each pending login, so no later callback reaches the view. Unlike
        // unsubscribe, it leaves the composite usable for later additions.
        subscriptions.clear();
    }

    @Override
    public void onCreate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AddAccountPresenterImpl.changeQuickRedirect;
        // Nothing runs here beyond the patch hook.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ac7680e6b4a291cca75be25131b53771", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ac7680e6b4a291cca75be25131b53771");
            return;
        }
    }

    /**
     * Visibility changes are ignored.
     */
    @Override
    public void onFragmentVisible(boolean result) {

    }
}
