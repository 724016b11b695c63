/*
 * Drives the rename flow for a ModifyNameView. modifyName sends the new name through IManagerApi
 * and shows loading while the request runs on the io scheduler. It then reports success or failure
 * back to the view on the Android main thread. Each request's subscription is kept in one
 * CompositeSubscription that onDestroy clears, so the presenter should be destroyed together with
 * its view. Most methods first ask PatchProxy whether to dispatch elsewhere and return early if
 * so.
 */
package com.meituan.epassport.manage.modifyname;

import com.meituan.epassport.base.datastore.AccountManager2;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.RxResponseHelper;
import unnamed.SelfSafeSubscriber;
import unnamed.SimpleSubscriber;
import com.meituan.epassport.manage.network.IManagerApi;
import unnamed.ManagerApiService;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ModifyNamePresenter implements IModifyNamePresenter {
    /**
     * Holds every in-flight request so onDestroy can cancel them together; created once per
     * presenter.
     */
    private CompositeSubscription compositeSubscription;
    private ModifyNameView view;
    private IManagerApi managerApi;

    static {
        PaladinLoader.load("3c9c798d35c5bfc63521cdc1d958b095");
    }

    public ModifyNamePresenter(ModifyNameView view, IManagerApi managerApi) {
        // When PatchProxy reports support, the call goes through accessDispatch and the fields
        // below stay unset.
        if (PatchProxy.isSupport(new Object[]{view, managerApi}, this, changeQuickRedirect, false, "4349b74f0758e140155347b1971380cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, managerApi}, this, changeQuickRedirect, false, "4349b74f0758e140155347b1971380cc");
            return;
        }
        compositeSubscription = new CompositeSubscription();
        this.view = view;
        this.managerApi = managerApi;
    }

    /**
     * Uses ManagerApiService's shared instance; the delegated constructor runs before this patch
     * check, so returning early here cannot skip field setup.
     */
    public ModifyNamePresenter(ModifyNameView view) {
        this(view, ManagerApiService.getInstance());
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ee9c2d53bf723657a42b20d6a0658ac3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ee9c2d53bf723657a42b20d6a0658ac3");
            return;
        }
    }

    public void modifyName(final String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "e6e6cfe06e266a95ebcfc085ab5639ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "e6e6cfe06e266a95ebcfc085ab5639ad");
            return;
        }
        // The request body carries only the "name" key; a null name is stored as a null value,
        // which HashMap permits.
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        // Loading is shown before subscribing so that both later paths, success and error, can
        // hide it.
        view.showLoading();
        // Network work runs on the io scheduler, while callbacks run on the main thread because
        // they touch the view.
        compositeSubscription.add(managerApi.modifyName(map)
                .compose(RxResponseHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelfSafeSubscriber(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        // The raw item is cast and passed on; onSuccess is a plain method, not a
                        // subscriber callback.
                        onSuccess((EPassportApiResponse) response);
                    }

                    public void onSuccess(EPassportApiResponse<NormalResponse> data) {
                        view.hideLoading();
                        AccountManager2.setBizTokenID(name);
                        view.changeSuccess();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Loading is hidden before the failure is reported, mirroring the success
                        // path.
                        view.hideLoading();
                        view.changeFailed(error);
                    }
                })));
    }

    @Override
    public void onFragmentVisible(boolean hidden) {

    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4bf64294a7c7d869975974ef16c9b51a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4bf64294a7c7d869975974ef16c9b51a");
            return;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58b56deb12174c22077c73ff6eaebdff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58b56deb12174c22077c73ff6eaebdff");
            return;
        }
        // clear unsubscribes pending requests so no callback reaches a destroyed view, yet leaves
        // the composite usable for later adds.
        compositeSubscription.clear();
    }

    /**
     * Static hook read by each PatchProxy.isSupport call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
