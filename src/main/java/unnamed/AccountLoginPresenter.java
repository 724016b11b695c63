/*
 * Logs in an extra account from a login/password pair and hands the resulting token to the
 * add-account view. onKeyValue builds the request map and calls doAccountLogin. That method runs
 * the login request, saves the token and reports success or failure to the view. Errors go to
 * onLoginError, whose verification callback calls doAccountLogin again with a new map. Every
 * request is added to the shared subscriptions, which onDestroy clears so no result reaches the
 * view after teardown. Each method first asks PatchProxy whether a replacement is registered under
 * its own id; if so, it dispatches to that and skips its own body.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.datastore.AccountHistoryStore;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.meituan.epassport.base.rx.TokenResponseProcessor;
import com.meituan.epassport.manage.addaccount.AddAccountView;
import rx.subscriptions.CompositeSubscription;

public class AccountLoginPresenter implements PairCallback {
    /**
     * Read by every PatchProxy.isSupport check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds every in-flight login chain, including retries started by the verification callback.
     */
    public CompositeSubscription subscriptions;
    public AddAccountView view;

    static {
        Paladin.record(235429034189089478L);
    }

    public AccountLoginPresenter(AddAccountView addAccountView) {
        Object[] objArr = {addAccountView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4389745)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4389745);
            return;
        }
        // Must exist before doAccountLogin runs, because each login adds its chain here.
        this.subscriptions = new CompositeSubscription();
        this.view = addAccountView;
    }

    private <T> Observable<EPassportApiResponse<T>> onLoginError(final Map<String, String> map, final Throwable th) {
        Object[] objArr = {map, th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3508670)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3508670);
        }
        // Loading is hidden before the helper runs; the Observable it returns replaces the failed
        // stream inside onErrorResumeNext.
        this.view.hideLoading();
        // Runs verification and retries the login with the resulting parameters
        return YodaVerifyHelper.handleVerifyError(this.view.getFragmentActivity(), th, map, map2 -> {
            AccountLoginPresenter.this.doAccountLogin(map2);
        });
    }

    /**
     * Persists the token and always returns TRUE, so the filter in doAccountLogin passes every
     * response on once its token is stored.
     */
    private static Boolean saveToken(EPassportApiResponse ePassportApiResponse) {
        Object[] objArr = {ePassportApiResponse};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9519038)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9519038);
        }
        AccountHistoryStore.saveToken((TokenBaseModel) ePassportApiResponse.getData());
        return Boolean.TRUE;
    }

    private void doAccountLogin(final Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4433703)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4433703);
        } else {
            // The scheduler switches split the work: the request runs on io, the error handler
            // runs on the main thread because it touches the view, token mapping and saving run on
            // io, and the subscriber runs on the main thread.
            this.subscriptions.add(EpassportApiService.getInstance().accountLogin(map).compose(LoginResultHelper.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(th -> AccountLoginPresenter.this.onLoginError(map, th)).observeOn(Schedulers.io()).map(TokenResponseProcessor.<TokenBaseModel>tokenMapper()).filter(ePassportApiResponse -> AccountLoginPresenter.saveToken(ePassportApiResponse)).observeOn(AndroidSchedulers.mainThread()).subscribe(new SelfSafeSubscriber(new SimpleSubscriber<EPassportApiResponse<TokenBaseModel>>() {
                @Override
                public void onNext(EPassportApiResponse<TokenBaseModel> ePassportApiResponse) {
                    // Loading is hidden on both outcomes so the view never stays in its busy
                    // state.
                    AccountLoginPresenter.this.view.hideLoading();
                    AccountLoginPresenter.this.view.onAddAccountSuccess(ePassportApiResponse.getData());
                }

                @Override
                public void onError(Throwable th) {
                    AccountLoginPresenter.this.view.hideLoading();
                    AccountLoginPresenter.this.view.onAddAccountFailed(th);
                }
            })));
        }
    }

    @Override
    public void onKeyValue(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1727839)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1727839);
            return;
        }
        // The map passed here is the one onLoginError keeps, so a failed login hands these same
        // credentials to the verification helper.
        HashMap hashMap = new HashMap();
        hashMap.put("login", str);
        hashMap.put("password", str2);
        doAccountLogin(hashMap);
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15579954)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15579954);
        } else {
            // Unsubscribes every pending login while leaving the composite usable for later
            // additions.
            this.subscriptions.clear();
        }
    }
}
