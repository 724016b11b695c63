/*
 * Sends an unbind request, carrying an access token and an optional source code, through
 * IThirdPartyApi, and reports the outcome to the LoadCallback12 view. unbindApple shows loading
 * and builds the parameter map. It then applies LoginResultHelper's response transformer, makes
 * the call on the IO scheduler, and delivers the result on the Android main thread. There
 * onUnbindSuccess or onUnbindError hides loading and then signals completion or the error. Each
 * request's subscription goes into a CompositeSubscription, and onDestroy clears it to unsubscribe
 * pending calls. The one-argument constructor uses the ThirdPartyApiService instance as the API.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.thirdparty.network.IThirdPartyApi;
import com.meituan.epassport.thirdparty.unbindapple.UnbindApplePresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UnBindApplePresenter implements UnbindApplePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CompositeSubscription subscriptions;
    public IThirdPartyApi api;
    public LoadCallback12 view;

    static {
        com.meituan.android.paladin.a.c(3727544650660122353L);
    }

    /**
     * Runs on the main thread because of observeOn. Loading is hidden before the error is passed
     * on, so the view does not stay in its loading state.
     */
    private void onUnbindError(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect = UnBindApplePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4651943)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4651943);
            return;
        }
        this.view.hideLoading();
        this.view.onError(th);
    }

    /**
     * The response content is not read; reaching this point only means the transformed call
     * emitted a value.
     */
    private void onUnbindSuccess(EPassportApiResponse ePassportApiResponse) {
        Object[] objArr = {ePassportApiResponse};
        ChangeQuickRedirect changeQuickRedirect = UnBindApplePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13480918)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13480918);
            return;
        }
        this.view.hideLoading();
        this.view.onComplete();
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UnBindApplePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4217350)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4217350);
        } else {
            // clear() unsubscribes and removes the pending calls but keeps the composite usable. A
            // later unbindApple on the same presenter can still add its subscription.
            this.subscriptions.clear();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void unbindApple(@NonNull String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = UnBindApplePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12401608)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12401608);
            return;
        }
        Map hashMap = new HashMap();
        hashMap.put("accessToken", str);
        // A value of -1 means no source, so bgSource is left out. Any other value is sent as a
        // decimal string, for example 3 becomes "3".
        if (i != -1) {
            hashMap.put("bgSource", String.valueOf(i));
        }
        // Loading is shown before subscribing, and both the success path and the error path hide
        // it again.
        this.view.showLoading();
        // subscribeOn moves the network call off the caller's thread, and observeOn brings both
        // callbacks back to the main thread where the view is touched. The returned Subscription
        // is kept so that onDestroy can cancel it.
        this.subscriptions.add(this.api.unBindApple(hashMap).compose(LoginResultHelper.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EPassportApiResponse>() {
            @Override
            public void call(EPassportApiResponse ePassportApiResponse) {
                UnBindApplePresenter.this.onUnbindSuccess(ePassportApiResponse);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable th) {
                UnBindApplePresenter.this.onUnbindError(th);
            }
        }));
    }

    public UnBindApplePresenter(LoadCallback12 iUnBindAppleView) {
        // The two-argument constructor has already run, with the shared service as the API, before
        // this constructor's own patch check.
        this(iUnBindAppleView, ThirdPartyApiService.getInstance());
        Object[] objArr = {iUnBindAppleView};
        ChangeQuickRedirect changeQuickRedirect = UnBindApplePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8013838)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8013838);
        }
    }

    public UnBindApplePresenter(LoadCallback12 iUnBindAppleView, IThirdPartyApi iThirdPartyApi) {
        Object[] objArr = {iUnBindAppleView, iThirdPartyApi};
        ChangeQuickRedirect changeQuickRedirect = UnBindApplePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13452774)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13452774);
            return;
        }
        // The composite is created before the view is checked. A null view throws
        // NullPointerException with the given message, while the API is stored without any check.
        this.subscriptions = new CompositeSubscription();
        Objects.requireNonNull(iUnBindAppleView, "IEpassportUnBindAppleView is null");
        this.view = iUnBindAppleView;
        this.api = iThirdPartyApi;
    }
}
