package unnamed;

import android.support.annotation.NonNull;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.thirdparty.model.ScanLoginResult;

import java.util.Objects;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Tells the server that this account scanned a login code (its access token, the code's unique id
 * and uuid); the view hears onScanSuccess or onError on the main thread. Pending requests are
 * dropped in onDestroy.
 */
public class LoginPresenterImpl implements EventListener4 {

    public final ScanLoginView view;
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    public LoginPresenterImpl(ScanLoginView view) {
        this.view = Objects.requireNonNull(view, "ScanLoginView is null");
    }

    @Override
    public void onEvent(@NonNull String accessToken, String uniqueId, String uuid) {
        view.showLoading();
        subscriptions.add(ThirdPartyApiService.getInstance().qrCodeScan(accessToken, uniqueId, uuid)
                .compose(LoginResultHelper.<ScanLoginResult>responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((EPassportApiResponse<ScanLoginResult> response) -> {
                    view.hideLoading();
                    view.onScanSuccess();
                }, throwable -> {
                    view.hideLoading();
                    view.onError(throwable);
                }));
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }
}
