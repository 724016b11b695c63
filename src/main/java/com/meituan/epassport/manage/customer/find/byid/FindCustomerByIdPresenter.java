/*
 * Drives the find-by-id screen by sending three requests through ManageApiClient and turning each
 * result into calls on the shared CustomerFindView. Each request builds a string-keyed parameter
 * map, composes RxTransformers.apiTransformer, runs on the io scheduler, delivers on the Android
 * main thread, and is added to the inherited compositeSubscription. The lookup and submit requests
 * show loading on subscribe and hide it on both result and error; the qualification type query
 * shows none. The constructor, each interface method and both submit callbacks first ask
 * PatchProxy and return early when it dispatches the call.
 */
package com.meituan.epassport.manage.customer.find.byid;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.ApiSubscriber;
import com.meituan.epassport.base.rx.ResponseSubscriber;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.epassport.manage.customer.find.AbstractFindPresenter;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.model.QualificationTypesInfo;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FindCustomerByIdPresenter extends AbstractFindPresenter implements CustomerFindPresenter {
    static {
        b.a("a3a7ed1ca2a142b22b01e23def6abbff");
    }

    /**
     * Static hook passed to every PatchProxy check in this class, so it is shared by all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as the narrower CustomerFindView so the lookup, qualification and submit callbacks can
     * be called; the same object is also handed to the superclass.
     */
    public CustomerFindView view;

    public FindCustomerByIdPresenter(CustomerFindView view) {
        super(view);
        // When PatchProxy reports support, the dispatched call replaces the rest of the
        // constructor, so the assignment below is skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 8872149)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 8872149);
            return;
        }
        this.view = view;
    }

    @Override
    public void findCustomerAcctInfoById(final int customerType, String customerCode, String customerName, String qualificationType) {
        // The int is boxed because PatchProxy takes an Object array; the same array is built again
        // for the dispatch.
        if (PatchProxy.isSupport(new Object[]{new Integer(customerType), customerCode, customerName, qualificationType}, this, changeQuickRedirect, 7090465)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(customerType), customerCode, customerName, qualificationType}, this, changeQuickRedirect, 7090465);
            return;
        }
        // All four values are sent as strings, e.g. customerType 2 becomes "2"; HashMap accepts
        // null values, so a null code or name is put as-is.
        Map<String, String> map = new HashMap<>();
        map.put("customerType", String.valueOf(customerType));
        map.put("customerCode", customerCode);
        map.put("customerName", customerName);
        map.put("qualificationType", qualificationType);
        // observeOn moves delivery to the main thread, so the view callbacks below run there.
        compositeSubscription.add(ManageApiClient.getService().getCustomerAcctInfos(map)
                .compose(RxTransformers.apiTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(FindByIdLoadingAction.create(view))
                .subscribe(new ResponseSubscriber<>(new ApiSubscriber<EPassportApiResponse<CustomerAccountInfo>>() {
                    @Override
                    public void onNext(EPassportApiResponse<CustomerAccountInfo> customerAccountInfoEPassportApiResponse) {
                        handleCustomerAcctResponse(customerAccountInfoEPassportApiResponse);
                    }

                    /**
                     * 查询客户账户信息
                     */
                    public void handleCustomerAcctResponse(EPassportApiResponse<CustomerAccountInfo> customerAccountInfoApiResponse) {
                        // Loading is hidden before the data checks so it clears whether or not
                        // accounts are found.
                        view.hideLoading();
                        // A response counts as found only when it, its data and its account list
                        // are non-null and the list has at least one entry; an empty list falls to
                        // the toast branch, and no lookup callback on the view is called.
                        if (customerAccountInfoApiResponse != null && customerAccountInfoApiResponse.getData() != null && customerAccountInfoApiResponse.getData().getCustomerAcctInfos() != null && customerAccountInfoApiResponse.getData().getCustomerAcctInfos().size() != 0) {
                            view.onFindCustomerAcctInfoByIdSuccess(customerAccountInfoApiResponse.getData().getCustomerAcctInfos());
                        } else {
                            // The toast depends on the captured customerType, which is why the
                            // parameter is final: 2 reports a wrong qualification number, any
                            // other value reports that no account matches the name and ID card
                            // number.
                            if (customerType == 2) {
                                ToastUtils2.showToast(view.getFragmentActivity(), "资质编号错误");
                            } else {
                                ToastUtils2.showToast(view.getFragmentActivity(), "姓名-身份证号关联账号不存在");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The error path also clears loading, then hands the throwable to the
                        // view.
                        view.hideLoading();
                        view.onFindCustomerAcctInfoByIdFailed(throwable);
                    }
                })));
    }

    @Override
    public void queryQualificationTypes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7875369)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7875369);
            return;
        }
        // The qualification type request sends an empty parameter map.
        Map<String, String> map = new HashMap<>();
        // Without doOnSubscribe this query shows no loading indicator, and neither handler calls
        // hideLoading.
        compositeSubscription.add(ManageApiClient.getService().getQualificationTypes(map)
                .compose(RxTransformers.apiTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<>(new ApiSubscriber<EPassportApiResponse<QualificationTypesInfo>>() {
                    @Override
                    public void onNext(EPassportApiResponse<QualificationTypesInfo> qualificationTypesApiResponse) {
                        handleQualificationTypesResponse(qualificationTypesApiResponse);
                    }

                    /**
                     * 查询资质类型
                     */
                    public void handleQualificationTypesResponse(EPassportApiResponse<QualificationTypesInfo> qualificationTypesApiResponse) {
                        // Only a non-null, non-empty type map reaches the view; a null or empty
                        // result triggers no callback at all.
                        if (qualificationTypesApiResponse != null && qualificationTypesApiResponse.getData() != null && qualificationTypesApiResponse.getData().getQualificationTypes() != null && qualificationTypesApiResponse.getData().getQualificationTypes().size() != 0) {
                            view.onGetQualificationTypesSuccess(qualificationTypesApiResponse.getData().getQualificationTypes());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onGetQualificationTypesFailed(error);
                    }
                })));
    }

    @Override
    public void submitInfo(String accountId, String requestCode, String responseCode, int customerType, boolean isResetPassword) {
        // The boolean is passed to PatchProxy as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{accountId, requestCode, responseCode, new Integer(customerType), new Byte(isResetPassword ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2133531)) {
            PatchProxy.accessDispatch(new Object[]{accountId, requestCode, responseCode, new Integer(customerType), new Byte(isResetPassword ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2133531);
            return;
        }
        // Object values let resetPassword go as a Boolean, while customerType is still turned into
        // a string, e.g. 1 becomes "1".
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", accountId);
        map.put("requestCode", requestCode);
        map.put("responseCode", responseCode);
        map.put("customerType", String.valueOf(customerType));
        map.put("resetPassword", isResetPassword);
        // Unlike the other two requests, this one subscribes with plain Action1 handlers instead
        // of ApiSubscriber and keeps the Subscription in a local before adding it.
        Subscription subscription = ManageApiClient.getService().infoSubmit(map)
                .compose(RxTransformers.apiTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(SubmitLoadingAction.create(view))
                .subscribe(new Action1<EPassportApiResponse>() {
                    @Override
                    public void call(EPassportApiResponse submitInfoApiResponse) {
                        // Any emitted response counts as success; its contents are not inspected
                        // before onSubmitSuccess.
                        if (PatchProxy.isSupport(new Object[]{submitInfoApiResponse}, FindCustomerByIdPresenter.this, changeQuickRedirect, 15792946)) {
                            PatchProxy.accessDispatch(new Object[]{submitInfoApiResponse}, FindCustomerByIdPresenter.this, changeQuickRedirect, 15792946);
                            return;
                        }
                        view.hideLoading();
                        view.onSubmitSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        if (PatchProxy.isSupport(new Object[]{error}, FindCustomerByIdPresenter.this, changeQuickRedirect, 13244912)) {
                            PatchProxy.accessDispatch(new Object[]{error}, FindCustomerByIdPresenter.this, changeQuickRedirect, 13244912);
                            return;
                        }
                        // Mirrors the success path: hide loading first, then report the throwable
                        // through onSubmitFailed.
                        view.hideLoading();
                        view.onSubmitFailed(error);
                    }
                });
        // Tracked with the presenter's other requests in the inherited compositeSubscription.
        compositeSubscription.add(subscription);
    }
}
