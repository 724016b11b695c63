/*
 * Loads customer account lists and account categories from the account-management API and hands
 * the results to a CategoryQueryView. reportEvent and reportError both go through
 * fetchCustomerAccounts with different field values, while reportPage looks up the category for
 * one account id. Each request is subscribed on the IO scheduler and delivered on the main thread.
 * It turns on the view's loading state when subscribed and turns it off on success or error. Every
 * subscription is added to one CompositeSubscription that the presenter shares.
 */
package unnamed;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CustomerAccountPresenter3 implements Reporter2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1056795456631174877L);
    }

    /**
     * Holds every request subscription, so unsubscribing it cancels all in-flight calls together.
     */
    public CompositeSubscription subscriptions;
    public CategoryQueryView view;

    public CustomerAccountPresenter3(CategoryQueryView view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8003426)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8003426);
        } else {
            subscriptions = new CompositeSubscription();
            this.view = view;
        }
    }

    /**
     * Builds the query map and runs the account lookup; for example, type 3, name "A1" and target
     * "Shop" send customerType "3", customerCode "A1" and customerName "Shop".
     */
    private void fetchCustomerAccounts(int type, String name, String target) {
        Object[] objArr = {new Integer(type), name, target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6237733)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6237733);
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("customerType", String.valueOf(type));
        data.put("customerCode", name);
        data.put("customerName", target);

        // doOnSubscribe sits below subscribeOn, so showLoading runs on the thread that calls this
        // method, before the request starts on the IO scheduler.
        subscriptions.add(ManagerApiService.getInstance()
                .getCustomerAcctInfos(data)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view::showLoading)
                .subscribe(new SelfSafeSubscriber<>(
                        new SimpleSubscriber<EPassportApiResponse<CustomerAccountInfo>>() {
                            @Override
                            public void onNext(EPassportApiResponse<CustomerAccountInfo> response) {
                                view.hideLoading();
                                // A null response, null data, a null list or an empty list all
                                // count as "not found", so a toast asks the user to check the
                                // signing identity details and the success callback is not called.
                                if (response == null
                                        || response.getData() == null
                                        || response.getData().getCustomerAcctInfos() == null
                                        || response.getData().getCustomerAcctInfos().size() == 0) {
                                    ToastUtils6.showText(view.getFragmentActivity(), "未找到账号，请确认签约身份信息是否正确");
                                } else {
                                    // Only a non-empty account list reaches the view's success
                                    // callback.
                                    view.onFindCustomerAcctInfoByIdSuccess(response.getData().getCustomerAcctInfos());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Loading is hidden before the failure callback so the view is not
                                // left showing its loading state after an error.
                                view.hideLoading();
                                view.onFindCustomerAcctInfoByIdFailed(e);
                            }
                        })));
    }

    @Override
    public void reportPage(String id) {
        Object[] objArr = {id};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4856486)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4856486);
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("accountId", id);

        // Same pipeline as the account lookup, but the request is keyed only by accountId and the
        // response data is passed to the view without checks.
        subscriptions.add(ManagerApiService.getInstance()
                .getFindCategory(data)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view::showLoading)
                .subscribe(new SelfSafeSubscriber<>(
                        new SimpleSubscriber<EPassportApiResponse<CategoryInfo>>() {
                            @Override
                            public void onNext(EPassportApiResponse<CategoryInfo> response) {
                                view.hideLoading();
                                view.onFindCategorySuccess(response.getData());
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideLoading();
                                view.onFindCategoryFailed(e);
                            }
                        })));
    }

    /**
     * Static accessor returning the view this presenter reports to.
     */
    public static CategoryQueryView getView(CustomerAccountPresenter3 presenter) {
        return presenter.view;
    }

    @Override
    public void reportEvent(int type, String id, String screenCustomerName) {
        Object[] objArr = {new Integer(type), id, screenCustomerName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 677584)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 677584);
        } else {
            // Passes id as the customer code and the screen name as the customer name.
            fetchCustomerAccounts(type, id,screenCustomerName);
        }
    }
    @Override
    public void reportError(int type, String reason) {
        Object[] objArr = {new Integer(type), reason};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3683840)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3683840);
        } else {
            // Sends an empty customer code and puts reason in the name field; for example,
            // reportError(1, "x") queries customerType "1", customerCode "" and customerName "x".
            fetchCustomerAccounts(type, "", reason);
        }
    }
}
