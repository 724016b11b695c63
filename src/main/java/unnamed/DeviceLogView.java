package unnamed;

import com.meituan.epassport.manage.device.model.DeviceLogInfo;

/**
 * The login log screen: a page of the account's login records, or why it could not be loaded.
 */
public interface DeviceLogView extends LoadingView3 {
    void getLoginLogSuccess(DeviceLogInfo info);

    void getLoginLogFailed(Throwable e);
}
