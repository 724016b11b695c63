/*
 * Drives the third-party bind-info screen: bind builds request parameters, shows loading on the
 * view, and subscribes to IThirdPartyApi.getBindInfo on an IO thread, with results delivered on
 * the Android main thread. Success and failure go through BindSuccessAction and BindErrorAction
 * back to onBindInfoResponse and onBindError, and each of these hides loading before it shows the
 * info or the error. Each subscription is kept in a CompositeSubscription that onDestroy clears,
 * so callbacks stop reaching the view once the screen is destroyed.
 */
package com.meituan.epassport.thirdparty.bindthirdinfo;

import android.support.annotation.NonNull;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.RxResponseHelper;
import com.meituan.epassport.thirdparty.network.IThirdPartyApi;
import unnamed.ThirdPartyApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ThirdBindPresenter implements IThirdBindPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must not be null; the two-argument constructor throws if it is.
     */
    private IThirdBindView view;
    private IThirdPartyApi api;
    /**
     * Holds the active requests so that onDestroy can cancel them together.
     */
    private CompositeSubscription subscriptions;

    public ThirdBindPresenter(IThirdBindView view) {
        // Uses the shared ThirdPartyApiService instance as the API.
        this(view, ThirdPartyApiService.getInstance());
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1430cd13e705cb8947e35fe377077323", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "1430cd13e705cb8947e35fe377077323");
        }
    }

    public ThirdBindPresenter(IThirdBindView view, IThirdPartyApi api) {
        Object[] args = {view, api};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "dcadfdae2b39d4ea08a7f9fdfb301acb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "dcadfdae2b39d4ea08a7f9fdfb301acb");
        } else {
            this.subscriptions = new CompositeSubscription();
            // A null view fails here, at construction, instead of later in bind or in a callback.
            if (view == null) {
                throw new NullPointerException("IEPassportLoginView is null");
            }
            this.view = view;
            this.api = api;
        }

    }

    @Override
    public void bind(@NonNull String accessToken) {
        Object[] args = {accessToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "842845ca919fd34610fa10847f401d36", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "842845ca919fd34610fa10847f401d36");
        } else {
            // -1 means no bgSource is sent
            bind(accessToken, -1);
        }
    }

    @Override
    public void bind(@NonNull String accessToken, int bgSource) {
        Object[] args = {accessToken, new Integer(bgSource)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c78007ec07dfa939adc5890959044f9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c78007ec07dfa939adc5890959044f9b");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("accessToken", accessToken);
            // The -1 sentinel leaves bgSource out of the request. Example: bind("t", 3) sends
            // accessToken=t and bgSource=3, while bind("t") sends only accessToken=t.
            if (bgSource != -1) {
                params.put("bgSource", String.valueOf(bgSource));
            }
            // Loading is shown before subscribing, and both callbacks call hideLoading, so the
            // indicator is cleared on success or on failure.
            this.view.showLoading();
            this.subscriptions
                    .add(api.getBindInfo(params)
                            .compose(RxResponseHelper.responseTransformer())
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BindSuccessAction(this), new BindErrorAction(this)));
        }

    }

    public final void onBindInfoResponse(EPassportApiResponse response) {
        Object[] args = {response};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "aa35eec1648637573540c7c373583050", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "aa35eec1648637573540c7c373583050");
        } else {
            this.view.hideLoading();
            // The response data is cast to ThirdBindInfo; a null data value reaches the view as
            // null.
            this.view.showBindInfo((ThirdBindInfo) response.getData());
        }

    }

    public final void onBindError(Throwable error) {
        Object[] args = {error};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6e3f9e61e204ba5073ae75217d08a3fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6e3f9e61e204ba5073ae75217d08a3fa");
        } else {
            this.view.hideLoading();
            this.view.showError(error);
        }

    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8c1aa5655a5995ca2432c1a9f5e9094f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8c1aa5655a5995ca2432c1a9f5e9094f");
        } else {
            // clear unsubscribes pending requests so that no callback reaches a destroyed view,
            // and it leaves the composite usable for later bind calls.
            this.subscriptions.clear();
        }

    }

    @Override
    public void onCreate() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Apart from a patch dispatch, nothing happens on create.
        if (PatchProxy.isSupport(args, this, redirect, false, "f4138c77dc48018dd64c30283bf6350d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f4138c77dc48018dd64c30283bf6350d");
        }

    }

    public void onFragmentVisible(boolean isSuccessful) {
    }

    static {
        com.meituan.android.paladin.b.a("793992980cc8120f69c1cba713392171");
    }
}
