/*
 * Verifies an account password. onPair sends accountId and password to
 * ManagerApiService.verifyPassword, runs the call on the io scheduler and delivers on the main
 * thread, showing loading on subscribe, then hiding it before reporting success or failure to the
 * view. Each request's subscription is kept in a CompositeSubscription, which onDestroy clears.
 */
package unnamed;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PasswordVerifyPresenter implements StringPairListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public VerifyListener view;
    public CompositeSubscription subscriptions;

    static {
        com.meituan.android.paladin.a.c(3779137422951848370L);
    }

    public PasswordVerifyPresenter(VerifyListener verifyListener) {
        Object[] args = {verifyListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2460695)) {
            PatchProxy.accessDispatch(args, this, redirect, 2460695);
        } else {
            this.subscriptions = new CompositeSubscription();
            this.view = verifyListener;
        }
    }

    /**
     * The response is not inspected: any item that reaches subscribe after
     * LoginResultHelper.responseTransformer counts as success.
     */
    private void onVerifyResponse(EPassportApiResponse ePassportApiResponse) {
        Object[] args = {ePassportApiResponse};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3329341)) {
            PatchProxy.accessDispatch(args, this, redirect, 3329341);
        } else {
            this.view.hideLoading();
            this.view.onVerifySuccess();
        }
    }

    private void onVerifyError(Throwable error) {
        Object[] args = {error};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10013492)) {
            PatchProxy.accessDispatch(args, this, redirect, 10013492);
        } else {
            this.view.hideLoading();
            this.view.onVerifyFailed(error);
        }
    }

    @Override
    public void onPair(String accountId, String password) {
        Object[] args = {accountId, password};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7406072)) {
            PatchProxy.accessDispatch(args, this, redirect, 7406072);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("accountId", accountId);
        map.put("password", password);

        // doOnSubscribe sits below subscribeOn, so showLoading runs at subscription time on the
        // thread that called onPair, not on an io thread; adding the Subscription is what lets
        // onDestroy reach this request.
        this.subscriptions.add(ManagerApiService.getInstance().verifyPassword(map).compose(LoginResultHelper.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(view::showLoading).subscribe(response -> PasswordVerifyPresenter.this.onVerifyResponse(response), e -> PasswordVerifyPresenter.this.onVerifyError(e)));
    }

    /**
     * clear() rather than unsubscribe() leaves the composite usable, so a later onPair still
     * registers and runs its request.
     */
    @Override
    public void onDestroy() {
        // clear() unsubscribes the pending request so no view callback fires after destroy.
        this.subscriptions.clear();
    }
}
