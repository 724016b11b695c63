/*
 * Drives a LegalPersonView through three ManagerApiService calls: fetching legal person info,
 * verifying name, identity and phone, and submitting the final request. Each call runs the same
 * pipeline. The response is passed through LoginResultHelper's transformer, the work runs on the
 * io scheduler, and results come back on the Android main thread. showLoading fires on subscribe,
 * and hideLoading fires before the success or failure callback. Every subscription is added to one
 * CompositeSubscription, which onDestroy clears, so requests must be started before that point to
 * be cancellable.
 */
package unnamed;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.manage.customer.model.LegalPersonInfo;
import com.meituan.epassport.manage.customer.model.LegalPersonResultInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LegalPersonPresenter implements Presenter {

    public LegalPersonView view;
    /**
     * Collects every in-flight request so that onDestroy can cancel them together.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public LegalPersonPresenter(LegalPersonView view) {
        this.view = view;
    }

    @Override
    public void getLegalPersonInfo(String requestCode) {
        // doOnSubscribe sits below subscribeOn, so showLoading runs synchronously on the calling
        // thread at subscription time. The request itself runs on the io scheduler.
        Subscription subscription = ManagerApiService.getInstance().getLegalPersonInfo(requestCode)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view::showLoading)
                .subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<LegalPersonInfo>>() {
                    @Override
                    public void onNext(EPassportApiResponse<LegalPersonInfo> info) {
                        view.hideLoading();
                        // A null response or null data is treated as neither success nor failure.
                        // The loading view is hidden and only a toast is shown.
                        if (info != null && info.getData() != null) {
                            view.onGetLegalPersonInfoSuccess(info.getData());
                        } else {
                            ToastUtils6.showText(view.getFragmentActivity(), "");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        view.onGetLegalPersonInfoFailed(throwable);
                    }
                }));
        // Registering the subscription lets onDestroy cancel it. Without this, a late response
        // would still call into a destroyed view.
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        // clear unsubscribes every pending request but leaves the composite usable, so a later
        // call can still add new subscriptions.
        subscriptions.clear();
    }

    @Override
    public void submitInfo(String accountId, String requestCode, String responseCode, int customerType, boolean isReset) {
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("requestCode", requestCode);
        params.put("responseCode", responseCode);
        // customerType is sent as a string, so 3 becomes "3", while resetPassword stays a Boolean
        // in the same map.
        params.put("customerType", String.valueOf(customerType));
        params.put("resetPassword", isReset);
        Subscription subscription = ManagerApiService.getInstance().infoSubmit(params)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view::showLoading)
                .subscribe(response -> handleSubmitSuccess(response), e -> handleSubmitError(e));
        subscriptions.add(subscription);
    }

    /**
     * The response body is ignored. Reaching onNext is enough to count as success.
     */
    private void handleSubmitSuccess(EPassportApiResponse response) {
        view.hideLoading();
        view.onSubmitSuccess();
    }

    private void handleSubmitError(Throwable e) {
        view.hideLoading();
        view.onSubmitFailed(e);
    }

    @Override
    public void verifyLegalPersonInfo2(String requestCode, String name, String identityId, String phone) {

        Map<String, Object> params = new HashMap<>();
        params.put("requestCode", requestCode);
        params.put("name", name);
        params.put("identityId", identityId);
        params.put("phone", phone);
        Subscription subscription = ManagerApiService.getInstance().verifyLegalPersonInfo(params)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view::showLoading)
                .subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<LegalPersonResultInfo>>() {
                    @Override
                    public void onNext(EPassportApiResponse<LegalPersonResultInfo> resultInfo) {
                        view.hideLoading();
                        // Same null handling as getLegalPersonInfo: missing data shows a toast
                        // rather than a failure callback.
                        if (resultInfo != null && resultInfo.getData() != null) {
                            view.onVerifyLegalPersonInfoSuccess(resultInfo.getData());
                        } else {
                            ToastUtils6.showText(view.getFragmentActivity(), "");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        view.onVerifyLegalPersonInfoFailed(throwable);
                    }

                }));
        subscriptions.add(subscription);
    }
}
