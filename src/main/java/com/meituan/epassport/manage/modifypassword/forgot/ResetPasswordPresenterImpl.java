/*
 * Sends a password reset request and reports its progress and outcome to a ResetPasswordView.
 * resetPassword builds the request parameters from the stored token, the part type from
 * ParamsManager, the SMS code kept by EPassportModifyForgotPasswordActivity for the view's
 * activity, and the new password. The request runs on an IO thread and its result comes back on
 * the main thread, where loading is hidden and success or failure is forwarded to the view. Each
 * request's subscription goes into one CompositeSubscription that onDestroy clears, so results
 * arriving after that no longer reach the view.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.epassport.base.EPassportManager;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.RxResponseHelper;
import unnamed.ManagerApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ResetPasswordPresenterImpl implements ResetPasswordPresenter {

    static {
        PaladinLoader.register("6fe087de3ef62d84e7108f7948af659f");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Collects every request subscription so onDestroy can cancel them together.
     */
    private CompositeSubscription subscriptions;

    private ResetPasswordView view;

    public ResetPasswordPresenterImpl(ResetPasswordView view) {
        // If a patch handles construction, the return skips setting subscriptions and view here.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0cba4e34a58078ebfb6915abdd02546f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0cba4e34a58078ebfb6915abdd02546f");
            return;
        }
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void resetPassword( int partKey, String login, String newPassword) {
        if (PatchProxy.isSupport(new Object[]{partKey, login, newPassword}, this, changeQuickRedirect, false, "88ce36f29a9f010c9a44d32f35ccb6e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{partKey, login, newPassword}, this, changeQuickRedirect, false, "88ce36f29a9f010c9a44d32f35ccb6e0");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("login", EPassportManager.getStoredToken());
        // The int part type is turned into its decimal string, so 2 is sent as "2".
        params.put("partType", "" + ParamsManager.INSTANCE.getRequiredParams().getPartType());
        params.put("partKey", "0");
        // This is the code the verify step saved with setCode. getFragmentActivity must
        // return the same activity here.
        params.put("smsCode", EPassportModifyForgotPasswordActivity.getCode(view.getFragmentActivity()));
        params.put("password", newPassword);
        // subscribeOn moves the network call to the IO scheduler and observeOn brings both
        // callbacks to the main thread; doOnSubscribe calls showLoading on the caller's thread
        // when subscribe runs, before the request starts.
        Subscription subscription = ManagerApiService.getInstance().findPasswordResetPassword(params)
                .compose(RxResponseHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view::showLoading)
                .subscribe(this::onResetPasswordResponse, this::onResetPasswordError);

        // Keeping the subscription lets onDestroy cancel a request that is still in flight.
        subscriptions.add(subscription);
    }

    /**
     * Called on the main thread with the value the transformed request emits; loading is hidden
     * before success is reported.
     */
    public final void onResetPasswordResponse(EPassportApiResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "ce4b3e36f8c67ac104feb46928521a5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "ce4b3e36f8c67ac104feb46928521a5d");
            return;
        }
        view.hideLoading();
        view.onResetPasswordSuccess();
    }

    /**
     * Receives any error raised along the request chain, also on the main thread, and hands it to
     * the view unchanged after hiding loading.
     */
    public final void onResetPasswordError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "0a4c57fcb0452e241030cb2d21788aea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "0a4c57fcb0452e241030cb2d21788aea");
            return;
        }
        view.hideLoading();
        view.onResetPasswordFailed(e);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb9bd037bc22068a35b2921516e3d2f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb9bd037bc22068a35b2921516e3d2f1");
            return;
        }
        // clear unsubscribes and removes the held subscriptions but leaves the composite open, so
        // a later resetPassword on this presenter can still add new ones.
        subscriptions.clear();
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b0630b0100ed3b7ec49b57135cc8049", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b0630b0100ed3b7ec49b57135cc8049");
            return;
        }

    }

    @Override
    public void onFragmentVisible(boolean result) {

    }
}
