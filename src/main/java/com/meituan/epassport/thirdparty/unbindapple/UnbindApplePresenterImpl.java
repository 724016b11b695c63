/*
 * Sends an unbind-Apple request built from an access token and an optional bgSource. The call runs
 * on the IO scheduler, and its result comes back to the view on the Android main thread. The
 * view's loading indicator is shown before the request and hidden on either outcome, followed by
 * onUnbindSuccess or onUnbindError. Each request's subscription is added to one composite so that
 * detachView can cancel pending calls. The two-argument constructor takes an injected API; the
 * other uses the shared service instance.
 */
package com.meituan.epassport.thirdparty.unbindapple;

import android.support.annotation.NonNull;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.thirdparty.network.IThirdPartyApi;
import unnamed.ThirdPartyApiService;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UnbindApplePresenterImpl implements UnbindApplePresenter {
    public UnbindAppleView view;
    public IThirdPartyApi api;
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public UnbindApplePresenterImpl(UnbindAppleView view) {
        this(view, ThirdPartyApiService.getInstance());
    }

    public UnbindApplePresenterImpl(UnbindAppleView view, IThirdPartyApi api) {
        if (view == null) {
            throw new NullPointerException("IEpassportUnBindAppleView is null");
        }
        this.view = view;
        this.api = api;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void unbindApple(@NonNull String accessToken, int bgSource) {
        Map<String, String> param = new HashMap<>();
        param.put("accessToken", accessToken);
        // A bgSource of -1 means none, so the key is left out; for example, 3 is sent as
        // "bgSource"="3".
        if (bgSource != -1) {
            param.put("bgSource", String.valueOf(bgSource));
        }
        view.showLoading();
        subscriptions.add(api.unBindApple(param).
                compose(RxTransformers.<NormalResponse>responseTransformer()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(normalResponse -> {
                    view.hideLoading();
                    view.onUnbindSuccess();
                }, throwable -> {
                    view.hideLoading();
                    view.onUnbindError(throwable);
                }));
    }

    @Override
    public void onVisibilityChanged(boolean userVisibleHint) {

    }

    @Override
    public void detachView() {
        // clear() unsubscribes pending requests but keeps the composite usable, so later
        // unbindApple calls still register.
        subscriptions.clear();
    }
}
