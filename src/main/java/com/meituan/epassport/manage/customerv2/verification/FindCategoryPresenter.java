/*
 * Fetches the find-account category for an account and reports it to a FindCategoryView.
 * loadCategory posts the id to the API client and shows loading when the request is subscribed.
 * When the result arrives, it hides loading and gives the view either the response data or the
 * error. Each request's subscription is added to one CompositeSubscription created in the
 * constructor.
 */
package com.meituan.epassport.manage.customerv2.verification;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.ApiSubscriber;
import com.meituan.epassport.base.rx.ResponseSubscriber;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FindCategoryPresenter implements CategoryLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CompositeSubscription subscriptions;
    public FindCategoryView view;

    static {
        PaladinResources.record("2d307cf57024ee06f6dfb75f2c1326ec");
    }

    public FindCategoryPresenter(FindCategoryView view) {
        Object[] os = {view};
        ChangeQuickRedirect changeQuickRedirect = FindCategoryPresenter.changeQuickRedirect;
        // When PatchProxy reports a patch for this constructor, the call is dispatched to it and
        // the field setup below is skipped.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15226088)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15226088);
            return;
        }
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void loadCategory(final String accountId) {
        Object[] os = {accountId};
        ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect1, 15614174)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect1, 15614174);
            return;
        }
        // The request body is a single accountId entry; a null id is stored as a null value, since
        // HashMap accepts it.
        Map<String, String> map = new HashMap<>();
        map.put("accountId", accountId);
        // Work is subscribed on the io scheduler and observed on the main thread, so the view
        // callbacks run on the UI thread.
        subscriptions.add(ManageApiClient.getInstance()
                .getFindCategory(map)
                .compose(RxTransformers.<CategoryInfo>applySchedulers())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ShowLoadingAction.create(view))
                .subscribe(new ResponseSubscriber<>(new ApiSubscriber<EPassportApiResponse<CategoryInfo>>() {
                    // A failed request ends the loading state first, then passes the throwable to
                    // the view.
                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.onFindCategoryFailed(e);
                    }

                    @Override
                    public void onNext(EPassportApiResponse<CategoryInfo> categoryInfoEPassportApiResponse) {
                        handleResponse(categoryInfoEPassportApiResponse);
                    }

                    // Only the data payload of the response reaches the view, after loading is
                    // hidden.
                    private void handleResponse(EPassportApiResponse<CategoryInfo> accountAuthenticationResultZhEPassportApiResponse) {
                        view.hideLoading();
                        view.onFindCategorySuccess(accountAuthenticationResultZhEPassportApiResponse.getData());
                    }
                })));

    }
}
