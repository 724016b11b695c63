package com.meituan.epassport.thirdparty.loginbyscan;

import com.meituan.epassport.base.rx.RxResponseHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import unnamed.ThirdPartyApiService;

/**
 * Tells the server that this account scanned a login code; the view hears success or the error on
 * the main thread. Pending requests are dropped with the screen.
 */
public class ScanLoginPresenter implements IScanLoginPresenter {
    private final IEPassportScanLoginView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ScanLoginPresenter(IEPassportScanLoginView view) {
        if (view == null) {
            throw new NullPointerException("IEPassportScanLoginView is null");
        }
        this.view = view;
    }

    @Override
    public void scanLogin(String accessToken, String uniqueId, String uuid) {
        view.showLoading();
        subscriptions.add(ThirdPartyApiService.getInstance()
                .qrCodeScan(accessToken, uniqueId, uuid)
                .compose(RxResponseHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.hideLoading();
                    view.onLoginSuccess();
                }, throwable -> {
                    view.hideLoading();
                    view.onLoginFailure(throwable);
                }));
    }

    /** A pending report keeps running while the screen is paused; it is dropped in onDestroy. */
    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }
}
