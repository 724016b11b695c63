/*
 * Drives the change-password screen. modifyPassword sends the old and new password to the manager
 * API, shows loading while the request runs, and reports the outcome to the ModifyPasswordView.
 * The constructor reads the current account name and whether its history entry stores a password;
 * after a successful change, that stored password is replaced with the new one. Each request's
 * subscription goes into one CompositeSubscription, which onDestroy cancels so pending results
 * stop being delivered. Several methods first ask PatchProxy whether a redirect applies and, if
 * so, hand the call to it instead of running their own body.
 */
package com.meituan.epassport.manage.modifypassword;

import android.text.TextUtils;

import com.meituan.epassport.base.datastore.AccountManager2;
import com.meituan.epassport.base.datastore.HistoryAccountInfo;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import unnamed.SimpleSubscriber;
import com.meituan.epassport.base.rx.RxResponseHelper;
import unnamed.SelfSafeSubscriber;
import com.meituan.epassport.manage.network.IManagerApi;
import unnamed.ManagerApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ModifyPasswordPresenter implements ModifyPasswordContract {
    /**
     * Read by every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True only when the account's history entry exists and holds a non-empty password.
     */
    private boolean hasSavedPassword;
    private IManagerApi managerApi;
    /**
     * Captured once at construction; it keys the history update after a successful change.
     */
    private String currentUserId;
    /**
     * Collects request subscriptions so onDestroy can cancel them together.
     */
    private CompositeSubscription subscriptions;
    private ModifyPasswordView view;

    public ModifyPasswordPresenter(ModifyPasswordView view) {
        // Defaults to the shared ManagerApiService; the redirect check below runs only after the
        // delegated constructor has already set every field.
        this(view, ManagerApiService.getInstance());
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "98c3c32a303631e332d46c22b19f814d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "98c3c32a303631e332d46c22b19f814d");
        }
    }

    public ModifyPasswordPresenter(ModifyPasswordView view, IManagerApi managerApi) {
        if (PatchProxy.isSupport(new Object[]{view, managerApi}, this, changeQuickRedirect, false, "fe420e48d556d0bd8bcee66e9482b229", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, managerApi}, this, changeQuickRedirect, false, "fe420e48d556d0bd8bcee66e9482b229");
            return;
        }
        subscriptions = new CompositeSubscription();
        this.view = view;
        // Read once here, so a later account switch is not seen by this presenter.
        currentUserId = AccountManager2.getName();
        HistoryAccountInfo historyAccountInfo = AccountManager2.getHistoryAccount(currentUserId);
        // Remember whether a password was saved for this account, so it can be updated after a change
        hasSavedPassword = !TextUtils.isEmpty(historyAccountInfo != null ? (TextUtils.isEmpty(historyAccountInfo.getPassword()) ? "" : historyAccountInfo.getPassword()) : "");
        this.managerApi = managerApi;
    }

    @Override
    public void modifyPassword(final String oldPassword, final String newPassword) {
        if (PatchProxy.isSupport(new Object[]{oldPassword, newPassword}, this, changeQuickRedirect, false, "d36f684b008fd66eee4bbe7703e17707", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{oldPassword, newPassword}, this, changeQuickRedirect, false, "d36f684b008fd66eee4bbe7703e17707");
            return;
        }

        // Both values are sent as given; no checks on emptiness or equality are made here.
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("oldPassword", oldPassword);
        parameter.put("newPassword", newPassword);
        // The request runs on the io scheduler and results arrive on the main thread.
        // doOnSubscribe sits below subscribeOn, so loading is shown on the thread that calls
        // modifyPassword.
        subscriptions.add(managerApi.resetPassword(parameter)
                .compose(RxResponseHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ShowLoadingAction.of(view))
                .subscribe(new SelfSafeSubscriber(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The value arrives as Object and is cast; any other type would throw
                        // ClassCastException here.
                        onPasswordModified((EPassportApiResponse) o);
                    }

                    public void onPasswordModified(EPassportApiResponse<NormalResponse> response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "9ff20587e1bda42795e5af49326b66be", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "9ff20587e1bda42795e5af49326b66be");
                            return;
                        }
                        // Loading is hidden before the history update and the success callback.
                        view.hideLoading();
                        // Only an account that already had a saved password gets it overwritten;
                        // otherwise no password is stored.
                        if (hasSavedPassword) {
                            AccountManager2.addHistoryAccount(currentUserId, newPassword);
                        }
                        view.onModifyPasswordSuccess();
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "50bbac558e638bae1c7d3cced7538336", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "50bbac558e638bae1c7d3cced7538336");
                            return;
                        }
                        // The error path also hides loading, so each request that shows it hides
                        // it on either outcome.
                        view.hideLoading();
                        view.onModifyPasswordFailed(error);
                    }
                })));
    }

    @Override
    public void onFragmentVisible(boolean success) {
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5acf051dc2ea32c3055621484a678126", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5acf051dc2ea32c3055621484a678126");
            return;
        }
        // After this, RxJava's CompositeSubscription unsubscribes anything added later at once, so
        // requests made after onDestroy are cancelled immediately.
        subscriptions.unsubscribe();
    }

    @Override
    public void onCreate() {
        // No return follows the dispatch, but the body is empty, so nothing else runs either way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "085155686d80fae9c80239444475b20c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "085155686d80fae9c80239444475b20c");
        }
    }

    static {
        // Runs once when the class is loaded, before any instance is built.
        com.meituan.android.paladin.b.a("73f2fccc9fff0c4f11999624d06cff15");
    }
}
