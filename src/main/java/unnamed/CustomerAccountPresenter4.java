/*
 * Presenter that runs three requests for a customer account flow and reports results to a
 * CustomerInfoView2. Each request is built by ManagerApiService, passed through
 * LoginResultHelper.responseTransformer, subscribed on the io scheduler, observed on the main
 * thread, and added to the inherited subscriptions collection. onReady loads qualification types;
 * onError3 looks up accounts by customer type, code, name and qualification type; onInfo submits a
 * mobile number, verify code, token and reset flag. Callbacks reach the view through view6,
 * directly or via viewOf.
 */
package unnamed;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.model.QualificationTypesInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerAccountPresenter4 extends PhoneChangePresenter implements CustomerInfoPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8600169802703832755L);
    }

    /**
     * Same view given to super, kept here for callbacks and viewOf; if the constructor is taken
     * over by PatchProxy it is never assigned and stays null.
     */
    public CustomerInfoView2 view6;

    public CustomerAccountPresenter4(CustomerInfoView2 view) {

        super(view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 8872149)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 8872149);
        } else {

            this.view6 = view;
        }
    }


    @Override
    public void onReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7875369)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7875369);
        } else {
            // Sends an empty parameter map. No loading view is shown for this request, so neither
            // callback hides one.
            subscriptions.add(
                    ManagerApiService.getInstance()
                            .getQualificationTypes(new HashMap<>())
                            .compose(LoginResultHelper.responseTransformer())

                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SelfSafeSubscriber(new SimpleSubscriber<EPassportApiResponse<QualificationTypesInfo>>() {
                                // onNext reaches the view only for a non-empty type list; a null
                                // response, null data or an empty list is dropped, and the view
                                // hears neither success nor failure.
                                @Override
                                public void onNext(EPassportApiResponse<QualificationTypesInfo> response) {
                                    if (response != null && response.getData() != null &&
                                            response.getData().getQualificationTypes() != null &&
                                            response.getData().getQualificationTypes().size() != 0) {
                                        viewOf(CustomerAccountPresenter4.this).onGetQualificationTypesSuccess(response.getData().getQualificationTypes());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    viewOf(CustomerAccountPresenter4.this).onGetQualificationTypesFailed(e);
                                }
                            })));
        }

    }

    @Override
    public void onError3(int customerType, String customerCode, String customerName, String qualificationType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(customerType), customerCode, customerName, qualificationType}, this, changeQuickRedirect, 7090465)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(customerType), customerCode, customerName, qualificationType}, this, changeQuickRedirect, 7090465);
        } else {
            // customerType is sent as its decimal string; null strings go in as null values, which
            // HashMap accepts.
            Map<String, String> params = new HashMap<>();
            params.put("customerType", String.valueOf(customerType));
            params.put("customerCode", customerCode);
            params.put("customerName", customerName);
            params.put("qualificationType", qualificationType);
            // doOnSubscribe shows the loading view when the subscription starts; both callbacks
            // below hide it before doing anything else.
            subscriptions.add(
                    ManagerApiService.getInstance()
                            .getCustomerAcctInfos(params)
                            .compose(LoginResultHelper.responseTransformer())

                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(view6::showLoading)
                            .subscribe(new SelfSafeSubscriber(new SimpleSubscriber<EPassportApiResponse<CustomerAccountInfo>>() {
                                @Override
                                public void onNext(EPassportApiResponse<CustomerAccountInfo> response) {
                                    viewOf(CustomerAccountPresenter4.this).hideLoading();
                                    if (response == null || response.getData() == null ||
                                            response.getData().getCustomerAcctInfos() == null ||
                                            response.getData().getCustomerAcctInfos().size() == 0) {
                                        // An empty result is shown as a toast, not as a failure:
                                        // customerType 2 gets a message that the qualification
                                        // number is wrong, any other type one saying no account is
                                        // linked to that name and ID number.
                                        ToastUtils6.showText(viewOf(CustomerAccountPresenter4.this).getFragmentActivity(), customerType == 2 ? "资质编号错误" : "姓名-身份证号关联账号不存在");
                                    } else {
                                        // The non-empty account list is passed to the view as
                                        // received.
                                        viewOf(CustomerAccountPresenter4.this).onFindCustomerAcctInfoByIdSuccess(response.getData().getCustomerAcctInfos());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    viewOf(CustomerAccountPresenter4.this).hideLoading();
                                    viewOf(CustomerAccountPresenter4.this).onFindCustomerAcctInfoByIdFailed(e);
                                }
                            })));
        }
    }

    @Override
    public void onInfo(String legalMobile, String verify, String token, int customerType, boolean isForgetPassword) {
        if (PatchProxy.isSupport(new Object[]{legalMobile, verify, token, new Integer(customerType), new Byte(isForgetPassword ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2133531)) {
            PatchProxy.accessDispatch(new Object[]{legalMobile, verify, token, new Integer(customerType), new Byte(isForgetPassword ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2133531);
        } else {
            // Parameters are renamed on the way out: legalMobile as accountId, verify as
            // requestCode, token as responseCode. customerType goes as a string but resetPassword
            // as a Boolean, hence the Object-valued map.
            Map<String, Object> userInfoParam = new HashMap<>();
            userInfoParam.put("accountId", legalMobile);
            userInfoParam.put("requestCode", verify);
            userInfoParam.put("responseCode", token);
            userInfoParam.put("customerType", String.valueOf(customerType));
            userInfoParam.put("resetPassword", isForgetPassword);
            // Unlike the other two requests, this one subscribes with plain lambdas instead of
            // SelfSafeSubscriber, and each emitted response counts as success without its data
            // being read.
            subscriptions.add(
                    ManagerApiService.getInstance()
                            .infoSubmit(userInfoParam)
                            .compose(LoginResultHelper.responseTransformer())

                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(view6::showLoading)
                            .subscribe(response -> handleSubmitSuccess(response),
                                    throwable -> handleSubmitFailure(throwable))
            );
        }

    }

    /**
     * The response body is ignored; the loading view is hidden before the success callback.
     */
    private void handleSubmitSuccess(EPassportApiResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 11077966)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 11077966);
        } else {
            view6.hideLoading();
            view6.onSubmitSuccess();
        }
    }

    /**
     * Mirrors the success path, handing the error to the view after hiding the loading view.
     */
    private void handleSubmitFailure(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 8026256)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 8026256);
        } else {
            view6.hideLoading();
            view6.onSubmitFailed(error);
        }
    }

    /**
     * Static accessor used by the anonymous subscribers; it returns view6 as is, so null when the
     * constructor was redirected.
     */
    public static CustomerInfoView2 viewOf(CustomerAccountPresenter4 presenter) {
        return presenter.view6;
    }
}
