package unnamed;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.manage.device.model.DeviceLogInfo;
import com.meituan.epassport.manage.network.IManagerApi;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 登录日志逻辑: loads the account's login records page by page, older than a login timestamp.
 */
public class DeviceLogPresenter implements LifecycleCallback4 {

    public DeviceLogView view;
    public IManagerApi api;
    public CompositeSubscription subscriptions;

    public DeviceLogPresenter(DeviceLogView view) {
        this(view, ManagerApiService.getInstance());
    }

    public DeviceLogPresenter(DeviceLogView view, IManagerApi api) {
        subscriptions = new CompositeSubscription();
        this.view = view;
        this.api = api;
    }

    /**
     * 查询登录日志
     * @param loginTimestamp 登录时间戳
     * @param pageSize  每页返回条数
     */
    public void loadLoginLog(String accessToken, long loginTimestamp, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("loginTimestamp", loginTimestamp);
        map.put("pageSize", pageSize);
        view.showLoading();
        subscriptions.add(api.getLoginLog(map)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<DeviceLogInfo>>() {

                    @Override
                    public void onNext(EPassportApiResponse<DeviceLogInfo> result) {
                        view.hideLoading();
                        if (result.getData() != null) {
                            view.getLoginLogSuccess(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.getLoginLogFailed(e);
                    }
                })));
    }

    public void setHidden(boolean hidden) {
        onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        // clear() unsubscribes pending requests so no view callback fires after destroy.
        subscriptions.clear();
    }
}
