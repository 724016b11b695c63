/*
 * Sends an account id and password to the manager API's verifyPassword call and reports the
 * outcome to the view. verifyPassword2 subscribes to the request on an IO thread and delivers
 * results on the Android main thread. ShowLoadingAction shows loading when the request is
 * subscribed, and VerifySuccessAction and VerifyErrorAction route results back to
 * handleVerifySuccess or handleVerifyError. Both handlers hide loading before they notify the
 * view. Every subscription goes into one shared CompositeSubscription, which onDestroy clears, and
 * every method offers itself to PatchProxy before running its own body.
 */
package com.meituan.epassport.manage.customer.phoneinactive.resetpassword;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.RxResponseHelper;
import unnamed.ManagerApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PasswordResetPresenter implements IResetPasswordPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IResetPasswordView view;
    /**
     * Holds every request started by verifyPassword2. clear, unlike unsubscribe, leaves it able to
     * accept new subscriptions afterwards.
     */
    private CompositeSubscription compositeSubscription;

    static {
        PaladinLoader.record("3928edad3fcf81ee0d5adcdb9ba1985c");
    }

    public PasswordResetPresenter(IResetPasswordView view) {
        Object[] args = new Object[]{view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, this, redirect, false, "8c2447c70b71baa4a9a850017dd2d698", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8c2447c70b71baa4a9a850017dd2d698");
        } else {
            this.compositeSubscription = new CompositeSubscription();
            this.view = view;
        }
    }

    @Override
    public void verifyPassword2(String accountId, String password) {
        Object[] args = new Object[]{accountId, password};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, this, redirect, false, "46b22174abd677fa37b3d9d6d285ead7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "46b22174abd677fa37b3d9d6d285ead7");
        } else {
            // The request keys are accountId and password; HashMap accepts null, so a null
            // argument is sent as a null value.
            HashMap<String, String> params = new HashMap<>();
            params.put("accountId", accountId);
            params.put("password", password);
            // The response transformer sits upstream of observeOn, so its work runs on an IO
            // thread with the network call. Only the final callbacks switch to the main thread,
            // where the view may be touched.
            Observable observable = ManagerApiService.getInstance().verifyPassword(params).compose(RxResponseHelper.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            IResetPasswordView loadingView = this.view;
            // doOnSubscribe shows loading as soon as subscribe is called, before any response. The
            // success and error actions each hide it, so every outcome ends in one of the two
            // handlers.
            Subscription subscription = observable.doOnSubscribe(ShowLoadingAction.create(loadingView)).subscribe(new VerifySuccessAction(this), new VerifyErrorAction(this));
            // Tracking the subscription lets onDestroy cancel it, so a late response cannot call
            // back into a view that is gone.
            this.compositeSubscription.add(subscription);
        }
    }

    /**
     * VerifySuccessAction calls this on the main thread. The response content is not read; only
     * its arrival matters.
     */
    public final void handleVerifySuccess(EPassportApiResponse response) {
        Object[] args = new Object[]{response};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, this, redirect, false, "3433981f99a7bd1fcba1a787095e54c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3433981f99a7bd1fcba1a787095e54c7");
        } else {
            this.view.hideLoading();
            this.view.onVerifySuccess();
        }
    }

    /**
     * VerifyErrorAction calls this with the stream's error, which goes to the view unchanged after
     * loading is hidden.
     */
    public final void handleVerifyError(Throwable error) {
        Object[] args = new Object[]{error};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, this, redirect, false, "3ad577a2c6867adfbc1126d461576bf7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3ad577a2c6867adfbc1126d461576bf7");
        } else {
            this.view.hideLoading();
            this.view.onVerifyFailed(error);
        }
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, this, redirect, false, "948fe576e5e81cd4700edda485b96e19", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "948fe576e5e81cd4700edda485b96e19");
        } else {
            // This unsubscribes all pending requests, so none of their success or error callbacks
            // reach the view after destruction.
            this.compositeSubscription.clear();
        }
    }

    /**
     * No work is done on a visibility change, and unlike the other methods this one is not routed
     * through PatchProxy.
     */
    @Override
    public void onFragmentVisible(boolean result) {
    }

    /**
     * This has no body of its own; only a PatchProxy patch can give it behavior.
     */
    @Override
    public void onCreate() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, this, redirect, false, "929c74b01d73912c5f41ec08fae7fb54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "929c74b01d73912c5f41ec08fae7fb54");
        } else {
        }
    }
}
