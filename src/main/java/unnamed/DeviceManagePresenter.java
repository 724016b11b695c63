/*
 * Runs the device-management screen's two network actions, listing login devices and logging one
 * device out, and reports each outcome to a DeviceManageView. Each action builds a parameter map,
 * shows loading and calls IManagerApi. It then applies LoginResultHelper.responseTransformer,
 * subscribes on the io scheduler and delivers results on the Android main thread. Every
 * subscription goes into one CompositeSubscription, which onDestroy clears so callbacks stop
 * reaching a destroyed view; the other lifecycle callbacks do nothing.
 */
package unnamed;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.manage.device.model.DeviceManageInfo;
import com.meituan.epassport.manage.network.IManagerApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 设备管理逻辑
 */
public class DeviceManagePresenter implements LifecycleCallback4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DeviceManageView view;
    public IManagerApi api;
    /**
     * Holds in-flight requests; clear() in onDestroy unsubscribes them but leaves the composite
     * usable for later requests.
     */
    public CompositeSubscription subscriptions;

    static {
        com.meituan.android.paladin.a.c(1686312323178526536L);
    }

    public DeviceManagePresenter(DeviceManageView view) {
        // Uses the shared ManagerApiService instance; the PatchProxy check can only follow
        // this(...), because Java requires the delegating call first.
        this(view, ManagerApiService.getInstance());
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = DeviceManagePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1053871)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1053871);
        }
    }

    /**
     * Accepting the api directly lets callers supply any IManagerApi in place of the shared
     * service.
     */
    public DeviceManagePresenter(DeviceManageView view, IManagerApi api) {
        Object[] objArr = {view, api};
        ChangeQuickRedirect changeQuickRedirect = DeviceManagePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4763941)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4763941);
            return;
        }
        subscriptions = new CompositeSubscription();
        this.view = view;
        this.api = api;
    }

    /**
     * 查询登录设备列表
     * @param loginTimestamp 登录时间戳
     * @param pageSize  每页返回条数
     */
    public void queryLoginDevices(String accessToken, long loginTimestamp, int pageSize) {
        Object[] objArr = {accessToken, new Long(loginTimestamp), new Integer(pageSize)};
        ChangeQuickRedirect changeQuickRedirect = DeviceManagePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13489752)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13489752);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("loginTimestamp", loginTimestamp);
        map.put("pageSize", pageSize);
        // Loading is shown before subscribing, and both onNext and onError hide it, so the
        // indicator is hidden on either outcome.
        view.showLoading();
        subscriptions.add(api.getLoginDevice(map)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<DeviceManageInfo>>() {

                    @Override
                    public void onNext(EPassportApiResponse<DeviceManageInfo> result) {
                        view.hideLoading();
                        // A response with null data only hides loading; neither success nor
                        // failure reaches the view.
                        if (result.getData() != null) {
                            view.getLoginDeviceSuccess(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.getLoginDeviceFailed(e);
                    }
                })));
    }


    /**
     * 根据 uuuid 注销登录设备
     */
    public void logoutDevice(String accessToken, String uuid) {
        Object[] objArr = {accessToken, uuid};
        ChangeQuickRedirect changeQuickRedirect = DeviceManagePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14528926)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14528926);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("accessToken", accessToken);
        view.showLoading();
        subscriptions.add(api.logoutByDevice(map)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {

                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> result) {
                        view.hideLoading();
                        // Success is reported whatever the NormalResponse holds, as long as a
                        // value comes through the transformer.
                        view.logoutByDeviceSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.logoutByDeviceFailed(e);
                    }
                })));
    }

    /**
     * Visibility changes and pause need no handling here; requests keep running until onDestroy.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DeviceManagePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10558959)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10558959);
            return;
        }
        // Unsubscribes all pending requests, so their onNext and onError no longer reach the view
        // after destruction.
        subscriptions.clear();
    }
}
