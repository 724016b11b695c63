/*
 * Fetches customer accounts and account categories through ManageApiClient and reports them to a
 * FindAccountCategoryView. Both step callbacks share one private account request; showMessage runs
 * the category request. Each request runs on the io scheduler, delivers on the Android main
 * thread, shows loading at subscription, hides it on every result or error, and is kept in one
 * CompositeSubscription.
 */
package com.meituan.epassport.manage.customerv2.findaccount;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.ApiSubscriber;
import com.meituan.epassport.base.rx.ResponseSubscriber;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;
import com.meituan.epassport.manage.network.ManageApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FindAccountPresenterImpl implements com.meituan.epassport.manage.customerv2.findaccount.FindAccountStepCallback {

    /**
     * Holds every request subscription started here, so one unsubscribe on it cancels them all.
     */
    public CompositeSubscription compositeSubscription = new CompositeSubscription();

    public FindAccountCategoryView view;

    public FindAccountPresenterImpl(FindAccountCategoryView view) {
        this.view = view;
    }

    /**
     * customerType travels as its decimal string; the code and name go in as given, so a null
     * value is put into the map unchanged.
     */
    private void requestCustomerAccounts(int customerType, String customerCode, String customerName) {
        Map<String, String> params = new HashMap<>();
        params.put("customerType", String.valueOf(customerType));
        params.put("customerCode", customerCode);
        params.put("customerName", customerName);
        compositeSubscription.add(ManageApiClient.getInstance().getCustomerAcctInfos(params)
                .compose(RxTransformers.transformResponse())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(FindAccountShowLoadingAction.create(view))
                .subscribe(new ResponseSubscriber(new ApiSubscriber<EPassportApiResponse<CustomerAccountInfo>>() {
                    @Override
                    public void onNext(EPassportApiResponse<CustomerAccountInfo> response) {
                        // Hide first so the indicator clears whether the result is usable or not.
                        view.hideLoading();
                        // A null response, null data, null list or zero-size list all count as no
                        // match and produce a toast, not the success callback.
                        if (response == null || response.getData() == null || response.getData().getCustomerAcctInfos() == null || response.getData().getCustomerAcctInfos().size() == 0) {
                            ToastUtils2.showToast(view.getFragmentActivity(), "");
                        } else {
                            view.onFindCustomerAcctInfoByIdSuccess(response.getData().getCustomerAcctInfos());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors also clear loading, then pass the throwable through unchanged.
                        view.hideLoading();
                        view.onFindCustomerAcctInfoByIdFailed(e);
                    }
                })));
    }

    @Override
    public void onStepResultWithMessage(int customerType, String customerCode, String customerName) {
        // Forwards all three values unchanged to the shared lookup.
        requestCustomerAccounts(customerType, customerCode, customerName);
    }

    @Override
    public void onStepResult(int customerType, String customerName) {
        // Same lookup as above, with a fixed string literal in place of a caller-supplied customer
        // code.
        requestCustomerAccounts(customerType, "", customerName);
    }

    @Override
    public void showMessage(String accountId) {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", accountId);

        compositeSubscription.add(ManageApiClient.getInstance().getFindCategory(params)
                .compose(RxTransformers.transformResponse())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(FindAccountShowLoadingAltAction.create(view))
                .subscribe(new ResponseSubscriber(new ApiSubscriber<EPassportApiResponse<CategoryInfo>>() {
                    @Override
                    public void onNext(EPassportApiResponse<CategoryInfo> response) {
                        view.hideLoading();
                        // The category data is handed to the view as returned.
                        view.onFindCategorySuccess(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.onFindCategoryFailed(e);
                    }
                })));

    }
}
