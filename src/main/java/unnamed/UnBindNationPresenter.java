/*
 * Drives the nation-auth unbinding request for a view. It builds the request parameters, shows a
 * loading state, calls the third-party API off the main thread and reports the outcome back to the
 * view on the main thread. Pending requests are held in one CompositeSubscription, so onDestroy
 * can cancel them before the view is gone. unbindNation is a shorthand that calls unbindNationAuth
 * with bgSource -1, which means no bgSource parameter is sent. Success and failure both hide the
 * loading state before notifying the view.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.thirdparty.network.IThirdPartyApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * UnBindNation对应的Presenter
 */
public class UnBindNationPresenter implements IUnBindNationPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1252528408708541221L);
    }

    /**
     * Required: the two-argument constructor rejects null with a NullPointerException, since every
     * callback calls into the view.
     */
    public IUnBindNationView view;
    /**
     * Not null-checked; the one-argument constructor supplies the ThirdPartyApiService singleton.
     */
    public IThirdPartyApi api;

    /**
     * Collects each request subscription; it is cleared in onDestroy, and clear() leaves it usable
     * for new requests.
     */
    public CompositeSubscription compositeSubscription;

    public UnBindNationPresenter(IUnBindNationView view) {
        this(view, ThirdPartyApiService.getInstance());
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 2105603)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 2105603);
        }
    }

    /**
     * UnBindNation对应Presenter的构造器
     */
    public UnBindNationPresenter(IUnBindNationView view, IThirdPartyApi api) {
        if (PatchProxy.isSupport(new Object[]{view, api}, this, changeQuickRedirect, 9717837)) {
            PatchProxy.accessDispatch(new Object[]{view, api}, this, changeQuickRedirect, 9717837);
            return;
        }
        compositeSubscription = new CompositeSubscription();
        this.view = Objects.requireNonNull(view, "IEPassportUnBindNationView is null");
        this.api = api;
    }

    /**
     * 执行解绑操作
     */
    public void unbindNation(@NonNull String accessToken) {
        if (PatchProxy.isSupport(new Object[]{accessToken}, this, changeQuickRedirect, 14514262)) {
            PatchProxy.accessDispatch(new Object[]{accessToken}, this, changeQuickRedirect, 14514262);
            return;
        }
        unbindNationAuth(accessToken, -1);
    }


    /**
     * 执行解绑操作
     */
    @Override
    public void unbindNationAuth(@NonNull String accessToken, int bgSource) {
        if (PatchProxy.isSupport(new Object[]{accessToken, new Integer(bgSource)}, this, changeQuickRedirect, 14321366)) {
            PatchProxy.accessDispatch(new Object[]{accessToken, new Integer(bgSource)}, this, changeQuickRedirect, 14321366);
            return;
        }
        final UnBindNationPresenter presenter = this;
        final Map<String, String> map = new HashMap<>();
        map.put("thirdCategory", "CT_DID_APP");
        map.put("accessToken", accessToken);
        // The -1 sentinel from unbindNation leaves bgSource out; for example, bgSource 3 adds
        // bgSource="3" to the request map.
        if (bgSource != -1) {
            map.put("bgSource", String.valueOf(bgSource));
        }
        view.showLoading();
        // The response passes through LoginResultHelper's transformer before subscription. The
        // request runs on the io scheduler, and both callbacks run on the main thread so they can
        // touch the view.
        compositeSubscription.add(api.unBindNationAuth(map)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> presenter.onUnbindSuccess(response),
                        e -> presenter.onUnbindError(e)
                ));
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9030241)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9030241);
            return;
        }
        // Unsubscribes pending requests so that no callback reaches the view after destruction.
        compositeSubscription.clear();
    }


    private void onUnbindSuccess(EPassportApiResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 14647503)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 14647503);
            return;
        }
        view.hideLoading();
        view.onNationUnbindSuccess();
    }

    private void onUnbindError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 14115055)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 14115055);
            return;
        }
        // Hides loading before reporting the failure, in the same order as onUnbindSuccess.
        view.hideLoading();
        view.onNationUnbindFail(e);
    }
}
