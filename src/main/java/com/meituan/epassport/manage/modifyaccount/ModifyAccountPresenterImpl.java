/*
 * Renames the signed-in login on the server and then moves the locally stored account records to
 * the new name. changeLoginName posts the new login through IManagerApi, runs the response through
 * RxResponseHelper's transformer, then ResetLoginNameFilter calls updateStoredAccount before
 * delivery switches to the main thread, where the view is told of success or failure. userKey is
 * the state shared across calls: it names the login that the local records are currently stored
 * under and moves forward after each rename. Each request subscription is kept in one
 * CompositeSubscription so that onDestroy can cancel them all together.
 */
package com.meituan.epassport.manage.modifyaccount;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.epassport.base.datastore.AccountManager2;
import com.meituan.epassport.base.datastore.HistoryAccountInfo;
import com.meituan.epassport.base.datastore.User;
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
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ModifyAccountPresenterImpl implements ModifyAccountPresenter {
    /**
     * Static redirect checked by PatchProxy at the start of each method; when it is supported, the
     * call is dispatched there and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private IManagerApi accountApi;
    private ModifyAccountView view;
    /**
     * Holds every request subscription so that onDestroy can cancel any that are still pending.
     */
    private CompositeSubscription subscriptions;
    private String userKey;

    static {
        // Runs once, when the class is loaded.
        PaladinLoader.register("99ce2d2c64578094fa6245c5c89c4880");
    }

    /**
     * Uses the shared ManagerApiService instance as the API.
     */
    public ModifyAccountPresenterImpl(ModifyAccountView view1) {
        this(view1, ManagerApiService.getInstance());
        // The delegated constructor has already set every field by this point.
        if (PatchProxy.isSupport(new Object[] { view1 }, (Object)this, ModifyAccountPresenterImpl.changeQuickRedirect, false, "74a21f8cdff3c71e51b5d309eaf4a247", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { view1 }, (Object)this, ModifyAccountPresenterImpl.changeQuickRedirect, false, "74a21f8cdff3c71e51b5d309eaf4a247");
            return;
        }
    }

    /**
     * Lets the API be supplied from outside, so another IManagerApi can take the place of the
     * shared service.
     */
    public ModifyAccountPresenterImpl(ModifyAccountView view, IManagerApi accountApi) {
        if (PatchProxy.isSupport(new Object[] { view, accountApi }, (Object)this, ModifyAccountPresenterImpl.changeQuickRedirect, false, "eee8f996c6d818745dd9977b53978acd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { view, accountApi }, (Object)this, ModifyAccountPresenterImpl.changeQuickRedirect, false, "eee8f996c6d818745dd9977b53978acd");
            return;
        }
        // Created before any request can be made, because changeLoginName adds to it
        // unconditionally.
        this.subscriptions = new CompositeSubscription();
        this.view = view;
        // Read before the first rename and moved on after each one. The stored history entry and
        // related user are looked up under this old login.
        this.userKey = AccountManager2.getLogin();
        this.accountApi = accountApi;
    }

    /**
     * Shows loading, sends the rename, and finishes with exactly one of changeSuccess or
     * changeFailed, hiding loading in both cases.
     */
    public void changeLoginName(final String newLogin) {
        if (PatchProxy.isSupport(new Object[] { newLogin }, (Object)this, ModifyAccountPresenterImpl.changeQuickRedirect, false, "0f3313079e34d9a0ef4f2aedad1e5f57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { newLogin }, (Object)this, ModifyAccountPresenterImpl.changeQuickRedirect, false, "0f3313079e34d9a0ef4f2aedad1e5f57");
            return;
        }
        // The request body has the single key "newLogin".
        final Map<String, String> params = new HashMap<String, String>();
        params.put("newLogin", newLogin);
        this.view.showLoading();
        // The filter sits before observeOn, so the local records are rewritten before the main
        // thread sees the result; because it returns true, the response still reaches onNext.
        this.subscriptions.add(this.accountApi.resetLoginName(params).compose(RxResponseHelper.responseTransformer()).subscribeOn(Schedulers.io()).filter(new ResetLoginNameFilter(this, newLogin)).observeOn(AndroidSchedulers.mainThread()).subscribe(new SelfSafeSubscriber(new SimpleSubscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNext(final Object object) {
                // Only the cast happens here; the handling is in onSuccess.
                this.onSuccess((EPassportApiResponse<NormalResponse>)object);
            }

            public void onSuccess(final EPassportApiResponse<NormalResponse> data) {
                if (PatchProxy.isSupport(new Object[] { data }, (Object)this, changeQuickRedirect, false, "af47df346eb95bb32c60d8e38b955b81", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] { data }, (Object)this, changeQuickRedirect, false, "af47df346eb95bb32c60d8e38b955b81");
                    return;
                }
                ModifyAccountPresenterImpl.this.view.hideLoading();
                ModifyAccountPresenterImpl.this.view.changeSuccess();
            }

            @Override
            public void onError(final Throwable e) {
                if (PatchProxy.isSupport(new Object[] { e }, (Object)this, changeQuickRedirect, false, "b88091f668e49053018fbfdfc942a140", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] { e }, (Object)this, changeQuickRedirect, false, "b88091f668e49053018fbfdfc942a140");
                    return;
                }
                ModifyAccountPresenterImpl.this.view.hideLoading();
                ModifyAccountPresenterImpl.this.view.changeFailed(e);
            }
        })));
    }

    /**
     * Example: with userKey "a" and newLogin "b", the login becomes "b", the history entry for "a"
     * is re-added under "b" with the same password, and the related user for "a" is saved with
     * login "b"; userKey then becomes "b". Returns true so that the filter keeps the response.
     */
    public final Boolean updateStoredAccount(final String newLogin, final EPassportApiResponse apiResponse) {
        if (PatchProxy.isSupport(new Object[] { newLogin, apiResponse }, (Object)this, ModifyAccountPresenterImpl.changeQuickRedirect, false, "4d8adec428f11317fa8779e233af7001", 4611686018427387904L)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[] { newLogin, apiResponse }, (Object)this, ModifyAccountPresenterImpl.changeQuickRedirect, false, "4d8adec428f11317fa8779e233af7001");
        }
        AccountManager2.setLogin(newLogin);
        final HistoryAccountInfo historyAccount = AccountManager2.getHistoryAccount(this.userKey);
        // A missing history entry is skipped and nothing is added.
        if (historyAccount != null) {
            AccountManager2.removeHistoryAccount(this.userKey);
            AccountManager2.addHistoryAccount(newLogin, historyAccount.getPassword());
        }
        final User user = AccountManager2.getRelatedUser(this.userKey);
        if (user != null) {
            // The old entry is removed before the login changes, because it is looked up by the
            // old key.
            AccountManager2.removeRelatedUser(this.userKey);
            user.setLogin(newLogin);
            AccountManager2.saveRelatedUser(user);
        }
        // A second rename, for example from "b" to "c", must find the records under "b".
        this.userKey = newLogin;
        return true;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, ModifyAccountPresenterImpl.changeQuickRedirect, false, "5f2bb0d2d38802e8c34ddb45992a09e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, ModifyAccountPresenterImpl.changeQuickRedirect, false, "5f2bb0d2d38802e8c34ddb45992a09e5");
            return;
        }
        // After this, RxJava 1 unsubscribes any subscription added later as soon as it is added,
        // so a later request would not report back.
        this.subscriptions.unsubscribe();
    }

    @Override
    public void onFragmentVisible(final boolean hidden) {
    }

    @Override
    public void onCreate() {
        // Apart from the redirect check, there is nothing to set up.
        if (PatchProxy.isSupport(new Object[0], this, ModifyAccountPresenterImpl.changeQuickRedirect, false, "c333f933a322d5604b5f2ba9a7cc11d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, ModifyAccountPresenterImpl.changeQuickRedirect, false, "c333f933a322d5604b5f2ba9a7cc11d0");
            return;
        }
    }
}
