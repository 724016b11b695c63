/*
 * Drives a bound-phone change with a second verification. fetchRequestCode asks the server for a
 * request code for the given account and hands it to the view. fetchResponseCode opens a Yoda
 * confirmation for the passed value and reports the resulting response code, or a failure, to the
 * view. Requests run on the IO scheduler, results arrive on the main thread, and every network
 * subscription goes into one shared set that onDestroy clears.
 */
package unnamed;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 修改绑定手机号
 * 二次验证
 */
public class PhoneChangePresenter implements TextListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public DeviceCodeView baseView;
    public CompositeSubscription subscriptions;

    static {
        com.meituan.android.paladin.a.c(5170356322296173769L);
    }

    public PhoneChangePresenter(DeviceCodeView view) {
        // In every method here, PatchProxy.isSupport returning true sends the call to the
        // registered patch, and the normal body does not run.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 7000090)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 7000090);
            return;
        }
        // Created before any request so fetchRequestCode can add to it and onDestroy can clear it.
        this.subscriptions = new CompositeSubscription();
        this.baseView = view;
    }



    private void handleRequestCodeError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 6135104)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 6135104);
        } else {
            // The loading indicator is hidden before the failure is reported, so it never stays
            // visible after an error.
            baseView.hideLoading();
            baseView.onGetRequestCodeFailed(throwable);
        }
    }

    private void handleRequestCodeResponse(EPassportApiResponse requestCodeInfoResponse) {
        if (PatchProxy.isSupport(new Object[]{requestCodeInfoResponse}, this,
                changeQuickRedirect, 13191322)) {
            PatchProxy.accessDispatch(new Object[]{requestCodeInfoResponse}, this, changeQuickRedirect,
                    13191322);
            return;
        }
        // Loading is hidden on every response, but when the response or its data is null the view
        // gets neither a success nor a failure call.
        this.baseView.hideLoading();
        if (requestCodeInfoResponse != null && requestCodeInfoResponse.getData() != null) {
            // The data is cast to CustomerAccountInfo, and only its request code is passed to the
            // view.
            this.baseView.onGetRequestCodeSuccess(((CustomerAccountInfo)requestCodeInfoResponse.getData()).getRequestCode());
        }
    }

    @Override
    public void fetchResponseCode(String phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, this,
                changeQuickRedirect, 10995540)) {
            PatchProxy.accessDispatch(new Object[]{phone}, this, changeQuickRedirect, 10995540);
            return;
        }

        try {
            YodaConfirm.getInstance(baseView.getFragmentActivity(),
                    new YodaResponseListener() {
                        // A cancelled confirmation is not reported to the view.
                        @Override
                        public void onCancel(String requestCode) {
                        }

                        @Override
                        public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                            // The anonymous listener reaches the presenter's view through the
                            // static getView accessor.
                            getView(PhoneChangePresenter.this).onGetResponseCodeFailed();
                        }

                        @Override
                        public void onYodaResponse(String requestCode, String responseCode) {
                            getView(PhoneChangePresenter.this).onGetResponseCodeSuccess(responseCode);
                        }
                    }).registerBusinessUIConfig(YodaUiConfig.create().setToolbarTitle("更换绑定手机号")).startConfirm(phone);
        } catch (Exception ex) {
            Observable.error(ex);
            // The view is told the response-code step failed, just as when Yoda calls onError.
            baseView.onGetResponseCodeFailed();
        }
    }

    /**
     * Returns the view field of the given presenter, used by callbacks created inside this class.
     */
    public static DeviceCodeView getView(PhoneChangePresenter presenter) {
        return presenter.baseView;
    }

    @Override
    public void fetchRequestCode(String phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, this,
                changeQuickRedirect, 11874592)) {
            PatchProxy.accessDispatch(new Object[]{phone}, this, changeQuickRedirect, 11874592);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The value passed in as phone is sent to the server under the key accountId.
        params.put("accountId", phone);

        // Adding the subscription lets onDestroy cancel it. showLoading runs when the subscription
        // starts, and the response and error handlers run on the main thread.
        this.subscriptions.add(ManagerApiService.getInstance()
                .getRequestCode(params)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(baseView::showLoading)
                .subscribe(requestCodeInfoResponse -> {
                    this.handleRequestCodeResponse(requestCodeInfoResponse);
                }, thr -> {
                    this.handleRequestCodeError(thr);
                }));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5929577)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5929577);
        } else {
            // clear unsubscribes every pending request but leaves the set usable, so the presenter
            // can still add requests later.
            this.subscriptions.clear();
        }
    }
}
