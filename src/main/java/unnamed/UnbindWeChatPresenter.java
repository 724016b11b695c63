/*
 * Sends a WeChat unbind request on behalf of a view. unbindWeChat builds the parameters, shows
 * loading and calls IThirdPartyApi.unBindWX. The response passes through
 * LoginResultHelper.responseTransformer and runs on the io scheduler, with results delivered on
 * the Android main thread. Success or error hides loading and then tells the view. Each request's
 * subscription is kept in one CompositeSubscription, which onDestroy clears so pending results
 * stop reaching the view.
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

public class UnbindWeChatPresenter implements IUnbindWeChatPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public UnbindWeChatView view;
    public IThirdPartyApi thirdPartyApi;

    public CompositeSubscription subscriptions;

    static {
        com.meituan.android.paladin.a.c(3688743526076468085L);
    }

    /**
     * Uses ThirdPartyApiService.getInstance(); the patch check below runs only after this(...) has
     * already set every field.
     */
    public UnbindWeChatPresenter(UnbindWeChatView v) {
        this(v, ThirdPartyApiService.getInstance());
        Object[] args = {v};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2118871)) {
            PatchProxy.accessDispatch(args, this, redirect, 2118871);
        }
    }

    public UnbindWeChatPresenter(UnbindWeChatView v, IThirdPartyApi iThirdPartyApi) {
        Object[] args = {v, iThirdPartyApi};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3976187)) {
            PatchProxy.accessDispatch(args, this, redirect, 3976187);
            return;
        }
        // Created before the null check on the view, so it exists even when that check throws.
        subscriptions = new CompositeSubscription();
        // A null view throws NullPointerException here, ending construction.
        this.view = Objects.requireNonNull(v, "IEPassportLoginView is null");
        this.thirdPartyApi = iThirdPartyApi;
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6226328)) {
            PatchProxy.accessDispatch(args, this, redirect, 6226328);
            return;
        }
        // RxJava's clear unsubscribes pending requests but, unlike unsubscribe, lets later unbind
        // calls still add subscriptions.
        subscriptions.clear();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void unbind(@NonNull String accessToken) {
        Object[] args = {accessToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11259962)) {
            PatchProxy.accessDispatch(args, this, redirect, 11259962);
            return;
        }
        // Same request as unbindWeChat, sent without a bgSource parameter.
        unbindWeChat(accessToken, -1);
    }

    private void onUnbindSuccess(EPassportApiResponse resp) {
        Object[] args = {resp};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5223528)) {
            PatchProxy.accessDispatch(args, this, redirect, 5223528);
            return;
        }
        view.hideLoading();
        view.onUnbindSuccess();
    }

    private void onUnbindError(Throwable e) {
        Object[] args = {e};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12088627)) {
            PatchProxy.accessDispatch(args, this, redirect, 12088627);
            return;
        }
        view.hideLoading();
        view.onUnbindError(e);
    }

    @Override
    public void unbindWeChat(@NonNull String accessToken, int bgSource) {
        Object[] args = {accessToken, Integer.valueOf(bgSource)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8710690)) {
            PatchProxy.accessDispatch(args, this, redirect, 8710690);
            return;
        }
        // build the request params and send the unbind request; -1 means no bgSource
        Map<String, String> params = new HashMap<>();
        params.put("thirdCategory", "WECHAT_MOBILE_APP");
        params.put("accessToken", accessToken);
        // For example, bgSource 3 adds "bgSource"="3".
        if (bgSource != -1) {
            params.put("bgSource", String.valueOf(bgSource));
        }

        // Loading is shown before subscribing; both onUnbindSuccess and onUnbindError hide it
        // before notifying the view.
        view.showLoading();
        // Added to subscriptions so onDestroy can cancel the request if it is still pending.
        subscriptions.add(thirdPartyApi.unBindWX(params)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUnbindSuccess, this::onUnbindError));
    }

}
