package unnamed;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.RxResponseHelper;
import com.meituan.epassport.core.basis.BasisView;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Changes the signed-in account's password (the old one and the new one) on the server, for a
 * screen that shows loading and hears the result or the error as an EpassportException.
 */
public class PasswordPresenter implements LifecycleCallback4 {
    private final BasisView<EPassportApiResponse<NormalResponse>> view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public PasswordPresenter(BasisView<EPassportApiResponse<NormalResponse>> view) {
        this.view = view;
    }

    public void changePassword(String oldPassword, String newPassword) {
        Map<String, String> params = new HashMap<>();
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        view.showLoading();
        subscriptions.add(ManagerApiService.getInstance().resetPassword(params)
                .compose(RxResponseHelper.<NormalResponse>responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.dismissLoading();
                    view.onPostSuccess(response);
                }, throwable -> {
                    view.dismissLoading();
                    view.onPostFailure(ErrorConverter.getInstance().convert(throwable));
                }));
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }
}
