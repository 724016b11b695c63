/*
 * Drives a scan-to-confirm login screen: onReport shows a loading state and sends the
 * confirm-login call, which runs on an io scheduler and delivers its result on the Android main
 * thread. Success hides loading and closes the view, ignoring the response body; failure hides
 * loading and hands the error to the view. Every request subscription is kept in one
 * CompositeSubscription that onDestroy cancels, so results stop reaching the view after destroy.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.thirdparty.model.ScanLoginResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ScanConfirmLoginPresenter implements TimedEventListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2085075972562383259L);
    }

    public ConfirmLoginView view;
    public CompositeSubscription subscriptions;

    public ScanConfirmLoginPresenter(ConfirmLoginView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 918149)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 918149);
        } else {
            subscriptions = new CompositeSubscription();
            // Fails fast with a NullPointerException carrying this message when no view is given.
            this.view = Objects.requireNonNull(view, "IEPassportScanConfirmLoginView is null");
        }
    }


    private void onScanSuccess(EPassportApiResponse<ScanLoginResult> response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 11504139)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 11504139);
            return;
        }
        view.hideLoading();
        view.onClose();
    }

    private void onScanError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 10850009)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 10850009);
            return;
        }
        view.hideLoading();
        view.onLoginError(throwable);
    }

    @Override
    public void onReport(@NonNull String uuid, int state, @NonNull String ticket, @NonNull String userAgent) {
        if (PatchProxy.isSupport(new Object[]{uuid, Integer.valueOf(state), ticket, userAgent}, this, changeQuickRedirect, 5076150)) {
            PatchProxy.accessDispatch(new Object[]{uuid, Integer.valueOf(state), ticket, userAgent}, this, changeQuickRedirect, 5076150);
            return;
        }
        view.showLoading();
        // The response passes through LoginResultHelper's transformer before scheduling. Once
        // subscriptions has been unsubscribed, RxJava cancels any newly added subscription at
        // once, so a call after onDestroy gets no callback.
        subscriptions.add(ThirdPartyApiService.getInstance().appScanConfirmLogin(uuid, state, ticket, userAgent)
                .compose(LoginResultHelper.<ScanLoginResult>responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onScanSuccess(response), throwable -> onScanError(throwable)));
    }

    /**
     * Nothing is cancelled on pause; an in-flight request still reports to the view.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10928638)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10928638);
            return;
        }

        // After this the composite stays unsubscribed and cannot be reused.
        subscriptions.unsubscribe();
    }


}
