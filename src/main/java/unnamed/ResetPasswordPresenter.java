/*
 * Drives the forgot-password reset step for a ResetPasswordView. report builds the request from
 * the SDK login, the required part type, the SMS code held by the activity and the new password.
 * It calls the reset API on the IO scheduler and hands the result back on the main thread. Loading
 * is shown on subscribe and hidden on both success and error. Every subscription is kept so
 * onDestroy can cancel requests still in flight.
 */
package unnamed;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.manage.modifypassword.forgot.EPassportModifyForgotPasswordActivity;
import com.meituan.epassport.manage.modifypassword.forgot.ResetPasswordView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ResetPasswordPresenter implements ReportCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8579347774802671589L);
    }

    /**
     * Holds every reset request started by report. onDestroy clears it, so no result reaches the
     * view after that.
     */
    public CompositeSubscription subscriptions;
    public ResetPasswordView view;

    public ResetPasswordPresenter(ResetPasswordView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 16241499)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 16241499);
            return;
        }
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void report(int part, String account, String password) {
        if (PatchProxy.isSupport(new Object[]{part, account, password}, this, changeQuickRedirect, 12746914)) {
            PatchProxy.accessDispatch(new Object[]{part, account, password}, this, changeQuickRedirect, 12746914);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("login", EPassportSdkManager.getLogin());
        // partType is the required-params value turned into a string, and partKey is always "0".
        params.put("partType", "" + ParamsManager.INSTANCE.getRequiredParams().g());
        params.put("partKey", "0");
        // The SMS code is read from the view's activity at report time, so it must already have
        // been entered before report runs.
        String code = EPassportModifyForgotPasswordActivity.getCode(view.getFragmentActivity());
        params.put("smsCode", code);
        params.put("password", password);
        ResetPasswordPresenter presenter = this;
        // The response goes through LoginResultHelper's transformer before reaching the
        // subscribers. Work runs on IO and results are delivered on the main thread, because both
        // handlers touch the view.
        Subscription subscription = ManagerApiService.getInstance()
                .findPasswordResetPassword(params)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view::showLoading)
                .subscribe(presenter::onResetSuccess, presenter::onResetError);
        subscriptions.add(subscription);
    }

    private void onResetSuccess(EPassportApiResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 7499287)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 7499287);
            return;
        }
        // Loading is hidden before the view is told of success, and the error handler below
        // follows the same order.
        view.hideLoading();
        view.onResetPasswordSuccess();
    }

    private void onResetError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 8596544)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 8596544);
            return;
        }
        view.hideLoading();
        view.onResetPasswordFailed(throwable);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14559554)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14559554);
            return;
        }
        // clear() unsubscribes everything but leaves the CompositeSubscription usable, so a later
        // report still works.
        subscriptions.clear();
    }

}
