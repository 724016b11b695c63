/*
 * Sends the user's confirm-or-cancel choice for a scan login to the server and reports the outcome
 * to an IScanLoginCallback view. onLoginResult shows loading and calls
 * ThirdPartyApiService.appScanConfirmLogin. It unwraps the reply with
 * RxResponseHelper.responseTransformer, does the network work on the io scheduler and delivers on
 * the main thread to ScanSuccessCallback and ScanErrorCallback, both built with this presenter.
 * onConfirmLoginSuccess and onConfirmLoginError hide loading and then pass on to
 * view.requestPermissions or view.onLoginFailure. Each request is held in one
 * CompositeSubscription that onDestroy cancels.
 */
package com.meituan.epassport.thirdparty.loginbyscan;

import android.support.annotation.NonNull;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.RxResponseHelper;
import unnamed.ThirdPartyApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ScanConfirmLoginPresenter implements IWxScanLoginPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IScanLoginCallback view;
    /**
     * Holds every request started by onLoginResult so onDestroy can cancel them together.
     */
    private CompositeSubscription subscriptions;

    public ScanConfirmLoginPresenter(IScanLoginCallback view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e29a08b574efb644ec988da68fee693e", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e29a08b574efb644ec988da68fee693e");
            return;
        }
        subscriptions = new CompositeSubscription();
        // A null view is rejected here, so the later view calls need no null checks.
        if (view == null) {
            throw new NullPointerException("IEPassportScanConfirmLoginView is null");
        }
        this.view = view;
    }

    @Override
    public void onFragmentVisible(boolean success) {
    }

    @Override
    public void onLoginResult(@NonNull String accessToken, int loginStatus, @NonNull String uniqueId, @NonNull String uuid) {
        if (PatchProxy.isSupport(new Object[]{accessToken, loginStatus, uniqueId, uuid}, this, changeQuickRedirect, false, "e85d3e7d842769dc78910073a8deb00f", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{accessToken, loginStatus, uniqueId, uuid}, this, changeQuickRedirect, false, "e85d3e7d842769dc78910073a8deb00f");
            return;
        }
        // Called on the caller's thread before the request starts; the matching hideLoading comes
        // from the two completion methods.
        view.showLoading();
        // subscribeOn puts the network call on the io scheduler; observeOn sends both callbacks to
        // the main thread, where they can touch the view.
        Subscription subscription = ThirdPartyApiService.getInstance()
                .appScanConfirmLogin(accessToken, loginStatus, uniqueId, uuid)
                .compose(RxResponseHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScanSuccessCallback(this), new ScanErrorCallback(this));
        // An RxJava CompositeSubscription that has already been unsubscribed cancels anything
        // added to it at once, so a request started after onDestroy never delivers.
        subscriptions.add(subscription);
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a601ef3b27e26bfe94061fa93ee3b555", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a601ef3b27e26bfe94061fa93ee3b555");
            return;
        }

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "738540cebffe1151d544beba86859654", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "738540cebffe1151d544beba86859654");
            return;
        }
        // Unsubscribing is final: this presenter cannot run further requests afterward.
        subscriptions.unsubscribe();
    }

    public final void onConfirmLoginSuccess(EPassportApiResponse data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "f36a97c85156783e73e7b503360303a5", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "f36a97c85156783e73e7b503360303a5");
            return;
        }
        // Hides loading before passing on, so the dialog is gone even when the view closes itself
        // in response.
        view.hideLoading();
        view.requestPermissions();
    }

    public final void onConfirmLoginError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "a37e782bdb4b5599eebb7323e1774b00", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "a37e782bdb4b5599eebb7323e1774b00");
            return;
        }
        // The error, including any ServerException, goes to the view unchanged, and the view
        // decides whether to show it.
        view.hideLoading();
        view.onLoginFailure(e);
    }

}
