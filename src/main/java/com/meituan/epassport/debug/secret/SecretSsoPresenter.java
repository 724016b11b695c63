/*
 * Drives a single-sign-on login for a business account. login either sends a known SSO id straight
 * to the debug API, or, when none is given, shows an SSOFragment dialog to obtain one. A server
 * error with code 2035 during the request reopens that dialog. Results reach the SecretSsoView
 * callbacks on the main thread. The last resolved id is kept in DebugStorage under "sso_id" and is
 * cleared in the dialog's onFinish and on request errors. All requests are held in one
 * CompositeSubscription that onDestroy clears.
 */
package com.meituan.epassport.debug.secret;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NeedChangeModel;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.rx.ApiSubscriber;
import com.meituan.epassport.base.rx.ResponseSubscriber;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.sso.SSOFragment;
import unnamed.StatusListener3;
import com.meituan.epassport.base.utils.LoginLogger;
import com.meituan.epassport.debug.network.DebugApiService;
import com.meituan.epassport.debug.storage.DebugStorage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SecretSsoPresenter implements SecretSsoContract {
    /**
     * When a patch is installed in this field, each method below hands its arguments to the patch
     * and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResources.register("a862627cc558fdd5f5b0d101c7cf871c");
    }

    /**
     * Owns every request this presenter starts, so onDestroy can cancel them together.
     */
    public CompositeSubscription subscriptions;
    public SecretSsoView view;

    public SecretSsoPresenter(SecretSsoView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 3073903)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 3073903);
            return;
        }
        this.subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoadingChanged(boolean show) {
    }

    /**
     * Chooses the path by ssoId alone: null or empty opens the dialog, which itself needs a
     * non-empty bizAcctId, and anything else goes straight to the request. callBack is passed
     * through unchanged into the request parameters.
     */
    public void login(final String bizAcctId, final String ssoId, final boolean callBack) {
        if (PatchProxy.isSupport(new Object[]{bizAcctId, ssoId, Byte.valueOf(callBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2850300)) {
            PatchProxy.accessDispatch(new Object[]{bizAcctId, ssoId, Byte.valueOf(callBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2850300);
            return;
        }
        if (TextUtils.isEmpty(ssoId)) {
            startSsoFragment(bizAcctId, callBack);
        } else {
            performSsoLogin(ssoId, bizAcctId, callBack);
        }
    }

    private void startSsoFragment(final String bizAcctId, final boolean callBack) {
        if (PatchProxy.isSupport(new Object[]{bizAcctId, Byte.valueOf(callBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 937740)) {
            PatchProxy.accessDispatch(new Object[]{bizAcctId, Byte.valueOf(callBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 937740);
            return;
        }

        // Without an account id no dialog is shown and the view gets no callback at all.
        if (TextUtils.isEmpty(bizAcctId)) {
            return;
        }
        SSOFragment fragment = new SSOFragment();
        fragment.setSSOLoginCallback(new StatusListener3() {
            @Override
            public void onResult(String ssoId) {
                // The request starts before the view and storage are updated, so the view learns
                // the id while the login is still in flight.
                performSsoLogin(ssoId, bizAcctId, callBack);
                view.onSsoIdResolved(bizAcctId, ssoId);
                DebugStorage.getInstance(view.getFragmentActivity()).putString("sso_id", ssoId);
            }

            @Override
            public void onFinish() {
                // Clears the stored id and reports failure with a bare Throwable that carries no
                // message.
                DebugStorage.getInstance(view.getFragmentActivity()).putString("sso_id", "");
                view.onSsoFailure(new Throwable(), bizAcctId);
            }
        });
        FragmentManager manager = view.getFragmentActivity().getSupportFragmentManager();
        try {
            // Runs queued transactions first, so a dialog added under the same tag but not yet
            // committed is visible to findFragmentByTag and gets removed, leaving at most one
            // "sso" dialog.
            manager.executePendingTransactions();
            Fragment prev = manager.findFragmentByTag("sso");
            if (prev != null) {
                manager.beginTransaction().remove(prev).commitAllowingStateLoss();
            }
            fragment.show(manager, "sso");
        } catch (Exception e) {
            LoginLogger.logError("sso", e);
        }
    }

    private void performSsoLogin(final String ssoId, final String bizAcctId, boolean callBack) {
        if (PatchProxy.isSupport(new Object[]{ssoId, bizAcctId, Byte.valueOf(callBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2966701)) {
            PatchProxy.accessDispatch(new Object[]{ssoId, bizAcctId, Byte.valueOf(callBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2966701);
            return;
        }
        // The three entries become the request parameters; callBack is boxed to a Boolean.
        Map<String, Object> map = new HashMap<>();
        map.put("ssoId", ssoId);
        map.put("bizAcctId", bizAcctId);
        map.put("callBack", callBack);
        // apiTransformer is applied before the thread switch. Because onErrorResumeNext comes
        // after observeOn, the fallback and its fragment transaction run on the main thread.
        subscriptions.add(DebugApiService.getInstance().ssoLogin(map)
                .compose(RxTransformers.apiTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(e -> {
                    if (PatchProxy.isSupport(new Object[]{bizAcctId, Byte.valueOf(callBack ? (byte) 1 : (byte) 0), e}, this, changeQuickRedirect, 14893321)) {
                        return (Observable) PatchProxy.accessDispatch(new Object[]{bizAcctId, Byte.valueOf(callBack ? (byte) 1 : (byte) 0), e}, this, changeQuickRedirect, 14893321);
                    }
                    // Server code 2035: fall back to the SSO dialog
                    if (e instanceof ServerException
                            && ((ServerException) e).code == 2035) {
                        startSsoFragment(bizAcctId, callBack);
                        // An empty observable emits no item and no error, so the stored id is left
                        // as is and the dialog's callbacks take over; its onResult calls
                        // performSsoLogin again with the new id.
                        return Observable.empty();
                    }
                    // Every other error goes on to the subscriber's onError.
                    return Observable.error(e);
                })
                .subscribe(
                        new ResponseSubscriber(
                                new ApiSubscriber() {
                                    @Override
                                    public void onNext(Object response) {
                                        handleResponse((EPassportApiResponse) response);
                                    }

                                    public void handleResponse(EPassportApiResponse<TokenBaseModel> response) {
                                        // A missing response or missing data ends quietly, and the
                                        // view hears nothing.
                                        if (response == null || response.getData() == null) {
                                            return;
                                        }
                                        TokenBaseModel data = response.getData();
                                        // Replaces whatever needChange the server sent with an
                                        // empty model before handing the token on.
                                        data.setNeedChange(new NeedChangeModel());
                                        view.onSsoTokenSuccess(data, ssoId);
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // Clears the stored id before reporting the error together
                                        // with the id that was tried.
                                        DebugStorage.getInstance(view.getFragmentActivity()).putString("sso_id", "");
                                        view.onSsoError(throwable, ssoId);
                                    }
                                })));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9028133)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9028133);
            return;
        }
        // clear unsubscribes all held requests but, unlike unsubscribe, keeps the composite
        // usable, so login can still be called afterwards.
        subscriptions.clear();
    }
}
