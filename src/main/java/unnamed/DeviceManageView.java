/*
 * View contract for listing login devices and logging out a device, with separate success and
 * failure methods for each, extending LoadingView3.
 */
package unnamed;

import com.meituan.epassport.manage.device.model.DeviceManageInfo;

public interface DeviceManageView extends LoadingView3 {
    void getLoginDeviceSuccess(DeviceManageInfo deviceManageInfo);
    void getLoginDeviceFailed(Throwable e);
    void logoutByDeviceFailed(Throwable e);
    void logoutByDeviceSuccess();
}
