/*
 * Sends an account id and new password to the manage API for verification and reports the result
 * to a view. verifyPassword2 builds the request, runs it on the io scheduler, shows loading when
 * subscribed, and passes results on the main thread to ApiResponseAction and ErrorAction2, both
 * built with this presenter. handleSuccess and handleError hide loading and tell the view the
 * outcome. onDestroy clears the shared subscription set so pending requests stop.
 */
package com.meituan.epassport.manage.customer.phoneinactive.resetpassword;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.manage.ApiResponseAction;
import com.meituan.epassport.manage.ErrorAction2;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ResetPasswordPresenter implements IResetPasswordPresenter {
    /**
     * When PatchProxy.isSupport is true, the guarded constructor or method forwards to
     * accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public IResetPasswordView view;
    public CompositeSubscription subscriptions;

    static {
        PaladinResources.register("3928edad3fcf81ee0d5adcdb9ba1985c");
    }

    public ResetPasswordPresenter(IResetPasswordView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 2460695)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 2460695);
        } else {
            // Both fields stay null if the constructor is dispatched instead, so verifyPassword2
            // and onDestroy rely on this branch having run.
            subscriptions = new CompositeSubscription();
            this.view = view;
        }
    }

    @Override
    public void verifyPassword2(String customerId, String newPwd) {
        if (PatchProxy.isSupport(new Object[]{customerId, newPwd}, this, changeQuickRedirect, 7406072)) {
            PatchProxy.accessDispatch(new Object[]{customerId, newPwd}, this, changeQuickRedirect, 7406072);
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            // The customer id is sent under the key accountId, next to the new password.
            hashMap.put("accountId", customerId);
            hashMap.put("password", newPwd);

            // doOnSubscribe sits below subscribeOn, so the loading indicator is shown on the
            // thread that calls verifyPassword2, before the io work starts.
            Subscription subscription = ManageApiClient.getApi()
                    .verifyPassword(hashMap)
                    .compose(RxTransformers.responseTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(ShowLoadingAction.create(view))
                    .subscribe(new ApiResponseAction(this), new ErrorAction2(this));
            // Kept so onDestroy can cancel a request still in flight and drop its
            // callbacks.
            subscriptions.add(subscription);
        }

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14975288)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14975288);
        } else {
            // clear unsubscribes everything held but leaves the set usable, so later
            // verifyPassword2 calls can still be tracked.
            subscriptions.clear();
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onFragmentVisible(boolean visible) {
    }

    public void handleSuccess(EPassportApiResponse ePassportApiResponse) {
        if (PatchProxy.isSupport(new Object[]{ePassportApiResponse}, this, changeQuickRedirect, 11035447)) {
            PatchProxy.accessDispatch(new Object[]{ePassportApiResponse}, this, changeQuickRedirect, 11035447);
        } else {
            // Hiding loading first balances the ShowLoadingAction run at subscribe time.
            view.hideLoading();
            view.onVerifySuccess();
        }
    }

    public void handleError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 1771007)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 1771007);
        } else {
            view.hideLoading();
            view.onVerifyFailed(throwable);
        }
    }

}
