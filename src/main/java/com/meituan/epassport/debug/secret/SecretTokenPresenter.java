/*
 * Turns a given access token into a login result. loadToken sends the token to the getBgSources
 * API. On success it wraps that same token in an AccessToken with fixed expiry and refresh times
 * and passes the completed model to SecretTokenView. Errors go to onTokenError. Requests are kept
 * in one CompositeSubscription that onDestroy clears.
 */
package com.meituan.epassport.debug.secret;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.epassport.base.network.ApiManager;
import com.meituan.epassport.base.network.model.AccessToken;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NeedChangeModel;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.rx.ApiSubscriber;
import com.meituan.epassport.base.rx.ResponseSubscriber;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SecretTokenPresenter implements SecretTokenContract {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResources.register("13a9642a87b665c0ec8e139b0caea32f");
    }

    /**
     * Holds each loadToken request so onDestroy can cancel them.
     */
    public CompositeSubscription subscriptions;
    public SecretTokenView view;

    public SecretTokenPresenter(SecretTokenView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 11725392)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 11725392);
            return;
        }
        this.subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void onStart() {
    }

    /**
     * Each call starts a new request without cancelling earlier ones, so several results can reach
     * the view in completion order.
     */
    public void loadToken(final String token) {
        if (PatchProxy.isSupport(new Object[]{token}, this, changeQuickRedirect, 11472258)) {
            PatchProxy.accessDispatch(new Object[]{token}, this, changeQuickRedirect, 11472258);
            return;
        }
        // Unlike the SSO request, no apiTransformer is applied. The network call runs on the io
        // scheduler, and callbacks arrive on the main thread.
        subscriptions.add(ApiManager.getInstance().getBgSources(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ResponseSubscriber(new ApiSubscriber() {
                            @Override
                            public void onNext(Object response) {
                                handleResponse((EPassportApiResponse) response);
                            }

                            public void handleResponse(EPassportApiResponse<TokenBaseModel> response) {
                                // No response or no data ends without any view callback.
                                if (response == null || response.getData() == null) {
                                    return;
                                }
                                TokenBaseModel data = response.getData();
                                AccessToken accessToken = new AccessToken();
                                // The token passed in is reused as the access token, while the
                                // server's response supplies the rest of the model.
                                accessToken.setAccessToken(token);
                                // Time is taken in whole seconds since the epoch and cast to int.
                                int now = (int) (System.currentTimeMillis() / 1000L);
                                // Both fields hold absolute timestamps: 8 days is 691200 seconds
                                // and 1 day is 86400. With now = 1000000, expireIn becomes 1691200
                                // and refreshIn becomes 1086400.
                                accessToken.setExpireIn(now + 8 * 24 * 60 * 60);
                                accessToken.setRefreshIn(now + 24 * 60 * 60);
                                data.setAccessToken(accessToken);
                                // needChange is reset to an empty model, as in the SSO flow.
                                data.setNeedChange(new NeedChangeModel());
                                view.onTokenSuccess(data);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                view.onTokenError(throwable);
                            }
                        })));
    }

    @Override
    public void onLoadingChanged(boolean show) {
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15651855)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15651855);
            return;
        }
        // clear cancels pending requests but leaves the composite usable for later loadToken
        // calls.
        subscriptions.clear();
    }
}
