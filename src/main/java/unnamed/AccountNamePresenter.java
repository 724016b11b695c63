/*
 * Drives the login-name screen: it asks the manager API to rename the login or to fetch the
 * current account, shows loading on the view while a request runs, and reports the outcome to the
 * view on the main thread. Both requests pass through LoginResultHelper.responseTransformer and
 * are subscribed on the io scheduler. A successful rename first moves the locally stored history
 * entry and user to the new name through saveNewLoginName, which also keeps accountName pointing
 * at the latest name. Every request subscription is collected in one CompositeSubscription, which
 * onDestroy unsubscribes.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.datastore.AccountHistoryStore;
import com.meituan.epassport.base.datastore.HistoryAccountInfo;
import com.meituan.epassport.base.datastore.User;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.manage.forgot.model.BizAccountInfo;
import com.meituan.epassport.manage.network.IManagerApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the login-name screen. It keeps the current login name, read from history at
 * construction and updated after each rename, so the stored entries can be moved once a rename
 * succeeds.
 */
public class AccountNamePresenter implements LifecycleCallback4 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AccountNameView view;
    /**
     * Holds every in-flight request. Once onDestroy has unsubscribed it, RxJava unsubscribes any
     * subscription added later straight away, so requests made after onDestroy never reach the
     * view.
     */
    public CompositeSubscription subscriptions;
    public IManagerApi managerApi;
    public String accountName;

    static {
        Paladin.record(7182230858584803348L);
    }

    public AccountNamePresenter(AccountNameView view) {
        // Supplies the shared ManagerApiService instance as the API; the two-argument constructor
        // lets callers pass their own IManagerApi.
        this(view, ManagerApiService.getInstance());
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2430924)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2430924);
        }
    }

    public AccountNamePresenter(AccountNameView view, IManagerApi iManagerApi) {
        Object[] objArr = {view, iManagerApi};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11743598)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11743598);
            return;
        }
        this.subscriptions = new CompositeSubscription();
        this.view = view;
        // Read here and updated by saveNewLoginName after each rename; saveNewLoginName looks up
        // the old entries by this value.
        this.accountName = AccountHistoryStore.getAccountName();
        this.managerApi = iManagerApi;
    }

    public void changeLoginName(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14711865)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14711865);
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // The request body carries the new name under the key newLogin; the name is sent without
        // any check here, so an empty or null value reaches the server as is.
        hashMap.put("newLogin", str);
        this.view.showLoading();
        // saveNewLoginName sits before observeOn, so the store writes run off the main thread and
        // finish before onNext reports success. It runs only for items that get through the
        // transformer; an error goes straight to onError and leaves the stored history untouched.
        // Because it always returns TRUE, the filter drops nothing.
        this.subscriptions.add(this.managerApi.resetLoginName(hashMap).compose(LoginResultHelper.responseTransformer()).subscribeOn(Schedulers.io()).filter(response -> saveNewLoginName(str, response)).observeOn(AndroidSchedulers.mainThread()).subscribe(new SelfSafeSubscriber(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
            @Override
            public void onError(Throwable th) {
                AccountNamePresenter.this.view.hideLoading();
                AccountNamePresenter.this.view.changeFailed(th);
            }

            @Override
            public void onNext(EPassportApiResponse<NormalResponse> ePassportApiResponse) {
                AccountNamePresenter.this.view.hideLoading();
                AccountNamePresenter.this.view.changeSuccess();
            }
        })));
    }

    // Moves the stored history entry and user from the old login name to the new one.
    private Boolean saveNewLoginName(String str, EPassportApiResponse ePassportApiResponse) {
        Object[] objArr = {str, ePassportApiResponse};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6459962)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6459962);
        }
        AccountHistoryStore.saveAccountName(str);
        // Lookups use accountName, which still holds the old name here. It is only replaced at the
        // end; reassigning it earlier would make both lookups search under the new name and move
        // nothing. Example: renaming from a to b removes the history entry under a and saves one
        // under b with the same password.
        HistoryAccountInfo info = AccountHistoryStore.getHistoryAccount(this.accountName);
        if (info != null) {
            AccountHistoryStore.removeHistoryAccount(this.accountName);
            AccountHistoryStore.saveHistoryAccount(str, info.getPassword());
        }
        // The user record is removed under the old key before it is saved with the new login, so
        // only one copy remains. If no user is stored under the old name, this step is skipped.
        User user = AccountHistoryStore.getUser(this.accountName);
        if (user != null) {
            AccountHistoryStore.removeUser(this.accountName);
            user.setLogin(str);
            AccountHistoryStore.saveUser(user);
        }
        // Makes a later rename in the same presenter start from this name.
        this.accountName = str;
        return Boolean.TRUE;
    }

    public void fetchCurrentAccount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5370173)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5370173);
            return;
        }
        this.view.showLoading();
        // Sends the SDK token from EPassportSdkManager; on success, only the bizAccount part of
        // the response data goes to the view.
        this.subscriptions.add(this.managerApi.getCurrentAccountInfo(EPassportSdkManager.getToken()).compose(LoginResultHelper.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SelfSafeSubscriber(new SimpleSubscriber<EPassportApiResponse<BizAccountInfo>>() {
            @Override
            public void onError(Throwable th) {
                AccountNamePresenter.this.view.hideLoading();
                AccountNamePresenter.this.view.onGetCurrentAccountFailed(th);
            }

            @Override
            public void onNext(EPassportApiResponse<BizAccountInfo> ePassportApiResponse) {
                AccountNamePresenter.this.view.hideLoading();
                AccountNamePresenter.this.view.onGetCurrentAccountSuccess(ePassportApiResponse.getData().getBizAccount());
            }
        })));
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10249835)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10249835);
            return;
        }
        this.subscriptions.unsubscribe();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onVisibilityChanged(boolean z) {
    }
}
